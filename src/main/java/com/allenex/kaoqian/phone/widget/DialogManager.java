/*
 * Builds and shows platform AlertDialogs and returns them so callers can dismiss them. The
 * confirm-and-cancel and one-button dialogs are not cancelable, so back and outside taps do
 * nothing and the user must press a button. A null button text falls back to a default label. The
 * invoice dialog only formats a message and reuses the confirm-and-cancel dialog.
 */
package com.allenex.kaoqian.phone.widget;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.allenex.data.model.mine.InvoiceRequestBean;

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

    /** Asks to confirm an invoice request: its kind (0 paper, 1 electronic), title and receiver. */
    public static Dialog showConfirmInvoiceDialog(InvoiceRequestBean bean, Context context, final ConfirmWithCancelDialogListener listener) {
        // Any type other than 1 gets the paper label; an empty or null title shows the personal
        // label.
        StringBuilder message = new StringBuilder()
                .append("发票类型：").append(bean.getType() == 1 ? "电子发票" : "纸质发票")
                .append("\n发票抬头：").append(TextUtils.isEmpty(bean.getTitle()) ? "个人" : bean.getTitle());
        // The registration number line is added only when header is 1.
        if (bean.getHeader() == 1) {
            message.append("\n纳税人识别号：").append(bean.getRegistNumber());
        }
        // Only type 0 adds the receiver's name, phone and address; a type other than 0 or 1 shows
        // the paper label without them.
        if (bean.getType() == 0) {
            message.append("\n收件人：").append(bean.getReceiveName()).append(" ").append(bean.getMoblie())
                    .append("\n地址：").append(bean.getSendAddress());
        }
        return showConfirmWithCancelDialog(context, listener, message.toString(), 0, "确认", "取消");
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
        // This dialog keeps the builder's default cancelable setting, so back or an outside tap
        // closes it.
        return new AlertDialog.Builder(context).setView(view).show();
    }
}
