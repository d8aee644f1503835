// Stand-in for Android-PickerView (com.bigkoo.pickerview / com.contrarywind), which no registry here serves.
// Written from this app's callers: only the members they use.
package com.bigkoo.pickerview.listener;

/** Told when a picker closes; the argument is the picker. */
public interface OnDismissListener {
    void onDismiss(Object o);
}
