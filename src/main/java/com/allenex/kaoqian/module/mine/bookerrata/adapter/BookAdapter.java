/*
 * Lists book entries as rows of the errata item layout, showing each item's name, with one row
 * highlighted as selected and the divider removed from the last row. The selected index starts at
 * 0, so the first row stays highlighted until setSelectPosition is called.
 */
package com.allenex.kaoqian.module.mine.bookerrata.adapter;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.allenex.kaoqian.module.mine.R;
import com.allenex.kaoqian.module.mine.bean.BooksErrataMenuBean;

import java.util.List;

public class BookAdapter extends BaseQuickAdapter<BooksErrataMenuBean.SubjectListBean.SeasonListBean.BookListBean, BaseViewHolder> {

    /**
     * The same list given to the base adapter; convert compares row positions with its size to
     * find the last row.
     */
    List<BooksErrataMenuBean.SubjectListBean.SeasonListBean.BookListBean> books;
    private Context context;
    /**
     * Index of the highlighted row; there is no bounds check, so a value outside the list leaves
     * every row in the normal colour.
     */
    private int selectedPostion;

    public BookAdapter(Context context, List<BooksErrataMenuBean.SubjectListBean.SeasonListBean.BookListBean> books) {
        super(R.layout.mine_errata_subject_item, books);
        this.books = books;
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, BooksErrataMenuBean.SubjectListBean.SeasonListBean.BookListBean item) {
        int adapterPosition = helper.getLayoutPosition();
        // With three books, rows 0 and 1 keep the divider and row 2, the last one, has it removed.
        if (adapterPosition == books.size() - 1) {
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
        // A full refresh rebinds every row, so the old and the new selected rows both get their
        // colours updated.
        notifyDataSetChanged();
    }
}
