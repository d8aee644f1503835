/*
 * Screen for switching a lecturer's after-class correction courses: it shows the current lecturer,
 * a horizontal strip of courses and a vertical list of the selected course's lectures. Data
 * arrives through two view callbacks. The lecturer-list callback sets teacherId and the name
 * label. The course-list callback resets both adapters to course 0. Picking another lecturer in
 * the bottom dialog stores the new teacherId and asks the presenter for that lecturer's courses,
 * and tapping a course swaps the lecture list. showError and the course callback switch the status
 * background and the name label between the error state and the content state.
 */
package com.allenex.kaoqian.module.course.corrections;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.app.hubert.guide.NewbieGuide;
import com.app.hubert.guide.model.GuidePage;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.allenex.kaoqian.module.course.R;
import com.allenex.kaoqian.module.course.data.CourseCorrectionsListBean;
import com.allenex.kaoqian.module.course.data.CourseCorrectionsTeacherBean;
import com.allenex.lib.base.imageloader.ILFactory;
import com.allenex.lib.base.imageloader.ILoader;
import com.allenex.lib.base.mvp.BaseMvpActivity;
import com.allenex.lib.view.dialog.ListDialog;
import com.allenex.lib.view.dialog.base.BaseAdapter;
import com.allenex.lib.view.dialog.base.BindViewHolder;

/** 课后变更目录 */
public class CourseCorrectionsActivity extends BaseMvpActivity<CourseCorrectionsPresenter> implements CourseCorrectionsView {

    /**
     * Filled by ARouter.inject in onCreate from the route's extras. The field stays non-private
     * because ARouter cannot inject private fields, and it reaches the presenter through
     * getExamId.
     */
    @Autowired
    String examId;
    @Autowired
    String subjectId;

    /**
     * Shows the current lecturer's name with an up or down arrow on its right; tapping it opens
     * the lecturer dialog.
     */
    private TextView teacherName;
    private RecyclerView courseRecyclerView, lectureRecyclerView;

    private CourseCorrectionsLectureAdapter courseCorrectionsLectureAdapter;
    private CourseCorrectionsCourseAdapter courseCorrectionsCourseAdapter;
    /**
     * Latest lecturer and course lists received. The click handlers and the dialog adapter index
     * into these, so each must be set before the user taps the matching view.
     */
    private CourseCorrectionsTeacherBean courseCorrectionsTeacherBean;
    private CourseCorrectionsListBean courseCorrectionsListBean;

    /**
     * Id of the lecturer whose courses are shown. It is compared with a tapped dialog entry, so
     * picking the same lecturer again makes no request.
     */
    private String teacherId;

    @Override
    protected CourseCorrectionsPresenter createPresenter() {
        return new CourseCorrectionsPresenter();
    }

