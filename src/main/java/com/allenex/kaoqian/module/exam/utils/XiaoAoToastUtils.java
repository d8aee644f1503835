/*
 * Shows a short text banner inside a caller-supplied RelativeLayout and closes it again with a
 * slide-out animation. showToast first removes any view that carries the xiaoao_toast id, then
 * inflates the layout, pins it to the top or bottom with 12dp margins and slides it in. It is
 * closed by a touch-down on it or by a 5000 ms timer. Showing, closing and remove share no fields;
 * they find the banner only through the xiaoao_toast id on the activity. The two deprecated
 * private variants show the same layout through ToastUtils.showCustom or a QuickPopup, and nothing
 * in this class calls them.
 */
package com.allenex.kaoqian.module.exam.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.allenex.kaoqian.module.exam.R;
import com.allenex.lib.base.utils.L;
import com.allenex.lib.base.utils.SizeUtils;
import com.allenex.lib.base.utils.ToastUtils;
import com.allenex.lib.base.utils.ViewUtils;
import com.growingio.android.sdk.autoburry.VdsAgent;

import razerdp.basepopup.QuickPopupBuilder;
import razerdp.basepopup.QuickPopupConfig;
import razerdp.widget.QuickPopup;

/**
 * Description：小奥toast
 */
public class XiaoAoToastUtils {
    private static final String TAG = "XiaoAoToastUtils";

    /**
     * 显示小奥toast,5s后自动关闭
     */
    public static void showToast(Activity activity, RelativeLayout modeRootView, String toast, int gravity) {
        showXiaoAoView(activity, modeRootView, toast, gravity);//使用布局
    }

    /**
     * 移除小奥toast
     */
    public static void remove(Activity activity) {
        // Looks the banner up across the whole activity and detaches it at once, with no slide-out
        // animation; when no banner is showing it returns without doing anything.
        View viewById = activity.findViewById(R.id.xiaoao_toast);
        if (viewById == null) {
            return;
        }
        ViewUtils.removeSelfFromParent(viewById);
    }

    @Deprecated
    private static void showXiaoAoToast(Activity activity, final ViewGroup contentRootView, String toast, int gravity) {
        int dimens = 0;
        // Only Gravity.TOP moves the toast 50dp down, clear of the top edge; every other gravity
        // keeps an offset of 0.
        if (gravity == Gravity.TOP) {
            dimens = SizeUtils.dp2px(50);
        }
        @SuppressLint("InflateParams") final View view = activity.getLayoutInflater().inflate(R.layout.xiaoao_toast_layout, null);
        TextView xiaoaoText = view.findViewById(R.id.xiaoao_text);
        xiaoaoText.setText(toast);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                ToastUtils.cancelToast();
            }
        });
        // The toast stays up for 5000 ms unless a click on it cancels it earlier through
        // ToastUtils.cancelToast.
        ToastUtils.showCustom(view, 5000, gravity, dimens);
    }

    @Deprecated
    private static void showXiaoAoPopWindow(Activity activity, String toast, int gravity) {
        int dimens = 0;
        if (gravity == Gravity.TOP) {
            dimens = SizeUtils.dp2px(50);
        }
        // The transparent background and dismissOnOutSideTouch(false) mean taps elsewhere do not
        // close the popup, so a tap on its content or the 5000 ms timer closes it.
        final QuickPopup popwindow = QuickPopupBuilder.with(activity)
                .contentView(R.layout.xiaoao_toast_layout)
                .config(new QuickPopupConfig()
                        .gravity(gravity)
                        .dismissOnOutSideTouch(false)
                        .offsetY(dimens)
                        .backgroundColor(activity.getResources().getColor(R.color.transparent)))//全透明
                .build();
        // BasePopup 3.x builds the content view when the popup is built, so its views can be looked up now.
        TextView xiaoaoText = (TextView) popwindow.findViewById(R.id.xiaoao_text);
        xiaoaoText.setText(toast);
        popwindow.getContentView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                popwindow.dismiss();
            }
        });
        popwindow.setOutSideTouchable(true);
        popwindow.showPopupWindow();
        // The timer is posted on the text view after the popup is shown, so the count starts from
        // display.
        xiaoaoText.postDelayed(new Runnable() {
            @Override
            public void run() {
                popwindow.dismiss();
            }
        }, 5000);
    }

    private static void showXiaoAoView(final Activity activity, RelativeLayout contentRootView, String toast, final int gravity) {
        L.i(TAG, "showXiaoAoView()");
        // Removing any earlier banner first keeps only one view with this id in the activity, so
        // the later lookups in the timer and in closeXiaoAoToastView reach the newest banner.
        View xiaoaoToastView = activity.findViewById(R.id.xiaoao_toast);//移除操作
        if (xiaoaoToastView != null) {
            ViewUtils.removeSelfFromParent(xiaoaoToastView);
        }

        @SuppressLint("InflateParams") final View mElementsView = activity.getLayoutInflater().inflate(R.layout.xiaoao_toast_layout, null);
        TextView xiaoaoText = mElementsView.findViewById(R.id.xiaoao_text);
        xiaoaoText.setText(toast);
        // With a null root the inflated view is dropped and the method returns quietly: nothing is
        // shown, animated or timed.
        if (contentRootView == null)
            return;

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(SizeUtils.dp2px(12), SizeUtils.dp2px(12), SizeUtils.dp2px(12), SizeUtils.dp2px(12));
        // Only Gravity.BOTTOM docks the banner at the bottom; TOP, CENTER or any other value docks
        // it at the top.
        if (gravity == Gravity.BOTTOM) {
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        } else {
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        }
        contentRootView.addView(mElementsView, layoutParams);


        Animation animation = AnimationUtils.loadAnimation(activity, com.allenex.lib.view.menu.R.anim.slide_left_in);
        // setFillAfter keeps the banner at the animation's final position once the slide-in ends.
        animation.setFillAfter(true);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }
        });
        mElementsView.startAnimation(animation);

        // The close finds the toast by id, so after 5000 ms it only acts if this toast still holds
        // that id.
        mElementsView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (activity.findViewById(R.id.xiaoao_toast) == mElementsView) {
                    closeXiaoAoToastView(activity);
                }
            }
        }, 5000);

        // A touch-down starts the close at once and consumes the event by returning true; every
        // other action returns false and passes through.
        mElementsView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    closeXiaoAoToastView(activity);
                    return true;
                }
                return false;
            }
        });
    }

    private static void closeXiaoAoToastView(final Activity activity) {
        L.i(TAG, "closeXiaoAoToastView()");
        // The close works on whatever view holds the id now, not on a captured reference, so a
        // timer or touch from an older banner acts on the current one.
        View xiaoaoToastView = activity.findViewById(R.id.xiaoao_toast);//移除操作
        if (xiaoaoToastView == null) {
            return;
        }
        xiaoaoToastView.setOnClickListener(null);
        Animation animation = AnimationUtils.loadAnimation(activity, com.allenex.lib.view.menu.R.anim.slide_right_out);
        // Keeping the slid-out end state stops the banner from showing again at its old place
        // between the end of the animation and its removal.
        animation.setFillAfter(true);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The view is looked up again when the animation ends, so if remove() has already
                // detached it, nothing more happens.
                View xiaoaoToastView = activity.findViewById(R.id.xiaoao_toast);//移除操作
                if (xiaoaoToastView == null) {
                    return;
                }
                ViewUtils.removeSelfFromParent(xiaoaoToastView);
            }
        });
        xiaoaoToastView.startAnimation(animation);
    }
}
