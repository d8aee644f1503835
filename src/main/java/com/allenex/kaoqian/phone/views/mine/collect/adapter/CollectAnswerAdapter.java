/*
 * Binds collected question-and-answer entries to list rows that show an essence badge, title,
 * content, author and date, and opens the detail screen when a row is tapped. A tap records the
 * row's layout position in clickPosition, and a later CollectAnswerDeleteEvent received through
 * EventBus removes that recorded row. The two subject ids set through the setters are copied into
 * the detail screen's extras, so they should be set before any row can be tapped.
 */
package com.allenex.kaoqian.phone.views.mine.collect.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.allenex.core.utils.StringUtils;
import com.allenex.data.model.mine.CollectAnswer;
import com.allenex.kaoqian.phone.R;
import com.allenex.kaoqian.phone.views.mine.collect.event.CollectAnswerDeleteEvent;
import com.allenex.kaoqian.phone.views.query.activity.QueryDetailActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class CollectAnswerAdapter extends BaseQuickAdapter<CollectAnswer.ListBean, BaseViewHolder> {

    private String subjectId;
    private String sSubjectId;
    /**
     * Layout position of the most recently tapped row; the delete handler removes whatever row
     * this holds, so it only points at a real row after a tap.
     */
    private int clickPosition;

    public CollectAnswerAdapter() {
        super(R.layout.mine_collect_answer_item);
        // Registration happens once per adapter here, which is what lets onMainThreadEvent receive
        // delete events.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void convert(BaseViewHolder helper, final CollectAnswer.ListBean item) {

        // The status layout is hidden for every row, whatever the item holds.
        helper.setVisible(R.id.collect_answer_item_status_ll,false);
        // Only the exact string "0" counts as a plain entry and hides the badge; any other value
        // shows it, and a null value would throw on equals.
        if (item.getEssence().equals("0")) {
            //普通
            helper.setVisible(R.id.collect_answer_item_essence_iv, false);
        } else {
            //精华
            helper.setImageResource(R.id.collect_answer_item_essence_iv, R.mipmap.tag_qa_selected);
            helper.setVisible(R.id.collect_answer_item_essence_iv, true);
        }
        helper.setText(R.id.collect_answer_item_title_tv, item.getTitle());
        helper.setText(R.id.collect_answer_item_content_tv, item.getContent());
        helper.setText(R.id.collect_answer_item_user_tv, StringUtils.changeNameShow(item.getCreateBy()));
        helper.setText(R.id.collect_answer_item_time_tv, item.getCreateDate());
        helper.getView(R.id.collect_answer_item_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at tap time, not bind time, so it reflects any moves since
                // the row was bound.
                clickPosition = helper.getLayoutPosition();
                Bundle bundle=new Bundle();
                bundle.putString("qaId",item.getId());
                bundle.putString("subjectId",subjectId);
                bundle.putString("sSubjectId",sSubjectId);
                gotoActivity(QueryDetailActivity.class,bundle);
            }
        });
    }

    /**
     * The Intent uses the RecyclerView's context, so the adapter must already be attached to a
     * RecyclerView; a null bundle starts the activity with no extras.
     */
    public void gotoActivity(Class<?> clz, Bundle bundle) {
        Intent intent = new Intent(getRecyclerView().getContext(), clz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        getRecyclerView().getContext().startActivity(intent);
    }
    public void setSubjectId(String subjectId) {
        this.subjectId = subjectId;
    }

    public void setsSubjectId(String sSubjectId) {
        this.sSubjectId = sSubjectId;
    }


    @Subscribe
    public void onMainThreadEvent(CollectAnswerDeleteEvent event) {
        remove(clickPosition);
    }

}
