// Stand-in for the ConvenientBanner library interface
// com.bigkoo.convenientbanner.listener.OnItemClickListener: a tap on the page at position (an
// index into the list given to setPages).
package com.bigkoo.convenientbanner.listener;

public interface OnItemClickListener {
    void onItemClick(int position);
}
