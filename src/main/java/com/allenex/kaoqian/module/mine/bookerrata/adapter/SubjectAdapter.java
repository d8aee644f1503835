/*
 * Lists subjects as rows of the errata item layout, showing each subject's name. The row at the
 * selected index is drawn in the primary colour, and the last row loses its divider. Selection
 * starts at 0 and is moved with setSelectPosition, which redraws every row.
 */
package com.allenex.kaoqian.module.mine.bookerrata.adapter;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.allenex.kaoqian.module.mine.R;
import com.allenex.kaoqian.module.mine.bean.BooksErrataMenuBean;

import java.util.List;

public class SubjectAdapter extends BaseQuickAdapter<BooksErrataMenuBean.SubjectListBean, BaseViewHolder> {

    /**
     * Defaults to 0, so the first subject is highlighted before any explicit selection.
     */
    private int selectedPostion;
    /**
     * Reference to the constructor's list, used only to find the last position.
     */
    List<BooksErrataMenuBean.SubjectListBean> subjects;
    private Context context;

    public SubjectAdapter(Context context, List<BooksErrataMenuBean.SubjectListBean> subjectAdapters) {
        super(R.layout.mine_errata_subject_item, subjectAdapters);
        this.subjects = subjectAdapters;
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, BooksErrataMenuBean.SubjectListBean item) {
        int adapterPosition = helper.getLayoutPosition();
        // With four subjects the divider is removed only at position 3.
        if (adapterPosition == subjects.size() - 1) {
            helper.setGone(R.id.line, false);
        } else {
            helper.setGone(R.id.line, true);
        }
        if (selectedPostion == adapterPosition) {
            helper.setTextColor(R.id.tv_subject, ContextCompat.getColor(context, R.color.color_primary));
        } else {
            helper.setTextColor(R.id.tv_subject, ContextCompat.getColor(context, R.color.text_middle));
        }
        helper.setText(R.id.tv_subject, item.getName());
    }

    public void setSelectPosition(int position) {
        selectedPostion = position;
        // Redraws all rows so that exactly one row carries the highlight colour after the change.
        notifyDataSetChanged();
    }
}
