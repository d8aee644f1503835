/*
 * Renders QueryAddKnowledgeQueryBean items in the queryadd_relevant_knowledge_item layout as a
 * title, a content preview and a meta line. The meta line holds the creation date, the knowledge
 * names and, when present, a follow-up count. Taps on a row go to an optional
 * MainTypeAdapter.MainTypeItemClick with code 2103 and the item's parent position. Content holding
 * table cells or paragraph tags is not shown inline and a fixed prompt replaces it. RichText
 * renders whichever text is chosen into a plain TextView.
 */
package com.allenex.kaoqian.phone.views.query.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.allenex.data.model.query.QueryAddKnowledgeQueryBean;
import com.allenex.kaoqian.phone.R;
import com.allenex.kaoqian.phone.views.main.fragemnt.adapter.MainTypeAdapter;
import com.zzhoujay.richtext.RichText;

import java.util.ArrayList;
import java.util.List;

public class QueryAddRelevantQueryAdapter extends BaseQuickAdapter<QueryAddKnowledgeQueryBean, BaseViewHolder> {

    private Context context;

    private MainTypeAdapter.MainTypeItemClick mainTypeItemClick;
    /**
     * Only the three-argument constructor makes this the same list the base adapter renders, and
     * setResults replaces just this reference.
     */
    private List<QueryAddKnowledgeQueryBean> data=new ArrayList<>();

    /**
     * No listener is set here, so taps are ignored until setClickListener is called.
     */
    public QueryAddRelevantQueryAdapter() {
        super(R.layout.queryadd_relevant_knowledge_item);
    }

    public QueryAddRelevantQueryAdapter(Context context, List<QueryAddKnowledgeQueryBean> data, MainTypeAdapter.MainTypeItemClick mainTypeItemClick) {
        super(R.layout.queryadd_relevant_knowledge_item,data);
        this.context = context;
        this.data = data;
        this.mainTypeItemClick = mainTypeItemClick;
    }
    @Override
    protected void convert(final BaseViewHolder helper, final QueryAddKnowledgeQueryBean item) {

        helper.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mainTypeItemClick != null) {
                    // Passes getParentPosition(item), worked out from the bound item when tapped,
                    // instead of the holder position.
                    mainTypeItemClick.itemClick(0, 2103, 0, getParentPosition(item));
                }

            }
        });
        TextView tab_question_fragment_lv_item_content_htv =helper. getView(R.id.tab_question_fragment_lv_item_content_htv);
        helper.setText(R.id.tab_question_fragment_lv_item_title_tv,item.getTitle());
        // The web view in the layout is always hidden, and all content goes through the TextView
        // above.
        helper. getView(R.id.tab_question_fragment_lv_item_content_wv).setVisibility(View.GONE);
        // Content containing </td> or </p> is not rendered inline. The row shows a fixed prompt
        // asking the user to tap to view details.
        if(item.getContent().contains("</td>")||item.getContent().contains("</p>")){
            RichText.from("请点击查看详情").into(tab_question_fragment_lv_item_content_htv);
        }else{
            RichText.from(item.getContent()).into(tab_question_fragment_lv_item_content_htv);
        }

        // A positive child count adds a follow-up suffix. With 3 children the line reads "date |
        // names | 追问(3)", and with 0 it stops after the names.
        if(item.getChildrenNum()>0){
            helper.setText(R.id.tab_question_fragment_lv_item_time_tv,item.getCreateDate()+" | "+item.getKnowledgeNames()+" | 追问("+item.getChildrenNum()+")");
        }else{
            helper.setText(R.id.tab_question_fragment_lv_item_time_tv,item.getCreateDate()+" | "+item.getKnowledgeNames());
        }
    }
    public void setContext(Context context) {
        this.context = context;
    }
    public List<QueryAddKnowledgeQueryBean> getResults() {
        return data;
    }

    public void setResults(List<QueryAddKnowledgeQueryBean> data) {
        this.data = data;
    }
    public void setClickListener(MainTypeAdapter.MainTypeItemClick mainTypeItemClick){
        this.mainTypeItemClick=mainTypeItemClick;
    }

}
