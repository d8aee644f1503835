/*
 * Binds collected exercise questions to rows that show the question-type name in coloured brackets
 * before the short title, and hands the tap to ExamEngine to show the question detail. The tapped
 * row's position is stored, so a CollectExercisesDeleteEvent received through EventBus removes
 * that row.
 */
package com.allenex.kaoqian.phone.views.mine.collect.adapter;

import android.text.Html;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.allenex.data.model.mine.CollectExercises;
import com.allenex.kaoqian.phone.R;
import com.allenex.kaoqian.phone.views.exam.ExamEngine;
import com.allenex.kaoqian.phone.views.mine.collect.event.CollectExercisesDeleteEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class CollectExercisesAdapter extends BaseQuickAdapter<CollectExercises.QuestionListBean, BaseViewHolder> {
    private int clickPosition;

    public CollectExercisesAdapter() {
        super(R.layout.mine_collect_item);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void convert(BaseViewHolder helper, final CollectExercises.QuestionListBean item) {
        // The type name is wrapped in a font tag for Html.fromHtml; type "Single" and title "Q1"
        // render as "【Single】Q1" with the bracketed part coloured.
        String order = "<font color=\"#ff8d34\">【" + item.getSeasonQuestionVo().getChoicetypeName() + "】</font>";
        helper.setText(R.id.collect_item_tv, Html.fromHtml(order + item.getSeasonQuestionVo().getShortTitle()));
        helper.getView(R.id.collect_item_fl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickPosition = helper.getLayoutPosition();
                // All three ids come from the item's nested question object, which must be
                // non-null here and in convert.
                ExamEngine.getInstance().showQuesDetail(mContext, item.getSeasonQuestionVo().getQuestionId(), item.getSeasonQuestionVo().getSSubjectId(), item.getSeasonQuestionVo().getSubjectId());
            }
        });
    }

    @Subscribe
    public void onMainThreadEvent(CollectExercisesDeleteEvent event) {
        // Drops the row recorded at the last tap; the event holds no position of its own.
        remove(clickPosition);
    }

}
