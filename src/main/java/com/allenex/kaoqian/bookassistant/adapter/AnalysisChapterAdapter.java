/*
 * Shows each test paper of an exercise-analysis chapter as a list row with its image, its name and
 * a line of exercise and learner counts. Tapping a row first records a click event that carries
 * the exam, subject and paper identifiers, then opens the answer-analysis screen for that paper.
 * The exam and subject ids are fixed when the adapter is built and are only used in that click
 * event.
 */
package com.allenex.kaoqian.bookassistant.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.allenex.kaoqian.bookassistant.R;
import com.allenex.kaoqian.bookassistant.bean.ExerciseAnalysisChapterBean;
import com.allenex.lib.analytics.AnalyticsManager;
import com.allenex.lib.base.imageloader.ILFactory;
import com.allenex.lib.router.Router;
import com.growingio.android.sdk.autoburry.VdsAgent;

import java.util.List;

public class AnalysisChapterAdapter extends BaseQuickAdapter<ExerciseAnalysisChapterBean.SubjectsBean.TestPapersBean, BaseViewHolder> {

    /**
     * Not shown in the row; it is sent with every click event together with subjectId.
     */
    private long examId;

    private long subjectId;

    private Activity activity;

    public AnalysisChapterAdapter(List<ExerciseAnalysisChapterBean.SubjectsBean.TestPapersBean> data, Activity activity, long examId, long subjectId) {
        super(R.layout.exercise_analysis_chapter_item, data);
        this.activity = activity;
        this.examId = examId;
        this.subjectId = subjectId;
    }

    @Override
    protected void convert(BaseViewHolder helper, ExerciseAnalysisChapterBean.SubjectsBean.TestPapersBean item) {
        // The image and text are set again on each bind, because row views are recycled between
        // papers.
        ILFactory.getLoader().loadNet(((ImageView) helper.getView(R.id.iv_exercise_analysis_chapter)), item.getImage());
        // Counts are joined into one line, so 20 exercises and 5 finished learners give "20道题  |
        // 5人已学".
        helper.setText(R.id.tv_exercise_analysis_chapter_title, item.getName())
                .setText(R.id.tv_exercise_analysis_chapter_content, item.getExerciseCount() + "道题  |  " + item.getLearnFinishCount() + "人已学");
        // A new listener is set on each bind so that it captures the paper now bound to this
        // recycled row.
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // The event name ends with the layout position read at click time, so a tap on the
                // fourth row sends "b-question-analysis.model_list.3".
                AnalyticsManager.getInstance()
                        .traceClickEvent("b-question-analysis.model_list." + helper.getLayoutPosition(), "examId", examId, "subjectId", subjectId, "paperId", item.getId(), "paperName", item.getName());
                // Navigation comes after the trace call, so the event is recorded before the
                // screen changes.
                Router.goToExerciseAnalysisAnswer(item.getId());
            }
        });

    }

}
