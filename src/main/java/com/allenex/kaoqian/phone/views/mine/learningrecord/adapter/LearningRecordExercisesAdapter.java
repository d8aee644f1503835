/*
 * Binds exercise records to the same record item layout and picks the row's actions from the
 * record's status string. Status "1" shows the report and redo buttons: report opens the exam
 * engine's report for the record id, and redo starts an exam from the paper id. Status "2" shows
 * the continue row with an exercise icon and label and resumes the exam from the record id.
 * gotoActivity starts a class from the adapter's context, adding extras only when a bundle is
 * given.
 */
package com.allenex.kaoqian.phone.views.mine.learningrecord.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.allenex.data.model.mine.LearningRecordExercisesListBean;
import com.allenex.kaoqian.phone.R;
import com.allenex.kaoqian.phone.views.exam.ExamEngine;
import com.umeng.analytics.MobclickAgent;

public class LearningRecordExercisesAdapter extends BaseQuickAdapter<LearningRecordExercisesListBean.ListBean, BaseViewHolder> {

    public LearningRecordExercisesAdapter() {
        super(R.layout.mine_learning_record_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, final LearningRecordExercisesListBean.ListBean item) {
        helper.setImageResource(R.id.learning_record_item_bg_iv, R.mipmap.img_bg_zuoti);
        helper.setText(R.id.learning_record_item_time_tv, item.getStartTimeStr());
        helper.setText(R.id.learning_record_item_title_tv1, item.getPaperName());
        helper.setText(R.id.learning_record_item_title_tv2, item.getSSubjectName());
        helper.setText(R.id.learning_record_item_title_tv3, item.getPapertypeName());
        // Any other status changes no visibility, so a recycled holder keeps the rows of its
        // previous item. A null status throws NullPointerException in a string switch.
        switch (item.getStatus()) {
            case "1":
                helper.setVisible(R.id.learning_record_item_continu_ll, false);
                helper.setVisible(R.id.learning_record_item_exercise_ll, true);
                helper.getView(R.id.learning_record_item_report_fl).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The report is looked up by the record id, while redo below uses the
                        // paper id.
                        ExamEngine.getInstance().showReport(mContext, item.getId());
                    }
                });
                helper.getView(R.id.learning_record_item_redo_fl).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ExamEngine.getInstance().startExam(mContext, item.getPaperId());
                    }
                });
                break;
            case "2":
                helper.setVisible(R.id.learning_record_item_exercise_ll, false);
                helper.setVisible(R.id.learning_record_item_continu_ll, true);
                // Icon and label are set here because this row is shared with course records,
                // which use different text.
                helper.setImageResource(R.id.learning_record_item_continu_iv, R.mipmap.ico_mine_jixuzuoti);
                helper.setText(R.id.learning_record_item_continu_tv, "继续做题");
                helper.getView(R.id.learning_record_item_continu_ll).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ExamEngine.getInstance().continueExamFromRecord(mContext, item.getId());
                        // The analytics event is logged after the exam engine call returns.
                        MobclickAgent.onEvent(mContext, "Profile_studyRecord_continueExercise");
                    }
                });
                break;
        }

    }

    public void gotoActivity(Class<?> clz, Bundle mBundle) {
        Intent intent = new Intent(mContext, clz);
        if (mBundle != null) {
            intent.putExtras(mBundle);
        }
        mContext.startActivity(intent);
    }
}
