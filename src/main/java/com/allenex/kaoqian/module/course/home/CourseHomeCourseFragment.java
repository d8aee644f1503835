/*
 * Shows one subject's course list and keeps a host screen informed about its sub-subject and
 * lecturer menu and about scrolling. Ids arrive as fragment arguments and are handed to
 * CourseHomeCourseFragment's presenter, which loads the list and calls setMenu before the items
 * reach initAdapter. initAdapter expands every stage and then collapses the ones CourseSp does not
 * have marked as expanded. Opening a course sets isNeedRefresh, so the next onResume reloads the
 * list and asks the host to refresh the last-played record.
 */
package com.allenex.kaoqian.module.course.home;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.allenex.kaoqian.lib.communication.sp.CommunicationSp;
import com.allenex.kaoqian.module.course.R;
import com.allenex.kaoqian.module.course.home.adapter.CourseHomeCourseAdapter;
import com.allenex.kaoqian.module.course.home.bean.CourseBean;
import com.allenex.kaoqian.module.course.home.bean.CourseListBean;
import com.allenex.kaoqian.module.course.home.bean.CourseStageBean;
import com.allenex.kaoqian.module.course.home.bean.SSubjectBean;
import com.allenex.kaoqian.module.course.home.view.CourseHomeFooterView;
import com.allenex.kaoqian.module.course.home.view.RecyclerViewScrollListener;
import com.allenex.kaoqian.module.course.util.CourseSp;
import com.allenex.lib.analytics.AnalyticsManager;
import com.allenex.lib.base.utils.ObjectUtils;
import com.allenex.lib.base.utils.ToastUtils;
import com.allenex.lib.base.view.list.nopage.AbstractSimpleNoPageFragment;
import com.allenex.lib.network.ServiceGenerator;
import com.allenex.lib.router.Router;
import com.allenex.lib.view.dialog.Dialog;
import com.allenex.lib.view.multiple.status.CustomErrorView;

import java.util.List;

