/*
 * Renders each lecture of one course as a row: its name, an optional tip that opens a dialog, and
 * a horizontal strip of numbered correction entries. Taps on a row or an entry become course
 * playback requests. The course id is stored by setNewData(String, List) and read by every
 * playback call, so that overload is the one to call when loading data. The nested adapter's
 * selectPosition holds the chosen entry: a tap on a number sets it, and a tap on the row reads it
 * to pick the start time. Row backgrounds and the divider depend on where the row sits in the
 * list.
 */
package com.allenex.kaoqian.module.course.corrections;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.allenex.kaoqian.lib.communication.sp.CommunicationSp;
import com.allenex.kaoqian.module.course.R;
import com.allenex.kaoqian.module.course.data.CourseCorrectionsListBean;
import com.allenex.lib.base.utils.ObjectUtils;
import com.allenex.lib.router.Router;
import com.allenex.lib.view.dialog.Dialog;
import com.growingio.android.sdk.autoburry.VdsAgent;

import java.util.List;

/**
 * function： 课程纠错 课程章节列表
 */
public class CourseCorrectionsLectureAdapter extends BaseQuickAdapter<CourseCorrectionsListBean.CourseInfosBean.LectureInfosBean, BaseViewHolder> {
    /**
     * Supplies the fragment manager for the dialog, the context for the nested layout manager and
     * the exam id sent with every playback call.
     */
    private CourseCorrectionsActivity activity;

