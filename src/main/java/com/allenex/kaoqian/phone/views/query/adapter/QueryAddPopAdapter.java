/*
 * Lists books by name in a pop-up. The row whose position equals the stored checked string is
 * drawn in the primary color, and the others in a lighter text color. A row tap calls the
 * item-click callback with type 2101 and the row's position. Marking the tapped row as picked is
 * left to checkedPosition.
 */
package com.allenex.kaoqian.phone.views.query.adapter;

import android.content.Context;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.allenex.data.model.query.QueryAddBookBean;
import com.allenex.kaoqian.phone.R;
import com.allenex.kaoqian.phone.views.main.fragemnt.adapter.MainTypeAdapter;

import java.util.List;

/** The book list of the ask screen's pop-up: the picked book stands out; a tap reports item type 2101 and the row. */
public class QueryAddPopAdapter extends BaseQuickAdapter<QueryAddBookBean, BaseViewHolder> {
    private final Context context;
    private final MainTypeAdapter.MainTypeItemClick mainTypeItemClick;
    /** The picked row as text ("3"); null: none picked yet. */
    private String checkedPosition;

    public QueryAddPopAdapter(Context context, List<QueryAddBookBean> data, MainTypeAdapter.MainTypeItemClick mainTypeItemClick) {
        super(R.layout.query_add_pop_item, data);
        this.context = context;
        this.mainTypeItemClick = mainTypeItemClick;
    }

    /**
     * Takes effect the next time each row is bound; it does not refresh rows by itself.
     */
    public void checkedPosition(String checkedPosition) {
        this.checkedPosition = checkedPosition;
    }

    @Override
    protected void convert(final BaseViewHolder helper, QueryAddBookBean item) {
        helper.setText(R.id.question_select_exm_lv_item_tv, item.getName());
        // The position is compared as text: "3" highlights the fourth row, and null highlights
        // none.
        boolean checked = String.valueOf(helper.getLayoutPosition()).equals(checkedPosition);
        helper.setTextColor(R.id.question_select_exm_lv_item_tv, context.getResources().getColor(checked ? R.color.color_primary : R.color.text_color_primary_light_more));
        helper.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mainTypeItemClick != null) {
                    // The position is read at tap time rather than bind time, so it stays correct
                    // after rows move.
                    mainTypeItemClick.itemClick(0, 2101, 0, helper.getLayoutPosition());
                }
            }
        });
    }
}
