/*
 * Binds QueryAddKnowledgeBean items into rows of the query_add_pop_item layout. Each row shows the
 * item's display name, and taps on it go to a MainTypeAdapter.MainTypeItemClick. The listener
 * comes from the three-argument constructor or from setClickListener later, and while it is null
 * taps do nothing. The adapter also keeps its own list reference, which getResults and setResults
 * read and replace.
 */
package com.allenex.kaoqian.phone.views.query.adapter;

import android.content.Context;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.allenex.data.model.query.QueryAddKnowledgeBean;
import com.allenex.kaoqian.phone.R;
import com.allenex.kaoqian.phone.views.main.fragemnt.adapter.MainTypeAdapter;

import java.util.ArrayList;
import java.util.List;

public class QueryAddKnowledgePopAdapter extends BaseQuickAdapter<QueryAddKnowledgeBean, BaseViewHolder> {

    private Context context;

    private MainTypeAdapter.MainTypeItemClick mainTypeItemClick;
    /**
     * This list reference is held apart from the one the base adapter renders. The two are the
     * same list only when the three-argument constructor is used, and setResults swaps just this
     * field.
     */
    private List<QueryAddKnowledgeBean> data=new ArrayList<>();

    /**
     * Leaves the listener null, so row taps are ignored until setClickListener is called.
     */
    public QueryAddKnowledgePopAdapter() {
        super(R.layout.query_add_pop_item);
    }
    public QueryAddKnowledgePopAdapter(Context context) {
        super(R.layout.query_add_pop_item);
        this.context = context;
    }

    public QueryAddKnowledgePopAdapter(Context context, List<QueryAddKnowledgeBean> data, MainTypeAdapter.MainTypeItemClick mainTypeItemClick) {
        super(R.layout.query_add_pop_item,data);
        this.context = context;
        this.data = data;
        this.mainTypeItemClick = mainTypeItemClick;
    }
    @Override
    protected void convert(final BaseViewHolder helper, final QueryAddKnowledgeBean item) {


        // The listener is set on every bind because row views are recycled. The position is read
        // inside onClick, so it reflects where the row sits when tapped, not where it was when
        // bound.
        helper.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mainTypeItemClick != null) {
                    // Sends the fixed codes 0, 2102 and 0 together with the row position.
                    mainTypeItemClick.itemClick(0, 2102, 0, helper.getPosition());
                }

            }
        });
        helper.setText(R.id.question_select_exm_lv_item_tv,item.getShowName());
    }
    public void setContext(Context context) {
        this.context = context;
    }
    public List<QueryAddKnowledgeBean> getResults() {
        return data;
    }

    public void setResults(List<QueryAddKnowledgeBean> data) {
        this.data = data;
    }
    public void setClickListener(MainTypeAdapter.MainTypeItemClick mainTypeItemClick){
        this.mainTypeItemClick=mainTypeItemClick;
    }

}
