/*
 * Hides the soft keyboard through the input method service, using the focused view's window token
 * or, when nothing has focus, the decor view's.
 */
package com.allenex.core.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class SystemUtils {
    public static void closeSoftInputMethod(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // With no service or no view it does nothing.
        if (imm != null && view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void hideKeyBoard(Activity activity) {
        View view = activity.getCurrentFocus();
        closeSoftInputMethod(activity, view != null ? view : activity.getWindow().getDecorView());
    }
}
