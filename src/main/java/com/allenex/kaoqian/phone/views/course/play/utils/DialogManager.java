package com.allenex.kaoqian.phone.views.course.play.utils;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;

/** The player's dialogs: a message with a close button (title optional). */
public class DialogManager {
    public interface CustomDialogCloseListener {
        void yesClick();

        void noClick();
    }

    /** Closing the dialog, by its button or by going back, reports yesClick. */
    public static Dialog showMsgWithCloseAction(Context context, String message, String title, final CustomDialogCloseListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton("关闭", (d, w) -> { })
                .setOnDismissListener(d -> listener.yesClick());
        if (title != null) {
            builder.setTitle(title);
        }
        return builder.show();
    }
}