    public CourseCorrectionsLectureAdapter(CourseCorrectionsActivity context) {
        super(R.layout.course_corrections_lecture_item);
        this.activity = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, CourseCorrectionsListBean.CourseInfosBean.LectureInfosBean item) {
        helper.setText(R.id.course_correction_item_name, item.getLectureName());
        // This library's setGone makes the tip view VISIBLE only when the lecture has non-empty
        // tip text, and GONE otherwise.
        helper.setGone(R.id.course_correction_item_tip, ObjectUtils.isNotEmpty(item.getCorrectionsTip()));
        helper.getView(R.id.course_correction_item_tip).setOnClickListener(v -> {
            VdsAgent.lambdaOnClick(v);
            // The dialog shows the tip of the lecture bound here; the confirm view is the only one
            // registered for clicks, so pressing it dismisses the dialog.
            new Dialog.Builder(activity.getSupportFragmentManager())
                    .setLayoutRes(R.layout.dialog_course_correction_tip_layout)
                    .setScreenWidthAspect(0.9f)
                    .setGravity(Gravity.CENTER)
                    .setTag("courseCorrectionTipDialog")
                    .setCancelableOutside(true)
                    .setDialogAnimationRes(R.style.anim_controller_dialog)
                    .setOnBindViewListener(bindViewHolder -> bindViewHolder.setText(R.id.course_correction_tip_content, item.getCorrectionsTip()))
                    .addOnClickListener(R.id.cpirse_correction_tip_confirm)
                    .setOnViewClickListener((viewHolder, view, dialog) -> {
                        dialog.dismiss();
                    })
                    .create()
                    .show();
        });
        // A new nested adapter is built on every bind, so the choice falls back to the first entry
        // whenever a row is rebound; the row listener below captures this same instance.
        CourseCorrectionTimesAdapter timesAdapter = new CourseCorrectionTimesAdapter();
        RecyclerView recyclerView = helper.getView(R.id.course_correction_item_times);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false));
        timesAdapter.bindToRecyclerView(recyclerView);
        timesAdapter.setNewData(item.getCorrectInfos());
        timesAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                timesAdapter.setSelectPosition(position);
                // Reads the lecture at the row's current layout position rather than the item
                // captured at bind time; this local hides the outer item parameter.
                CourseCorrectionsListBean.CourseInfosBean.LectureInfosBean item = getData().get(helper.getLayoutPosition());
                // Opens playback for this lecture at the start time of the tapped entry, passing
                // the exam id and the course id stored by setNewData.
                Router.goToCoursePlay(
                        activity.getExamId()//String
                        , courseId//String
                        , item.getLectureId() + ""//String
                        , (boolean) true//boolean
                        , CommunicationSp.isAskService(activity.getExamId())//boolean
                        , true,
                        item.getCorrectInfos().get(position).getStartTime());
            }
        });
        helper.getView(R.id.course_correction_item_layout).setOnClickListener(v -> {
            VdsAgent.lambdaOnClick(v);
            CourseCorrectionsListBean.CourseInfosBean.LectureInfosBean lectureInfo = getData().get(helper.getLayoutPosition());
            // With entries present, playback starts at the chosen entry, which is index 0 if no
            // number was tapped; with an empty or missing list the start time is null.
            if (ObjectUtils.isNotEmpty(lectureInfo.getCorrectInfos())) {
                Router.goToCoursePlay(
                        activity.getExamId()//String
                        , courseId//String
                        , lectureInfo.getLectureId() + ""//String
                        , (boolean) true//boolean
                        , CommunicationSp.isAskService(activity.getExamId())//boolean
                        , true,
                        lectureInfo.getCorrectInfos().get(timesAdapter.getSelectPosition()).getStartTime());
            } else {
                Router.goToCoursePlay(
                        activity.getExamId()//String
                        , courseId//String
                        , lectureInfo.getLectureId() + ""//String
                        , (boolean) true//boolean
                        , CommunicationSp.isAskService(activity.getExamId())//boolean
                        , true,
                        null);
            }
        });
        // A single row gets bg11; otherwise the first row gets bg5, the last bg6 and any row
        // between is white. With three rows, positions 0, 1 and 2 get bg5, white and bg6.
        if (getItemCount() == 1) {
            helper.setBackgroundRes(R.id.course_correction_item_layout, R.drawable.course_corrections_bg11);
        } else if (helper.getLayoutPosition() == 0) {
            helper.setBackgroundRes(R.id.course_correction_item_layout, R.drawable.course_corrections_bg5);
        } else if (helper.getLayoutPosition() == getData().size() - 1) {
            helper.setBackgroundRes(R.id.course_correction_item_layout, R.drawable.course_corrections_bg6);
        } else {
            helper.setBackgroundColor(R.id.course_correction_item_layout, Color.WHITE);
        }
        // The divider shows under every row but the last; setVisible hides it with INVISIBLE, so
        // the last row keeps the divider's space.
        helper.setVisible(R.id.course_correction_item_line, helper.getLayoutPosition() != getData().size() - 1);
    }

    /**
     * Shows one numbered tab per correction entry and highlights the tab at selectPosition.
     */
    class CourseCorrectionTimesAdapter extends BaseQuickAdapter<CourseCorrectionsListBean.CourseInfosBean.LectureInfosBean.CorrectInfosBean, BaseViewHolder> {
        /**
         * Starts at 0, so the first tab is highlighted before any tap.
         */
        private int selectPosition;

        public CourseCorrectionTimesAdapter() {
            super(R.layout.course_corrections_time_item);
        }

        @Override
        protected void convert(BaseViewHolder helper, CourseCorrectionsListBean.CourseInfosBean.LectureInfosBean.CorrectInfosBean item) {
            // Labels are one-based: entries at positions 0, 1 and 2 show 1, 2 and 3.
            helper.setText(R.id.course_corrections_time_text, (helper.getLayoutPosition() + 1) + "");
            helper.setBackgroundRes(R.id.course_corrections_time_text, selectPosition == helper.getLayoutPosition() ? R.drawable.course_corrections_bg10 : R.drawable.course_corrections_bg9);
            helper.setTextColor(R.id.course_corrections_time_text, Color.parseColor(selectPosition == helper.getLayoutPosition() ? "#FF402A" : "#A6A6AB"));
        }

        public int getSelectPosition() {
            return selectPosition;
        }

        /**
         * notifyDataSetChanged rebinds every tab, so the old highlight is cleared and the new one
         * drawn.
         */
        public void setSelectPosition(int selectPosition) {
            this.selectPosition = selectPosition;
            notifyDataSetChanged();
        }
    }

    /**
     * Set only by setNewData(String, List); the inherited setNewData(List) leaves it unchanged,
     * and it is null until the first call.
     */
    private String courseId;

    public void setNewData(String id, List<CourseCorrectionsListBean.CourseInfosBean.LectureInfosBean> data) {
        this.courseId = id;
        super.setNewData(data);
    }

}
