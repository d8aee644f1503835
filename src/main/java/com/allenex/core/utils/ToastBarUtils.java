/*
 * Shows a short toast and does nothing for a null context or an empty message; show is another
 * name for showToast.
 */
package com.allenex.core.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

public class ToastBarUtils {
    public static void showToast(Context context, String message) {
        if (context != null && !TextUtils.isEmpty(message)) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        }
    }

    public static void show(Context context, String message) {
        showToast(context, message);
    }
}
