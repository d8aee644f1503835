/*
 * Lists practice papers for a chapter with progress and accuracy. A tap on a row starts that
 * paper's exam through ExamEngine.
 */
package com.allenex.kaoqian.phone.views.exam.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.allenex.data.model.exam.newmodle.ExamPreviousPaperVo;
import com.allenex.kaoqian.phone.R;
import com.allenex.kaoqian.phone.views.exam.ExamEngine;

import java.util.List;

public class ExamChapterPracticeListAdapter extends BaseQuickAdapter<ExamPreviousPaperVo, BaseViewHolder> {
    private Context context;
    public ExamChapterPracticeListAdapter(Context context, int layoutResId, List<ExamPreviousPaperVo> data) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, final ExamPreviousPaperVo item) {
        helper.setText(R.id.exam_chapter_practice_item_name, item.getName());
        // An empty done count is shown as 0. For example, no progress on 20 questions renders
        // "0/20".
        helper.setText(R.id.exam_chapter_practice_item_count, (TextUtils.isEmpty(item.getDoneNum())?"0":item.getDoneNum()) + "/" +  item.getQuestionNum());
        // The accuracy label and value are hidden together when there is no accuracy, and shown
        // together otherwise.
        if (TextUtils.isEmpty(item.getAccuracy())) {
            helper.setVisible(R.id.exam_chapter_practice_item_persent_hint, false);
            helper.setVisible(R.id.exam_chapter_practice_item_persent, false);
        } else {
            helper.setVisible(R.id.exam_chapter_practice_item_persent_hint, true);
            helper.setVisible(R.id.exam_chapter_practice_item_persent, true);
            helper.setText(R.id.exam_chapter_practice_item_persent, item.getAccuracy());
        }
        // The listener is set again on every bind, so a recycled row always starts the exam of the
        // item it currently shows. The id is passed as a string.
        helper.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ExamEngine.getInstance().startExam(context, item.getId()+"");
            }
        });
    }
}
