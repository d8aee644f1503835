// Stand-in for Android-PickerView (com.bigkoo.pickerview / com.contrarywind), which no registry here serves.
// Written from this app's callers: only the members they use.
package com.contrarywind.listener;

/** Told the index a wheel moves to. */
public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
