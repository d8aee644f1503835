/*
 * Popup that shows either a suggested time range or a plain hint, anchored top-left and scaled in
 * and out from its centre. The constructor inflates the content view once and caches its title and
 * time views. Both show methods reuse those views, and each one sets the time view's visibility
 * itself, so the popup can switch between the two uses.
 */
package com.allenex.kaoqian.module.exam.report;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import com.allenex.kaoqian.module.exam.R;
import com.allenex.lib.base.utils.L;

import razerdp.basepopup.BasePopupWindow;
import razerdp.util.animation.AnimationHelper;
import razerdp.util.animation.ScaleConfig;

/**
 * The type Report time pop.
 *
 */
public class ReportTimePop extends BasePopupWindow {
    private static final String TAG = "ReportTimePop";

    private View containtview;
    private TextView time, title;

    /**
     * Instantiates a new Report time pop.
     *
     * @param context the context
     */
    public ReportTimePop(Context context) {
        super(context);
        setPopupGravity(Gravity.TOP|Gravity.LEFT);
        // BasePopup 3.x takes the content view through setContentView.
        setContentView(onCreateContentView());
    }

    @Override
    protected Animation onCreateShowAnimation() {
        return AnimationHelper.asAnimation().withScale(ScaleConfig.CENTER).toShow();
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        return AnimationHelper.asAnimation().withScale(ScaleConfig.CENTER).toDismiss();
    }

    /**
     * 初始化View
     */
    public View onCreateContentView() {
        containtview = createPopupById(R.layout.exam_report_advtime_pop);
        time = (TextView) containtview.findViewById(R.id.exam_simulate_report_pop_time);
        title = (TextView) containtview.findViewById(R.id.exam_simulate_report_pop_title);
        return containtview;
    }

    /**
     * 显示建议用时
     *
     * @param view the view
     */
    public void showSuggestTime(View view, String suggLimitTime) {
        L.i(TAG, "showSuggestTime() text:" + suggLimitTime);
        if (getContext() == null) {
            return;
        }
        setVisiable(true);
        try {
            // Expects text of the form "a~b", so "3~5" becomes "3'~5'". Text without "~" throws at
            // index 1, and null throws on split. Either exception is caught and logged, the time
            // view keeps its earlier text, and the popup is still shown.
            String up = suggLimitTime.split("~")[0];
            String down = suggLimitTime.split("~")[1];
            time.setText(up + "'~" + down + "'");
        } catch (Exception e) {
            L.e(TAG, e);
        }
        title.setText("建议用时：");
        time.setVisibility(View.VISIBLE);
        showPopupWindow(view);
    }

    public void showHint(View view, String content) {
        title.setText(content);
        // Hides the time view, so a popup last used for a suggested time now shows only the hint
        // text.
        time.setVisibility(View.GONE);
        showPopupWindow(view);
    }

    private void setVisiable(boolean visiable) {
        time.setVisibility(visiable ? View.VISIBLE : View.GONE);
    }
}
