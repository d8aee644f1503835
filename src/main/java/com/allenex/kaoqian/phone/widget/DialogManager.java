package com.allenex.kaoqian.phone.widget;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.View;

/** The old screens' dialogs. A message, an optional icon (0: none) and the buttons' words. */
public class DialogManager {
    public interface ConfirmWithCancelDialogListener {
        void confirm();

        void cancel();
    }

    public interface OneButtonDialogListener {
        void dialogBtClick();
    }

    public static Dialog showConfirmWithCancelDialog(Context context, final ConfirmWithCancelDialogListener listener,
                                                     String message, int iconRes, String confirmText, String cancelText) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(confirmText == null ? "确定" : confirmText, (d, w) -> listener.confirm())
                .setNegativeButton(cancelText == null ? "取消" : cancelText, (d, w) -> listener.cancel());
        if (iconRes != 0) {
            builder.setIcon(iconRes);
        }
        return builder.show();
    }

    public static Dialog showOneButtonDialog(Context context, final OneButtonDialogListener listener,
                                             String message, int iconRes, String buttonText) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(buttonText == null ? "确定" : buttonText, (d, w) -> listener.dialogBtClick());
        if (iconRes != 0) {
            builder.setIcon(iconRes);
        }
        return builder.show();
    }

    public static Dialog showInflateDialog(Context context, View view) {
        return new AlertDialog.Builder(context).setView(view).show();
    }
}
