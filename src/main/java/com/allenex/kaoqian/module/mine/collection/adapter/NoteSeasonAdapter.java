/*
 * Binds season items into a selectable list that shows each season's name. The selected row uses
 * the primary color and the others the middle text color.
 */
package com.allenex.kaoqian.module.mine.collection.adapter;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.allenex.kaoqian.module.mine.R;
import com.allenex.kaoqian.module.mine.bean.SeasonBean;

import java.util.List;

public class NoteSeasonAdapter extends BaseQuickAdapter<SeasonBean.SeasonItemBean, BaseViewHolder> {
    List<SeasonBean.SeasonItemBean> subjects;
    private Context context;
    /**
     * Defaults to 0, so the first season is highlighted until setSelectPosition is called.
     */
    private int selectedPostion;

    public NoteSeasonAdapter(Context context, List<SeasonBean.SeasonItemBean> subjects) {
        super(R.layout.mine_errata_subject_item, subjects);
        this.subjects = subjects;
        this.context = context;
    }

    /**
     * The divider is hidden only where the layout position equals the last index of the
     * constructor's list; with 2 seasons, only position 1 loses its line.
     */
    @Override
    protected void convert(BaseViewHolder helper, SeasonBean.SeasonItemBean item) {
        int pos = helper.getLayoutPosition();
        if (pos == subjects.size() - 1) {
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


    /**
     * Rebinds all rows so that only the new position keeps the highlight color.
     */
    public void setSelectPosition(int selectedPostion) {
        this.selectedPostion = selectedPostion;
        notifyDataSetChanged();
    }
}
