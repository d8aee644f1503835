/*
 * Shows one in-app dialog for a push message that arrives while the app is in the foreground,
 * attached to whichever activity is on top. A lazily created singleton keeps the current dialog,
 * so a new message closes a visible earlier one before building its own. The confirm button reads
 * actionUrl from the message's custom JSON and passes it to Router. The confirm button, the cancel
 * button and the close icon all dismiss the dialog, and dismissal clears the stored reference.
 */
package com.allenex.kaoqian.module.user.push;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.allenex.kaoqian.module.user.R;
import com.allenex.lib.base.utils.ActivityUtils;
import com.allenex.lib.router.Router;
import com.allenex.lib.view.dialog.Dialog;
import com.allenex.lib.view.dialog.base.BindViewHolder;
import com.allenex.lib.view.dialog.listener.OnViewClickListener;
import com.umeng.message.entity.UMessage;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

public class PushDialogSingleton {

    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully constructed
     * instance to other threads.
     */
    private static volatile PushDialogSingleton ourInstance = null;
    /**
     * The dialog currently on screen, or null after dismissal; it is kept across calls so a newer
     * push can replace an older dialog.
     */
    private Dialog pushDialog;

    public static PushDialogSingleton getInstance() {
        if (ourInstance == null) {
            synchronized (PushDialogSingleton.class) {
                if (ourInstance == null) {
                    ourInstance = new PushDialogSingleton();
                }
            }
        }
        return ourInstance;
    }

    private PushDialogSingleton() {
    }

    public void showPushDialog(final UMessage uMessage) {
        // If the top activity is not a FragmentActivity, or there is none, the instanceof check
        // fails and nothing is shown.
        WeakReference<Activity> current = new WeakReference<>(ActivityUtils.getTopActivity());
        if (current.get() instanceof FragmentActivity) {
            // A visible earlier dialog is closed first, so the newer message replaces it instead
            // of stacking on top.
            if (pushDialog != null && pushDialog.isVisible()) {
                pushDialog.dismiss();
            }
            pushDialog = new Dialog.Builder(((FragmentActivity) current.get()).getSupportFragmentManager())
                    .setLayoutRes(R.layout.dialog_common)
                    .setScreenWidthAspect(0.84f)
                    .setCancelableOutside(false)
                    .setDialogAnimationRes(R.style.dialogScaleAlphaAnimateStyle)
                    .setOnBindViewListener(bindViewHolder -> bindViewHolder
                            .addOnClickListener(R.id.iv_dialog_close)
                            .setText(R.id.tv_dialog_title, uMessage.title)
                            .setText(R.id.tv_dialog_content, uMessage.text)
                            .setText(R.id.btn_dialog_cancel, "取消")
                            .setText(R.id.btn_dialog_confirm, "前往")
                            .addOnClickListener(R.id.btn_dialog_confirm)
                            .addOnClickListener(R.id.btn_dialog_cancel))
                    .setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            // Clears the shared reference so a later call does not try to dismiss
                            // a dialog that is already gone.
                            pushDialog = null;
                        }
                    })
                    .setOnViewClickListener(new OnViewClickListener() {
                        @Override
                        public void onViewClick(BindViewHolder viewHolder, View view, Dialog dialog) {
                            // Only confirm navigates; the cancel button and the close icon skip
                            // this branch and just dismiss.
                            if (view.getId() == R.id.btn_dialog_confirm) {
                                try {
                                    // custom must be JSON with an actionUrl key; if parsing fails
                                    // or the key is missing, the exception is only printed and the
                                    // dialog still closes below.
                                    JSONObject jsonObject = new JSONObject(uMessage.custom);
                                    String actionUrl = jsonObject.getString("actionUrl");
                                    Router.executorProtocol(actionUrl);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                            dialog.dismiss();
                        }
                    }).create();
            pushDialog.show();
        }
    }
}
