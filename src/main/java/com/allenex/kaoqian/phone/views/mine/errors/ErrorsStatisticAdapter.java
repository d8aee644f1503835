/*
 * Binds each ErrorStatisticQues row: knowledge-point name, importance stars, wrong-question count
 * and a play button shown only when a video was attached. Tapping play opens CoursePlayActivity
 * with the exam, course, lecture and subject ids and the clip's time range. Tapping recommend
 * passes the knowledge point and subject to ExamEngine.
 */
package com.allenex.kaoqian.phone.views.mine.errors;

import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.allenex.data.model.exam.newmodle.ErrorStatisticQues;
import com.allenex.kaoqian.phone.R;
import com.allenex.kaoqian.module.course.play.CoursePlayActivity;
import com.allenex.data.local.SharedPrefHelper;
import com.allenex.kaoqian.phone.views.exam.ExamEngine;

public class ErrorsStatisticAdapter extends BaseQuickAdapter<ErrorStatisticQues, BaseViewHolder> {


    public ErrorsStatisticAdapter() {
        super(R.layout.mine_errors_question_statistic_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, final ErrorStatisticQues item) {
        helper.setText(R.id.mine_errors_question_statistic_item_name,item.getKpName());
        // Importance comes as text and is parsed for the rating bar; "3" gives 3.0 stars.
        helper.setRating(R.id.mine_errors_question_statistic_item_star, Float.parseFloat(item.getImportance()));
        helper.setText(R.id.mine_errors_question_statistic_item_count,item.getCount()+"道");
        // The presenter sets hasVideo together with the video object, so the play button is
        // visible only for rows whose listener below can read a video.
        helper.setVisible(R.id.mine_errors_question_statistic_item_play,item.isHasVideo());
        // Listeners are set again on every bind because holders are recycled, and each one
        // captures the row's current item.
        helper.getView(R.id.mine_errors_question_statistic_item_play).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent_point_video = new Intent(getRecyclerView().getContext(), CoursePlayActivity.class);
                intent_point_video.putExtra("examId", SharedPrefHelper.getInstance().getExamId());
                intent_point_video.putExtra("lectureId", item.getErrorStatisticVideo().getLectureId());
                intent_point_video.putExtra("courseId", item.getErrorStatisticVideo().getCourseId());
                intent_point_video.putExtra("sSubjectId", item.getsSubjectId());
                // endTime and seekTime come from the video's end and start times, so playback
                // starts at the clip start and carries its end.
                intent_point_video.putExtra("endTime", item.getErrorStatisticVideo().getEndTime()); // 视频结束时间
                intent_point_video.putExtra("seekTime", item.getErrorStatisticVideo().getStartTime()); // 视频开始时间
                getRecyclerView().getContext().startActivity(intent_point_video);
            }
        });
        helper.getView(R.id.mine_errors_question_statistic_item_recomm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the knowledge-point id and subject id are passed; ExamEngine builds the
                // practice from them.
                ExamEngine.getInstance().recommExam(getRecyclerView().getContext(), item.getKpId(),item.getsSubjectId());
            }
        });

    }

}
