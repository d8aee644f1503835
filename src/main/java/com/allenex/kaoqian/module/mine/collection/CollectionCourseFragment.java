/*
 * Shows a paged list of collected course lectures for one subject and season. The first load runs
 * as soon as the view is created, and later loads wait until the page is visible and a reload has
 * been requested. Ids from newInstance are read in onViewCreated, and refreshDatas replaces them
 * and flags a reload. The presenter reads the ids back through getSubjectId and getSsubjectId for
 * every page request, and tapping a row opens playback for that lecture.
 */
package com.allenex.kaoqian.module.mine.collection;

import android.os.Bundle;
import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.allenex.kaoqian.lib.communication.sp.CommunicationSp;
import com.allenex.kaoqian.module.mine.R;
import com.allenex.kaoqian.module.mine.bean.CollectCourse;
import com.allenex.lib.base.utils.NetworkUtils;
import com.allenex.lib.base.view.list.page.AbstractSimplePageFragment;
import com.allenex.lib.router.Router;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

public class CollectionCourseFragment extends AbstractSimplePageFragment<CollectCourse.ListBean, CollectionCoursePresenter>
        implements CollectionFragmentView<CollectCourse.ListBean> {

    private String sSubjectId;
    private String subjectId;
    private boolean isVisibleToUser;
    private boolean isViewInit;
    /**
     * Starts true and is set again by refreshDatas; it is cleared only once a request is actually
     * sent, so showing the page again does not refetch unchanged data.
     */
    private boolean isNeedLoad = true;
    /**
     * Stays true until the first request goes out with a connection; while it is true an offline
     * load shows the full no-network view instead of a toast.
     */
    private boolean isFirstIn = true;

    public static CollectionCourseFragment newInstance(String subjectId, String sSubjectId) {
        CollectionCourseFragment fragment = new CollectionCourseFragment();
        Bundle bundle = new Bundle();
        bundle.putString("sSubjectId", sSubjectId);
        bundle.putString("subjectId", subjectId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        isViewInit = true;
        sSubjectId = getArguments().getString("sSubjectId");
        subjectId = getArguments().getString("subjectId");
        // Loads at once whatever the visibility hint is, unlike setUserVisibleHint, which waits
        // for the page to be shown.
        getNetData();
    }

    @Override
    public String getSsubjectId() {
        return sSubjectId;
    }

    @Override
    public String getSubjectId() {
        return subjectId;
    }

    /**
     * Stores the new ids and marks a reload; while the page is hidden the fetch is postponed until
     * setUserVisibleHint reports it visible.
     */
    public void refreshDatas(String subjectId, String sSubjectId) {
        isNeedLoad = true;
        this.subjectId = subjectId;
        this.sSubjectId = sSubjectId;
        if (isVisibleToUser) {
            getNetData();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        // Visibility hints can arrive before the view exists; this guard keeps the presenter from
        // loading before onViewCreated has run.
        if (isViewInit) {
            if (isNeedLoad && isVisibleToUser) getNetData();
        }
    }

    /**
     * The flags are cleared only on the connected branch, so an offline attempt leaves isNeedLoad
     * set and the next time the page becomes visible it tries again.
     */
    private void getNetData() {
        if (NetworkUtils.isConnected()) {
            //有网络
            isNeedLoad = false;
            isFirstIn = false;
            getPresenter().getData();
        } else {
            if (isFirstIn) {
                showNoNetwork("");
            } else {
                showToast(getResources().getString(R.string.no_network_view_hint));
            }
        }
    }

    @Override
    protected int getItemLayoutResId() {
        return R.layout.mine_collect_course_item;
    }

    @Override
    protected void convertItem(BaseViewHolder helper, CollectCourse.ListBean item) {
        helper.setText(R.id.tv_title, item.getLectureOrder() + " " + item.getLectureName());
        helper.setText(R.id.tv_descrip, item.getCourseName());
        String createDate = item.getCreateDate();
        // Keeps only the text before the first space, so a day-and-time value shows just its day
        // part followed by the label; createDate must be non-null here.
        helper.setText(R.id.tv_time, createDate.split(" ")[0] + " 收藏");
        //课程开播
        helper.getView(R.id.ll_course_content).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // The playback route gets the exam, course and lecture ids, a true flag, and the
                // per-exam isAskService setting read from CommunicationSp.
                Router.goToCoursePlay(item.getExamId(), item.getCourseId(), item.getLectureId(), true, CommunicationSp.isAskService(item.getExamId()));
            }
        });
    }

    @Override
    protected CollectionCoursePresenter createPresenter() {
        return new CollectionCoursePresenter();
    }

    @Override
    protected void onRetryClick() {
        getNetData();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // When offline, the base refresh is skipped: the toast reports the problem and showContent
        // leaves the refreshing state with the current list kept.
        if (NetworkUtils.isConnected()) {
            //有网络
            super.onRefresh(refreshLayout);
        } else {
            showToast(getResources().getString(R.string.no_network_view_hint));
            showContent();
        }
    }
}
