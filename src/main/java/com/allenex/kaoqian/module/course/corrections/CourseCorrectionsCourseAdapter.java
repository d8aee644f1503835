/*
 * Horizontal course strip for the corrections screen. Each row gets its selected or unselected
 * text colour, background and weight by comparing its layout position with selectPosition.
 */
package com.allenex.kaoqian.module.course.corrections;

import android.graphics.Color;
import android.graphics.Typeface;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.allenex.kaoqian.module.course.R;
import com.allenex.kaoqian.module.course.data.CourseCorrectionsListBean;

class CourseCorrectionsCourseAdapter extends BaseQuickAdapter<CourseCorrectionsListBean.CourseInfosBean, BaseViewHolder> {
    /**
     * Starts at 0, matching the first course the activity shows.
     */
    private int selectPosition = 0;

    public CourseCorrectionsCourseAdapter() {
        super(R.layout.course_corrections_course_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, CourseCorrectionsListBean.CourseInfosBean item) {
        helper.setText(R.id.course_corrections_course_name, item.getCourseName());
        helper.setTextColor(R.id.course_corrections_course_name, Color.parseColor(selectPosition == helper.getLayoutPosition() ? "#FF714D" : "#717378"));
        helper.setBackgroundRes(R.id.course_corrections_course_name, selectPosition == helper.getLayoutPosition() ? R.drawable.course_corrections_bg12 : R.drawable.course_corrections_bg13);

        TextView textView = helper.getView(R.id.course_corrections_course_name);
        textView.setTypeface(null, selectPosition == helper.getLayoutPosition() ? Typeface.BOLD : Typeface.NORMAL);
    }

    public int getSelectPosition() {
        return selectPosition;
    }

    /**
     * notifyDataSetChanged redraws every row, so both the old and the new selection update; the
     * activity calls this before setting new data or swapping the lectures.
     */
    public void setSelectPosition(int selectPosition) {
        this.selectPosition = selectPosition;
        notifyDataSetChanged();
    }
}
