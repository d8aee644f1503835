/*
 * Shows a short message as a floating strip at the top of an activity's window for three seconds,
 * without taking focus from the screen below. popTaskDialog inflates the layout and fills in its
 * text, then builds window parameters. On the UI thread it adds the view to the activity's
 * WindowManager and posts the view's own removal.
 */
package com.allenex.lib.view.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.allenex.lib.base.utils.SizeUtils;
import com.allenex.lib.view.menu.R;

import net.lucode.hackware.magicindicator.buildins.UIUtil;

public class ToastDialogUtil {

    public static void popTaskDialog(final Activity context, String taskInfo, View.OnClickListener onClickListener) {
        final View contentView = LayoutInflater.from(context).inflate(R.layout.easy_learn_task_integral_notice_dialog, null);
        // The caller's listener is set on the root view, so a tap anywhere on the strip reaches
        // it.
        contentView.setOnClickListener(onClickListener);
        TextView tvTaskInfo = contentView.findViewById(R.id.tv_task_integral);
        tvTaskInfo.setText(taskInfo);

        final WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // With no window manager the call returns quietly and nothing is shown.
        if (windowManager == null) {
            return;
        }

        final WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();

        // Not focusable and not touch modal, so keys stay with the activity and touches outside
        // the strip reach the window beneath.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        layoutParams.format = PixelFormat.TRANSLUCENT;
        layoutParams.gravity = Gravity.TOP;
        layoutParams.y = SizeUtils.dp2px(12);
        // The strip is the screen width less 22dp: on a 360dp-wide screen it is 338dp wide.
        layoutParams.width = UIUtil.getScreenWidth(context) - UIUtil.dip2px(context, 22);
        layoutParams.height = SizeUtils.dp2px(42);
        layoutParams.windowAnimations = R.style.anim_task_floating_Dialog;

        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // A finishing activity gets no popup, and any exception from adding the view
                    // is caught, so the popup simply does not appear.
                    if (!context.isFinishing()) {
                        windowManager.addView(contentView, layoutParams);
                        contentView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // The removal runs only while the view still has a window token,
                                // that is, while it is still attached.
                                if (contentView.getWindowToken() != null) windowManager.removeViewImmediate(contentView);
                            }
                        }, 3000);
                    }
                } catch (Exception e) {
                }
            }
        });
    }
}
