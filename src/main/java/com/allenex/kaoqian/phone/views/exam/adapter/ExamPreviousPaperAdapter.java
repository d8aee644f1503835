/*
 * Renders each past exam paper as a BaseQuickAdapter row, showing its name, question count and
 * time limit. Papers already done show the done icon, their score and a retry label; the others
 * hide the score and show a start label. In both states, tapping the button asks ExamEngine to
 * start that paper by id.
 */
package com.allenex.kaoqian.phone.views.exam.adapter;

import android.content.Context;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.allenex.data.model.exam.newmodle.ExamPreviousPaperVo;
import com.allenex.kaoqian.phone.R;
import com.allenex.kaoqian.phone.views.exam.ExamEngine;

import java.util.List;

/**
 * 考试列表适配器
 */
public class ExamPreviousPaperAdapter extends BaseQuickAdapter<ExamPreviousPaperVo, BaseViewHolder> {

    private Context context;

    public ExamPreviousPaperAdapter(Context context, int layoutResId, List<ExamPreviousPaperVo> data) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, final ExamPreviousPaperVo item) {
        if (item.isHasDone()) {
            helper.setImageResource(R.id.exam_previous_paper_item_title_img, R.drawable.exam_previous_paper_item_done);
            helper.setText(R.id.exam_previous_paper_item_score_tv, item.getScore());
            helper.setVisible(R.id.exam_previous_paper_item_score_body, true);
            helper.setText(R.id.exam_previous_paper_item_bt_tv, "重来");
        } else {
            helper.setImageResource(R.id.exam_previous_paper_item_title_img, R.drawable.exam_previous_paper_item_undo);
            // INVISIBLE rather than GONE keeps the score area's space, so undone rows keep the
            // layout of done rows; the setVisible call in the other branch restores it on a
            // recycled row.
            helper.getView(R.id.exam_previous_paper_item_score_body).setVisibility(View.INVISIBLE);
            helper.setText(R.id.exam_previous_paper_item_bt_tv, "开始");
        }
        helper.setText(R.id.exam_previous_paper_item_name, item.getName());
        helper.setText(R.id.exam_previous_paper_item_count, "共" + item.getQuestionNum() + "题");
        helper.setText(R.id.exam_previous_paper_item_time, "考试时间：" + item.getLimitedTime() + "分钟");
        // item is final so the listener captures this row's paper. The listener is set again on
        // every bind, so a recycled row starts the paper it now shows.
        helper.setOnClickListener(R.id.exam_previous_paper_item_bt_tv, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ExamEngine.getInstance().startExam(context, item.getId() + "");
            }
        });

    }
}