public class CourseHomeCourseFragment extends AbstractSimpleNoPageFragment<MultiItemEntity, CourseHomeCoursePresenter>
        implements CourseHomeCourseView, OnCourseChangeListener, CourseHomeCourseAdapter.OnCourseClick {


    private String examId;
    private String sSubjectId;
    private String subjectId;
    private String lecturerId;
    private CustomErrorView customErrorView;
    /**
     * May stay null; every call through it is null-checked.
     */
    OnCourseMenuChangeListener onCourseMenuChangeListener;
    private List<SSubjectBean> sSubjectList;
    private CourseListBean.SelectLecturer selectLecturer;
    /**
     * Set when a course player is opened and cleared by the reload in onResume, so returning from
     * playback refreshes only once.
     */
    private boolean isNeedRefresh = false;
    private CourseHomeFooterView footer;

    public CourseHomeCourseFragment() {
    }

    /**
     * The argument keys must match the ones read back in onViewCreated.
     */
    public static CourseHomeCourseFragment getInstance(String examId, String subjectId, String sSubjectId) {
        Bundle bundle = new Bundle();
        bundle.putString("examId", examId);
        bundle.putString("subjectId", subjectId);
        bundle.putString("sSubjectId", sSubjectId);
        CourseHomeCourseFragment fragment = new CourseHomeCourseFragment();
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    protected boolean needRefresh() {
        return false;
    }

    @Override
    protected BaseQuickAdapter createAdapter() {
        CourseHomeCourseAdapter adapter = new CourseHomeCourseAdapter(data);
        adapter.setOnCourseClick(this);
        return adapter;
    }

    /**
     * Left empty because createAdapter returns CourseHomeCourseAdapter, which binds its own items.
     */
    @Override
    protected void convertItem(BaseViewHolder helper, MultiItemEntity item) {

    }

    @Override
    public void showLoading() {
        // The full-page loading state is shown only while the list is empty, so a reload keeps the
        // current courses on screen.
        if (ObjectUtils.isEmpty(getData())) {
            super.showLoading();
        }
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A new footer is added each time the view is created; reFreshFooter later switches it
        // between its service and no-service forms.
        footer = new CourseHomeFooterView(getContext());
        mAdapter.addFooterView(footer);
        // Scroll direction is forwarded to the host so it can react to the list moving up or down.
        recycler.addOnScrollListener(new RecyclerViewScrollListener() {
            @Override
            protected void onRecyclerUp() {
                if (onCourseMenuChangeListener != null) {
                    onCourseMenuChangeListener.onCourseRecyclerUp();
                }
            }

            @Override
            protected void onRecyclerDown() {
                if (onCourseMenuChangeListener != null) {
                    onCourseMenuChangeListener.OnCourseRecyclerDown();
                }
            }
        });

        // Requires the arguments bundle from getInstance. lecturerId is not in it, so the first
        // load uses the current field value, which is null unless getData ran before.
        Bundle arguments = getArguments();
        examId = arguments.getString("examId");
        subjectId = arguments.getString("subjectId");
        sSubjectId = arguments.getString("sSubjectId");
        getData(examId, subjectId, sSubjectId, lecturerId);
    }

    @Override
    public void onResume() {
        // Reloads only after a course was opened and only for a logged-in user, reusing the ids
        // saved by getData, then clears the flag so later resumes do not reload.
        if (isNeedRefresh && getPresenter() != null && CommunicationSp.isLogin()) {
            getPresenter().setData(examId, subjectId, sSubjectId, lecturerId);
            getPresenter().getData();
            if (onCourseMenuChangeListener != null) {
                onCourseMenuChangeListener.onContinueCourseRecord();
            }
            isNeedRefresh = false;
        }
        super.onResume();
    }

    @Override
    protected CourseHomeCoursePresenter createPresenter() {
        return new CourseHomeCoursePresenter(ServiceGenerator.createService(CourseHomeService.class));
    }

    @Override
    protected int getItemLayoutResId() {
        return R.layout.course_home_course_fragment_item;
    }

    @Override
    public void initAdapter(List<MultiItemEntity> data) {
        // The lecturer id is given to the adapter before super.initAdapter so it is in place when
        // items are bound.
        CourseHomeCourseAdapter adapter = (CourseHomeCourseAdapter) mAdapter;
        adapter.setLecturerId(lecturerId);
        super.initAdapter(data);
        //全部展开
        adapter.expandAll();
        List<MultiItemEntity> datas = adapter.getData();
        // Walks backwards because collapsing at index i removes only the children after i. For
        // [stageA, c1, c2, stageB, c3], collapsing stageB at 3 removes index 4, then stageA at 0
        // removes 1 and 2; indices still to visit are unchanged.
        for (int i = datas.size() - 1; i >= 0; i--) {
            MultiItemEntity multiItemEntity = datas.get(i);
            // Item type 0 is taken to be a CourseStageBean; its expand state is looked up per
            // lecturer and stage flag.
            if (multiItemEntity.getItemType() == 0) {
                CourseStageBean courseStageBean = (CourseStageBean) multiItemEntity;
                if (!CourseSp.isCourseStageExpand(lecturerId, courseStageBean.getStageFlag())) {
                    adapter.collapse(i, false);
                }
            }
        }
    }

    @Override
    public void showError(String msg) {
        if (mainStatusView != null) {
            // With no message the default error view is used; otherwise one CustomErrorView is
            // created once and reused with the new text.
            if (TextUtils.isEmpty(msg)) {
                mainStatusView.showError();
            } else {
                if (customErrorView == null) {
                    customErrorView = new CustomErrorView(mainStatusView.getContext());
                }
                customErrorView.setMessage(msg);

                mainStatusView.showError(customErrorView,
                        new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                                RelativeLayout.LayoutParams.MATCH_PARENT));
            }
        }
        // Sending nulls tells the host that no menu is available after a failed load.
        if (onCourseMenuChangeListener != null) {
            onCourseMenuChangeListener.onCourseMenuChange(null, null, null);
        }
    }

    @Override
    public void showEmpty(String msg) {
        // The message is ignored; a fixed full-size empty layout is shown.
        mainStatusView.showEmpty(R.layout.multiple_status_custom_nested_scroll_empty_view, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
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
    public void showLabelDialog(String labelName, String labelContent) {
        // Close and confirm both only dismiss the dialog, and the cancel button is hidden.
        new Dialog.Builder(getFragmentManager())
                .setLayoutRes(R.layout.dialog_common)
                .setScreenWidthAspect(0.840f)
                .setDialogAnimationRes(R.style.dialogScaleAlphaAnimateStyle)
                .addOnClickListener(R.id.iv_dialog_close, R.id.btn_dialog_confirm)
                .setOnBindViewListener(viewHolder -> viewHolder.setText(R.id.tv_dialog_title, labelName)
                        .setText(R.id.tv_dialog_content, labelContent)
                        .setVisibility(R.id.btn_dialog_cancel, View.GONE)
                        .setText(R.id.btn_dialog_confirm, "我知道了"))
                .setOnViewClickListener((viewHolder, view, dialog) -> dialog.dismiss())
                .create()
                .show();
    }


    @Override
    public void setMenu(List<SSubjectBean> sSubjectList, String sSubjectId, CourseListBean.SelectLecturer selectLecturer) {
        // Called by the presenter on each load. The sub-subject id from the server is saved per
        // subject before the footer and host are updated.
        this.sSubjectList = sSubjectList;
        this.sSubjectId = sSubjectId;
        this.selectLecturer = selectLecturer;
        CommunicationSp.setCourseSSubjectId(subjectId, sSubjectId);
        reFreshFooter();
        if (onCourseMenuChangeListener != null) {
            onCourseMenuChangeListener.onCourseMenuChange(sSubjectList, sSubjectId, selectLecturer);
        }
    }

    /**
     * A null list shows the no-service footer. Any non-null list, even empty, selects the service
     * footer and then hides it.
     */
    private void reFreshFooter() {
        if (sSubjectList == null) {
            footer.showCourseNoService();
        } else {
            footer.showService();
            footer.setVisibility(View.GONE);
        }
    }

    @Override
    public void updateMenu() {
        if (onCourseMenuChangeListener != null) {
            onCourseMenuChangeListener.onCourseMenuChange(sSubjectList, sSubjectId, selectLecturer);
        }
    }

    public void setOnCourseMenuChangeListener(OnCourseMenuChangeListener onCourseMenuChangeListener) {
        this.onCourseMenuChangeListener = onCourseMenuChangeListener;
    }

    /**
     * Stores the ids for later reloads in onResume. If the presenter does not exist yet, the ids
     * are only stored and nothing is requested.
     */
    public void getData(String examId, String subjectId, String sSubjectId, String lecturerId) {
        this.examId = examId;
        this.subjectId = subjectId;
        this.sSubjectId = sSubjectId;
        this.lecturerId = lecturerId;
        if (getPresenter() != null) {
            getPresenter().setData(examId, subjectId, sSubjectId, lecturerId);
            getPresenter().getData();
        }
    }

    @Override
    public void onDestroyView() {
        // Scroll listeners are cleared before the recycler reference is dropped, so the anonymous
        // listener and its host callbacks are released with the view.
        if (recycler != null) {
            recycler.clearOnScrollListeners();
            recycler = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onCourseLabelClick(CourseBean courseBean) {
        getPresenter().getCourseLabelContent(courseBean.getLabelName(), courseBean.getId());
    }

    @Override
    public void onCourseItemClick(int position, CourseBean courseBean) {

        // A course with no courseware (cwNumber 0 or less) shows a "not started" toast instead of
        // opening the player.
        if (courseBean.getCwNumber() > 0) {
            // The fourth argument is true when an end lecture time exists, meaning the user has a
            // place to resume from.
            Router.goToCoursePlay(examId, courseBean.getId() + "", courseBean.getEndLectureId(),
                    ObjectUtils.isNotEmpty(courseBean.getEndLectureTime()),
                    CommunicationSp.isAskService(examId));
            isNeedRefresh = true;
            traceClickEvent(position, courseBean.getName(), courseBean.getId(), courseBean.stageFlag);
        } else {
            ToastUtils.showToast("暂未开课");
        }
    }

    private void traceClickEvent(int position, String courseName, long courseId, int stageFlag) {
        // The event id carries the list position, so position 3 gives
        // "b-study-index.class_list.3".
        AnalyticsManager.getInstance().traceClickEvent(String.format("b-study-index.class_list.%d", position),
                "examId", examId,
                "subjectId", subjectId,
                "modelLevel1", sSubjectId,
                "modelLevel2", stageFlag,
                "name", courseName,
                "courseId", courseId);
    }

    /**
     * Implemented by the host that owns the sub-subject and lecturer menu.
     */
    public interface OnCourseMenuChangeListener {
        void onCourseMenuChange(List<SSubjectBean> sSubjectList, String sSubjectId, CourseListBean.SelectLecturer selectLecturer);

        void onCourseRecyclerUp();

        void OnCourseRecyclerDown();

        /**
         * 上次播放课程课程记录
         */
        void onContinueCourseRecord();
    }
}
