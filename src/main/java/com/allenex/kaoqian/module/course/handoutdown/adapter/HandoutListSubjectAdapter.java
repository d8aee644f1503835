/*
 * Lists subjects with one row layout each, showing the selected row's name in the primary colour
 * and the others in the middle text colour, and hiding the divider on the last row.
 * setSelectPosition records the chosen index and rebinds all rows so the highlight moves.
 */
package com.allenex.kaoqian.module.course.handoutdown.adapter;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.allenex.kaoqian.lib.communication.home.bean.SubjectListBean;
import com.allenex.kaoqian.module.course.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 科目列表
 * */
public class HandoutListSubjectAdapter extends BaseQuickAdapter<SubjectListBean.Subject, BaseViewHolder> {
    private Context context;
    /**
     * Starts at 0, so the first row is highlighted until setSelectPosition is called.
     */
    private int selectedPostion;
    List<SubjectListBean.Subject> subjects = new ArrayList<>();
    public HandoutListSubjectAdapter(Context context) {
        super(R.layout.course_learn_record_subject_list_item);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, SubjectListBean.Subject item) {
        int currentPosition = helper.getLayoutPosition();

        // Compares against the size of the adapter's own item list.
        // setGone takes a visible flag, so false hides the divider and true shows it.
        if (currentPosition==getData().size()-1){
            helper.setGone(R.id.line,false);
        }else {
            helper.setGone(R.id.line,true);
        }
        if (selectedPostion == currentPosition) {
            helper.setTextColor(R.id.tv_subject, ContextCompat.getColor(context, R.color.color_primary));
        } else {
            helper.setTextColor(R.id.tv_subject, ContextCompat.getColor(context, R.color.text_middle));
        }
        helper.setText(R.id.tv_subject, item.getName());

    }

    public void setSelectPosition(int selectPosition) {
        this.selectedPostion = selectPosition;
        // A full rebind is needed because both the old and the new selected rows must change
        // colour.
        notifyDataSetChanged();
    }
}
