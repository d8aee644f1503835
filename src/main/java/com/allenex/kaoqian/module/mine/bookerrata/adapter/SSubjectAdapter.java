/*
 * Lists exam seasons as rows of the errata item layout, showing each season's year, with the row
 * at the selected index in the primary colour and the rest in the middle text colour. Selection
 * starts at row 0, and setSelectPosition changes it and rebinds all rows.
 */
package com.allenex.kaoqian.module.mine.bookerrata.adapter;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.allenex.kaoqian.module.mine.R;
import com.allenex.kaoqian.module.mine.bean.BooksErrataMenuBean;

import java.util.List;

public class SSubjectAdapter extends BaseQuickAdapter<BooksErrataMenuBean.SubjectListBean.SeasonListBean, BaseViewHolder> {

    private Context context;
    private int selectedPostion;
    /**
     * Kept alongside the base adapter's data so convert can tell which layout position is the last
     * row.
     */
    List<BooksErrataMenuBean.SubjectListBean.SeasonListBean> sSubjects;

    public SSubjectAdapter(Context context, List<BooksErrataMenuBean.SubjectListBean.SeasonListBean> sSubjects) {
        super(R.layout.mine_errata_subject_item, sSubjects);
        this.sSubjects = sSubjects;
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, BooksErrataMenuBean.SubjectListBean.SeasonListBean item) {
        int adapterPosition = helper.getLayoutPosition();
        // For a two-season list, only position 1 gets the divider removed; a single-season list
        // has its only row treated as last.
        if (adapterPosition == sSubjects.size() - 1) {
            helper.setGone(R.id.line, false);
        } else {
            helper.setGone(R.id.line, true);
        }
        // Compares against the layout position, so the highlight follows the row's place on screen
        // rather than the item itself.
        if (selectedPostion == adapterPosition) {
            helper.setTextColor(R.id.tv_subject, ContextCompat.getColor(context, R.color.color_primary));
        } else {
            helper.setTextColor(R.id.tv_subject, ContextCompat.getColor(context, R.color.text_middle));
        }
        helper.setText(R.id.tv_subject, item.getYear());
    }

    public void setSelectPosition(int position) {
        selectedPostion = position;
        // Notifying the whole set rebinds every row, which clears the colour from the previously
        // selected row.
        notifyDataSetChanged();
    }
}
