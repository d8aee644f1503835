/*
 * Binds QueryFragmentBean items into query_fragment_item rows. Each row shows a title, cleaned
 * content, a formatted creator name, the creation date, and a tag image plus status row chosen
 * from essence, answer status and read status. Only taps on the cv_content card are forwarded,
 * with code 2102 and the holder position, to an optional MainTypeAdapter.MainTypeItemClick. A
 * position set through setPosition applies to every row bound afterwards. When that position is 0,
 * it forces the answer-status display even for items with an essence value.
 */
package com.allenex.kaoqian.phone.views.query.adapter;

import android.content.Context;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.allenex.core.utils.StringUtils;
import com.allenex.data.model.query.QueryFragmentBean;
import com.allenex.kaoqian.phone.R;
import com.allenex.kaoqian.phone.views.main.fragemnt.adapter.MainTypeAdapter;

import java.util.ArrayList;
import java.util.List;

public class QueryFragmentAdapter extends BaseQuickAdapter<QueryFragmentBean, BaseViewHolder> {

    private Context context;

    /**
     * Defaults to 0, so unless setPosition gives another value, every row takes the answer-status
     * branch below.
     */
    private int position;
    private MainTypeAdapter.MainTypeItemClick mainTypeItemClick;
    private List<QueryFragmentBean> data = new ArrayList<>();

    public QueryFragmentAdapter() {
        super(R.layout.query_fragment_item);
    }

    public QueryFragmentAdapter(Context context, List<QueryFragmentBean> data, MainTypeAdapter.MainTypeItemClick mainTypeItemClick) {
        super(R.layout.query_fragment_item, data);
        this.context = context;
        this.data = data;
        this.mainTypeItemClick = mainTypeItemClick;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final QueryFragmentBean item) {

        // The click is bound to the cv_content view only, so taps elsewhere in the row are not
        // forwarded.
        helper.getView(R.id.cv_content).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mainTypeItemClick != null) {
                    mainTypeItemClick.itemClick(0, 2102, 0, helper.getPosition());
                }

            }
        });
        helper.setText(R.id.queryfragment_title_tv, item.getTitle());

        String content = item.getContent();
        if (!StringUtils.isEmpty(content)) {
            // Strips the literal [" and "] sequences when both bracket characters occur, so
            // ["abc"] becomes abc. A value like [abc] without quotes passes through unchanged.
            if (content.contains("[") && content.contains("]")) {
                content = content.replace("[\"", "").replace("\"]", "");
            }
        }
        helper.setText(R.id.queryfragment_content_tv, content);
        helper.setText(R.id.queryfragment_teacher_tv, StringUtils.changeNameShow(item.getCreateBy()));
        // Either an empty essence or position 0 selects the answer-status display. Otherwise only
        // the essence decides the tag, and the status row stays hidden.
        if (StringUtils.isEmpty(item.getEssence()) || position == 0) {
            helper.setVisible(R.id.queryfragment_essence_iv, true);
            // Answer status 0 shows the status row without its tv_status label, the expected
            // answer time from getEndDate, and the no-answer tag.
            if (item.getAnswerStatus() == 0) {
                //未回答
                helper.setVisible(R.id.ll_status, true);
                helper.setVisible(R.id.tv_status, false);
                helper.setText(R.id.tv_repay_time, "预计回答时间：" + item.getEndDate());
                // Colors come from the base adapter's mContext, not the context field.
                helper.setTextColor(R.id.tv_repay_time, mContext.getResources().getColor(R.color.text_color_primary));
                helper.setImageResource(R.id.queryfragment_essence_iv, R.mipmap.tag_qa_noanswer);
            } else {
                // Any other answer status shows the answer date and the answered tag. The status
                // row and its label appear only when read status is 1, and otherwise the row is
                // hidden.
                helper.setText(R.id.tv_repay_time, "回答时间：" + item.getAnswerDate());
                helper.setTextColor(R.id.tv_repay_time, mContext.getResources().getColor(R.color.text_color_primary));
                helper.setImageResource(R.id.queryfragment_essence_iv, R.mipmap.tag_qa_answered);
                if (item.getReadStatus() == 1) {
                    helper.setVisible(R.id.ll_status, true);
                    helper.setVisible(R.id.tv_status, true);
                } else {
                    helper.setVisible(R.id.ll_status, false);
                }

            }
        }else{
            helper.setVisible(R.id.ll_status, false);
            // An essence of "0" hides the tag, and any other non-empty value shows the selected
            // tag.
            if (item.getEssence().equals("0")) {
                helper.setVisible(R.id.queryfragment_essence_iv, false);

            } else {
                helper.setImageResource(R.id.queryfragment_essence_iv, R.mipmap.tag_qa_selected);
                helper.setVisible(R.id.queryfragment_essence_iv, true);
            }
        }



        helper.setText(R.id.queryfragment_time_tv, item.getCreateDate());

    }



    public void setContext(Context context) {
        this.context = context;
    }

    public List<QueryFragmentBean> getResults() {
        return data;
    }

    public void setResults(List<QueryFragmentBean> data) {
        this.data = data;
    }

    public void setClickListener(MainTypeAdapter.MainTypeItemClick mainTypeItemClick) {
        this.mainTypeItemClick = mainTypeItemClick;
    }

    /**
     * A new value affects only rows bound afterwards, so rows already on screen keep their look
     * until they are rebound.
     */
    public void setPosition(int position) {
        this.position = position;
    }
}
