/*
 * Binds course learning records to the shared record item layout and lets the user resume
 * playback. convert fills the texts and background image, shows the continue row and wires its
 * click. With a network the click opens the play screen. Offline, it opens it only if a local
 * course exists for the current user; otherwise it shows a no-network toast. gotoPlayActivity
 * packs the record into a Bundle, and gotoActivity starts the screen from the adapter's context.
 */
package com.allenex.kaoqian.phone.views.mine.learningrecord.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.allenex.core.utils.NetWorkUtils;
import com.allenex.core.utils.ToastBarUtils;
import com.allenex.data.local.SharedPrefHelper;
import com.allenex.data.model.mine.LearningRecordCourseListBean;
import com.allenex.lib.db.entity.Course;
import com.allenex.kaoqian.phone.R;
import com.allenex.kaoqian.module.course.play.CoursePlayActivity;
import com.allenex.lib.db.service.CourseDbService;
import com.umeng.analytics.MobclickAgent;

public class LearningRecordCourseAdapter extends BaseQuickAdapter<LearningRecordCourseListBean.RecordListBean, BaseViewHolder> {

    public LearningRecordCourseAdapter() {
        super(R.layout.mine_learning_record_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, final LearningRecordCourseListBean.RecordListBean item) {
        helper.setImageResource(R.id.learning_record_item_bg_iv, R.mipmap.img_bg_tingke);
        helper.setText(R.id.learning_record_item_time_tv, item.getCreateDate());
        // Chapter name, lecture order and lecture name are joined with single spaces, so "Ch1",
        // "3", "Intro" becomes "Ch1 3 Intro"; a null part shows as "null" through string
        // concatenation.
        helper.setText(R.id.learning_record_item_title_tv1, item.getChapterName() + " " + item.getLectureOrder() + " " + item.getLectureName());
        helper.setText(R.id.learning_record_item_title_tv2, item.getSSubjectName());
        helper.setText(R.id.learning_record_item_title_tv3, item.getCourseName());
        // The layout is shared with the exercises adapter, which can hide this row, so it is made
        // visible on each bind.
        helper.setVisible(R.id.learning_record_item_continu_ll, true);
        helper.getView(R.id.learning_record_item_continu_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NetWorkUtils.isNetworkAvailable(mContext)) {
                    gotoPlayActivity(item);
                } else {
                    // The offline fallback looks up the course by the current user id and the
                    // record's course id.
                    Course courseDetail = CourseDbService.queryCourse(SharedPrefHelper.getInstance().getUserId(), item.getCourseId());
                    if (courseDetail != null) {
                        //有Local Course
                        gotoPlayActivity(item);
                    } else {
                        ToastBarUtils.showToast(mContext, mContext.getString(R.string.app_nonetwork_message));
                    }
                }
                // The event is logged on every click, whether or not the play screen opens.
                MobclickAgent.onEvent(mContext, "Profile_studyRecord_continuePlay");
            }
        });
    }

    private void gotoPlayActivity(LearningRecordCourseListBean.RecordListBean item) {
        Bundle bundle = new Bundle();
        bundle.putString("sSubjectId", item.getSSubjectId());
        // The exam id comes from shared preferences, not from the record.
        bundle.putString("examId", SharedPrefHelper.getInstance().getExamId());
        bundle.putString("courseId", item.getCourseId());
        bundle.putString("lectureId", item.getLectrueId());
        // The record's end time is passed under the seekTime key.
        bundle.putString("seekTime", item.getEndTime());
        gotoActivity(CoursePlayActivity.class, bundle);
    }

    public void gotoActivity(Class<?> clz, Bundle mBundle) {
        Intent intent = new Intent(mContext, clz);
        // With a null bundle the activity starts with no extras.
        if (mBundle != null) {
            intent.putExtras(mBundle);
        }
        mContext.startActivity(intent);
    }
}
