/*
 * Binds a study-statistics panel: an exam countdown row, total study time with its unit, the
 * answer count and the error count. The constructor looks up every view once from a given parent
 * and applies a custom asset font to the four number fields. bindData can then be called again for
 * each new StudyInfoBean. It hides the countdown row when no countdown is left and switches the
 * study-time unit at 600.
 */
package com.allenex.kaoqian.module.course.home.view;

import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import com.allenex.kaoqian.module.course.R;
import com.allenex.kaoqian.module.course.home.bean.StudyInfoBean;
import com.growingio.android.sdk.autoburry.VdsAgent;

import java.math.BigDecimal;

public class CourseHomeTimeViewHolder {

    private final View rlTestTime;
    private final View rlStudyTime;
    private final View rlExamTime;
    private final View rlErrorTime;
    private final TextView tvTestTime;
    private final TextView tvStudyTimeNum;
    private final TextView tvStudyTimeNumUnit;
    private final TextView tvExamTimeNum;
    private final TextView tvErrorTimeNum;

    public CourseHomeTimeViewHolder(View viewStudy) {
        // The font is loaded from assets each time a holder is built. It goes only on the number
        // views, not on the unit text.
        Typeface tf = Typeface.createFromAsset(viewStudy.getContext().getAssets(),
                "fonts/tccb_woff.ttf");

        rlTestTime = viewStudy.findViewById(R.id.rl_test_time);
        rlStudyTime = viewStudy.findViewById(R.id.rl_study_time);
        rlExamTime = viewStudy.findViewById(R.id.rl_exam_time);
        rlErrorTime = viewStudy.findViewById(R.id.rl_error_time);

        tvTestTime = (TextView) viewStudy.findViewById(R.id.tv_test_time_num);
        tvStudyTimeNum = (TextView) viewStudy.findViewById(R.id.tv_study_time_num);
        tvStudyTimeNumUnit = (TextView) viewStudy.findViewById(R.id.tv_study_time_num_unit);
        tvExamTimeNum = (TextView) viewStudy.findViewById(R.id.tv_exam_time_num);
        tvErrorTimeNum = (TextView) viewStudy.findViewById(R.id.tv_error_time_num);

        tvTestTime.setTypeface(tf);
        tvStudyTimeNum.setTypeface(tf);
        tvExamTimeNum.setTypeface(tf);
        tvErrorTimeNum.setTypeface(tf);
    }

    public void bindData(StudyInfoBean data) {
        // A countdown of zero or less hides the whole row, so it never shows "0" or a negative
        // number.
        if (data.getExamCountDown() <= 0) {
            rlTestTime.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(rlTestTime, View.GONE);
        } else {
            rlTestTime.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(rlTestTime, View.VISIBLE);
            // The "" + prefix turns the int into a String. TextView.setText(int) would treat the
            // number as a string resource id.
            tvTestTime.setText("" + data.getExamCountDown());
        }
        tvStudyTimeNum.setText(getStudyTime(data.getSubTotalTime()));
        // This 600 threshold must match the one in getStudyTime, or the number and its unit would
        // disagree.
        if (data.getSubTotalTime()<600) {
            tvStudyTimeNumUnit.setText("分钟");
        }else {
            tvStudyTimeNumUnit.setText("小时");
        }
        tvExamTimeNum.setText("" + data.getAnswerNum());
        tvErrorTimeNum.setText("" + data.getErrorCount());
    }

    private String getStudyTime(int time) {
        if (time < 600) {
            return "" + time;
        } else {
            // Values of 600 and up are divided by 60 and rounded half-up to one decimal: 750 gives
            // "12.5" hours, 600 gives "10.0". Values below 600 are shown unchanged, so 599 stays
            // "599" minutes.
            return "" + new BigDecimal(time / 60.0).setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
        }
    }


}
