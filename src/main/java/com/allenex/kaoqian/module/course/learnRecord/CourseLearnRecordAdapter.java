/*
 * Renders subject names in a single-select list, hiding the divider under the last row and drawing
 * the selected row's text in the primary colour while others use the middle text colour.
 * setSelectPosition stores the chosen position and redraws every row so the old and new selections
 * both update.
 */
package com.allenex.kaoqian.module.course.learnRecord;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.allenex.kaoqian.lib.communication.home.bean.SubjectListBean;
import com.allenex.kaoqian.module.course.R;

import java.util.ArrayList;
import java.util.List;

public class CourseLearnRecordAdapter extends BaseQuickAdapter<SubjectListBean.Subject, BaseViewHolder> {

    private Context context;


    /**
     * Not filled by the adapter's data methods; the divider check uses the adapter data instead.
     */
    List<SubjectListBean.Subject> subjects = new ArrayList<>();

    /**
     * Defaults to 0, so the first row shows as selected until setSelectPosition is called.
     */
    private int selectedPostion;

    public CourseLearnRecordAdapter(Context context) {
        super(R.layout.course_learn_record_subject_list_item);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, SubjectListBean.Subject item) {

        final int pos = helper.getLayoutPosition();
        // setGone(id, false) hides the view, so only the row at the last data index loses its
        // divider.
        if (pos == getData().size() - 1) {
            helper.setGone(R.id.line, false);
        } else {
            helper.setGone(R.id.line, true);
        }

        if (selectedPostion == pos) {
            helper.setTextColor(R.id.tv_subject, ContextCompat.getColor(context, R.color.color_primary));
        } else {
            helper.setTextColor(R.id.tv_subject, ContextCompat.getColor(context, R.color.text_middle));
        }
        helper.setText(R.id.tv_subject, item.getName());
    }

    public void setSelectPosition(int pos){
        selectedPostion = pos;
        notifyDataSetChanged();
    }
}
