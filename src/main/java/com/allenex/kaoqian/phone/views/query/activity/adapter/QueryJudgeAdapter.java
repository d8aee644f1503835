/*
 * Single-layout list adapter that shows each QueryJudgeBean as a line of text whose background and
 * color follow the bean's checked flag, and reports row taps to a MainTypeItemClick callback. A
 * tap passes the fixed values 0, 2105 and 0, then the row position. The adapter never changes the
 * checked flag itself, so a visual change needs the bean updated and the row bound again.
 */
package com.allenex.kaoqian.phone.views.query.activity.adapter;

import android.content.Context;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.allenex.data.model.query.QueryJudgeBean;
import com.allenex.kaoqian.phone.R;
import com.allenex.kaoqian.phone.views.main.fragemnt.adapter.MainTypeAdapter;

import java.util.ArrayList;
import java.util.List;

public class QueryJudgeAdapter extends BaseQuickAdapter<QueryJudgeBean, BaseViewHolder> {
    private List<QueryJudgeBean> data = new ArrayList<>();
    private Context context;
    private MainTypeAdapter.MainTypeItemClick mainTypeItemClick;

    /**
     * Sets only the layout and leaves context null. setContext must supply a context before
     * convert runs, because convert reads colors through it.
     */
    public QueryJudgeAdapter() {
        super(R.layout.query_judge_item);
    }

    public QueryJudgeAdapter(Context context, List<QueryJudgeBean> results, MainTypeAdapter.MainTypeItemClick mainTypeItemClick) {
        // results goes to the base adapter and is also kept in data, which getResults returns.
        super(R.layout.query_judge_item, results);
        this.context = context;
        this.data = results;
        this.mainTypeItemClick = mainTypeItemClick;
    }

    @Override
    protected void convert(BaseViewHolder helper, QueryJudgeBean item) {
        helper.setText(R.id.tv_coment_queryjudge, item.getContent());
        // Checked rows get the highlighted background and the primary color, and unchecked rows
        // get the normal background and the light color. Both branches set both values because a
        // recycled holder keeps whatever the previous row set.
        if (item.isChecked()) {
            helper.setBackgroundRes(R.id.tv_coment_queryjudge, R.drawable.query_judge_comment);
            helper.setTextColor(R.id.tv_coment_queryjudge, context.getResources().getColor(R.color.color_primary));
        } else {
            helper.setBackgroundRes(R.id.tv_coment_queryjudge, R.drawable.query_judge_comment_normal);
            helper.setTextColor(R.id.tv_coment_queryjudge, context.getResources().getColor(R.color.text_color_primary_light_more));

        }

        // A new listener is attached on every bind and replaces the one on the recycled view. The
        // position is read when the tap happens, and the tap does nothing while no callback is
        // set.
        helper.getConvertView().setOnClickListener(new View.OnClickListener() {
                                                       @Override
                                                       public void onClick(View v) {
                                                           if (mainTypeItemClick != null) {
                                                               mainTypeItemClick.itemClick(0, 2105, 0, helper.getPosition());
                                                           }
                                                       }
                                                   }
        );

    }


    public void setContext(Context context) {
        this.context = context;
    }

    public List<QueryJudgeBean> getResults() {
        return data;
    }

    /**
     * Changes only the list that getResults returns. Nothing is passed to the base adapter here.
     */
    public void setResults(List<QueryJudgeBean> results) {
        this.data = results;
    }


    public void setClickListener(MainTypeAdapter.MainTypeItemClick mainTypeItemClick) {
        this.mainTypeItemClick = mainTypeItemClick;
    }
}
