// Stand-in for Android-PickerView (com.bigkoo.pickerview / com.contrarywind), which no registry here serves.
// Written from this app's callers: only the members they use.
package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

/** Gets the chosen date and the view the picker was shown for. */
public interface OnTimeSelectListener {
    void onTimeSelect(Date date, View v);
}
