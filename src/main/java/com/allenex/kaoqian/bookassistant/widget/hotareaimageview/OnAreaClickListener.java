/*
 * Callback receiving the list index of the tapped hot area.
 */
package com.allenex.kaoqian.bookassistant.widget.hotareaimageview;

public interface OnAreaClickListener {

    void onAreaClick(int currentIndex);

}
