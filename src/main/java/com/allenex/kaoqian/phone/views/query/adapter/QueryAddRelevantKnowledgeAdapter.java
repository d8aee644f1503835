/*
 * Renders QueryAddKnowledgeBean items with the query_add_knowledge_item layout, setting one text
 * view to the item's display name. Each row tap is reported to a MainTypeAdapter.MainTypeItemClick
 * if one is set. The listener is supplied by the three-argument constructor or by setClickListener
 * afterwards. getResults and setResults read and replace a list reference held separately.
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

public class QueryAddRelevantKnowledgeAdapter extends BaseQuickAdapter<QueryAddKnowledgeBean, BaseViewHolder> {

    private Context context;

    private MainTypeAdapter.MainTypeItemClick mainTypeItemClick;
    /**
     * This reference is separate from the base adapter's rendered list. Both point at the same
     * list only after the three-argument constructor, and setResults changes only this field, not
     * what is displayed.
     */
    private List<QueryAddKnowledgeBean> data=new ArrayList<>();

    /**
     * With this constructor and the one taking only a Context, no listener is set, so taps are
     * dropped until setClickListener supplies one.
     */
    public QueryAddRelevantKnowledgeAdapter() {
        super(R.layout.query_add_knowledge_item);
    }
    public QueryAddRelevantKnowledgeAdapter(Context context) {
        super(R.layout.query_add_knowledge_item);
        this.context = context;
    }

    public QueryAddRelevantKnowledgeAdapter(Context context, List<QueryAddKnowledgeBean> data, MainTypeAdapter.MainTypeItemClick mainTypeItemClick) {
        super(R.layout.query_add_knowledge_item,data);
        this.context = context;
        this.data = data;
        this.mainTypeItemClick = mainTypeItemClick;
    }
    @Override
    protected void convert(final BaseViewHolder helper, final QueryAddKnowledgeBean item) {


        // The listener is reattached on each bind because holders are reused, and the position is
        // taken at click time.
        helper.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mainTypeItemClick != null) {
                    // Reports the fixed codes 0, 2102 and 0 together with the holder's current
                    // position.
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
