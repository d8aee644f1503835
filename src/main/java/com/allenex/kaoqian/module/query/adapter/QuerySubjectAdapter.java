/*
 * Lists subjects as plain text rows, colouring the selected index with the primary colour and
 * every other row with the middle text colour. The divider is hidden under the last row, judged by
 * the size of the list given to the constructor. setSelectPosition changes the selection and
 * redraws every row.
 */
package com.allenex.kaoqian.module.query.adapter;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.allenex.kaoqian.lib.communication.home.bean.SubjectListBean;
import com.allenex.kaoqian.module.query.R;

import java.util.List;

public class QuerySubjectAdapter extends BaseQuickAdapter<SubjectListBean.Subject, BaseViewHolder> {
    private Context context;
    List<SubjectListBean.Subject> subjects;
    /**
     * Defaults to 0, so the first row is highlighted until setSelectPosition is called.
     */
    private int selectedPostion;

    public QuerySubjectAdapter(Context context, List<SubjectListBean.Subject> subjects) {
        super(R.layout.query_subject_item, subjects);
        this.subjects = subjects;
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, SubjectListBean.Subject item) {
        int position = helper.getLayoutPosition();
        if (position == subjects.size() - 1) {
            helper.setGone(R.id.line, false);
        } else {
            helper.setGone(R.id.line, true);
        }
        if (selectedPostion == position) {
            helper.setTextColor(R.id.tv_subject, ContextCompat.getColor(context, R.color.color_primary));
        } else {
            helper.setTextColor(R.id.tv_subject, ContextCompat.getColor(context, R.color.text_middle));
        }
        helper.setText(R.id.tv_subject, item.getName());
    }

    /**
     * No range check: an index outside the list simply leaves no row highlighted.
     */
    public void setSelectPosition(int postion) {
        selectedPostion = postion;
        notifyDataSetChanged();
    }
}