    @Override
    protected int getStatusId() {
        return R.id.status_view;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.course_activity_course_corrections;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection fills examId and subjectId here; until this line the getters return null.
        ARouter.getInstance().inject(this);
        setTitle("变更目录");
        teacherName = findViewById(R.id.course_correction_top_teacher);
        courseRecyclerView = findViewById(R.id.course_correction_course);
        lectureRecyclerView = findViewById(R.id.course_correction_lecture);
        teacherName.setOnClickListener(v -> {
            // With a single lecturer there is nothing to switch to, so only a toast is shown.
            // Otherwise the arrow flips up and the dialog opens, and the dialog's dismiss listener
            // flips it back down.
            if (courseCorrectionsTeacherBean.getLecturerList().size() == 1) {
                showToast("暂无其他老师课程进行变更");
            } else {
                teacherName.setCompoundDrawablesWithIntrinsicBounds(null,null, getDrawable(R.mipmap.course_corrections_teacher_up),null);
                createSwitchTeacherDialog();
            }
        });

        courseCorrectionsLectureAdapter = new CourseCorrectionsLectureAdapter(this);
        lectureRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        courseCorrectionsLectureAdapter.bindToRecyclerView(lectureRecyclerView);

        courseCorrectionsCourseAdapter = new CourseCorrectionsCourseAdapter();
        courseRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        courseCorrectionsCourseAdapter.bindToRecyclerView(courseRecyclerView);
        courseCorrectionsCourseAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                courseCorrectionsCourseAdapter.setSelectPosition(position);
                // The lecture adapter gets both the course id and that course's lecture list;
                // scrolling to 0 keeps a newly selected course from opening partway down its list.
                courseCorrectionsLectureAdapter.setNewData(courseCorrectionsListBean.getCourseInfos().get(position).getCourseId(), courseCorrectionsListBean.getCourseInfos().get(position).getLectureInfos());
                lectureRecyclerView.scrollToPosition(0);
            }
        });
    }

    @Override
    public String getExamId() {
        return examId;
    }

    @Override
    public String getSubjectId() {
        return subjectId;
    }

    @Override
    public void showError(String message) {
        super.showError(message);
        // The error state uses its own background and hides the lecturer label;
        // getCourseCorrectionCourseListBean undoes both when content arrives.
        mainStatusView.setBackgroundResource(R.drawable.course_corrections_bg11);
        teacherName.setVisibility(View.GONE);
    }

    @Override
    protected void onRetryClick() {
        super.onRetryClick();
        // Retry restarts from the lecturer list, because the course request takes a lecturer id.
        getPresenter().getCourseCorrectionsTeacherList();
    }

    @Override
    public void getCourseCorrectionTeacherListBean(CourseCorrectionsTeacherBean bean) {
        this.courseCorrectionsTeacherBean = bean;
        // The first lecturer becomes the current one; the two trailing spaces keep the name clear
        // of the arrow drawable on its right.
        teacherId = bean.getLecturerList().get(0).getLecturerId();
        teacherName.setText(bean.getLecturerList().get(0).getLecturerName() + "  ");
        //变更目录提示
        NewbieGuide.with(this)
                .setLabel("course_corrections_guide")
                .setShowCounts(1)
                .addGuidePage(GuidePage.newInstance()
                        .setLayoutRes(R.layout.course_corrections_guide_layout, R.id.course_corrections_guide_layout)
                )
                .show();
    }

    @Override
    public void getCourseCorrectionCourseListBean(CourseCorrectionsListBean bean) {
        showContent();
        mainStatusView.setBackgroundResource(R.color.transparent);
        teacherName.setVisibility(View.VISIBLE);
        this.courseCorrectionsListBean = bean;
        //重置选中状态
        courseCorrectionsCourseAdapter.setSelectPosition(0);
        courseCorrectionsCourseAdapter.setNewData(bean.getCourseInfos());
        // The lecture list is filled from course 0 to match the selection reset above, then
        // scrolled to the top.
        courseCorrectionsLectureAdapter.setNewData(bean.getCourseInfos().get(0).getCourseId(), bean.getCourseInfos().get(0).getLectureInfos());
        lectureRecyclerView.scrollToPosition(0);
    }

    private void createSwitchTeacherDialog() {
        new ListDialog.Builder(getSupportFragmentManager())
                .setListLayoutRes(R.layout.course_corrections_teacher_layout, 0)
                .setScreenWidthAspect(1.0f)
                .setGravity(Gravity.BOTTOM)
                .setTag("courseCorrectionTeacherDialog")
                .setCancelableOutside(true)
                .setDialogAnimationRes(R.style.anim_controller_dialog)
                .setAdapter(new CourseCorrectionTeacherAdapter())
                .setOnAdapterItemClickListener(new BaseAdapter.OnAdapterItemClickListener() {
                    @Override
                    public void onItemClick(BindViewHolder holder, int position, Object item, ListDialog listDialog) {
                        // Only a different lecturer triggers a new course request. The dialog
                        // closes either way, and its dismiss listener restores the down arrow.
                        if (!teacherId.equals(courseCorrectionsTeacherBean.getLecturerList().get(position).getLecturerId())) {
                            teacherId = courseCorrectionsTeacherBean.getLecturerList().get(position).getLecturerId();
                            teacherName.setText(courseCorrectionsTeacherBean.getLecturerList().get(position).getLecturerName() + "  ");
                            getPresenter().getCourseCorrectionsCourseList(teacherId);
                        }
                        listDialog.dismiss();
                    }
                })
                .addOnClickListener(R.id.course_correction_teacher_cancel)
                .setOnViewClickListener((VH, v, dialog) -> {
                    // The cancel button, registered through addOnClickListener above, just closes
                    // the dialog.
                    dialog.dismiss();
                })
                .setOnDismissListener(dialog -> {
                    teacherName.setCompoundDrawablesWithIntrinsicBounds(null,null, getDrawable(R.mipmap.course_corrections_teacher_down),null);
                })
                .create().show();
    }

    /**
     * An inner class, so it can read the activity's lecturer bean and teacherId; it is built from
     * the lecturer list, so that list must have arrived first.
     */
    class CourseCorrectionTeacherAdapter extends BaseAdapter<CourseCorrectionsTeacherBean.LecturerListBean> {
        public CourseCorrectionTeacherAdapter() {
            super(R.layout.course_corrections_teacher_item, courseCorrectionsTeacherBean.getLecturerList());
        }

        @Override
        protected void onBind(BindViewHolder holder, int position, CourseCorrectionsTeacherBean.LecturerListBean item) {
            holder.setText(R.id.course_correction_teacher_item_name, item.getLecturerName());
            // The entry whose lecturer id matches teacherId gets red #FF402A text and the bg7 ring
            // behind its avatar; every other entry gets dark grey #323945 text and a white
            // background.
            holder.setTextColor(R.id.course_correction_teacher_item_name, Color.parseColor(item.getLecturerId() == teacherId ? "#FF402A" : "#323945"));
            ILFactory.getLoader().loadCircle((ImageView) holder.getView(R.id.course_correction_teacher_item_head2), item.getCartoonPicPath(), new ILoader.Options(R.mipmap.course_corrections_default_head, R.mipmap.course_corrections_default_head));
            holder.setBackgroundRes(R.id.course_correction_teacher_item_head1, item.getLecturerId() == teacherId ? R.drawable.course_corrections_bg7 : R.color.white);
        }
    }
}
