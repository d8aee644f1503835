// Stand-in for Android-PickerView (com.bigkoo.pickerview / com.contrarywind), which no registry here serves.
// Written from this app's callers: only the members they use.
package com.contrarywind.interfaces;

/** An item that gives its own text for a picker wheel. */
public interface IPickerViewData {
    String getPickerViewText();
}
