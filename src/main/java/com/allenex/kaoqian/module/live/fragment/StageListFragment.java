/*
 * Shows one subject's stages in a drop-down menu and lists the live courses of the chosen stage,
 * saving each course to the local database. When the view is created, it reads the exam, subject
 * and tab index from its arguments and builds the menu and the course list. It loads the stages
 * once it is the first tab or becomes visible. The presenter's stages go to showPhashDatas, which
 * picks the stage at phashPostion and asks for its courses; showPhashLiveDatas then fills the list
 * and stores the courses. Menu picks, the adapter's up and down callbacks and retry all move
 * phashPostion and selected together before asking for courses again.
 */
package com.allenex.kaoqian.module.live.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.allenex.kaoqian.lib.communication.sp.CommunicationSp;
import com.allenex.kaoqian.module.live.LiveCourseActivity;
import com.allenex.kaoqian.module.live.R;
import com.allenex.kaoqian.module.live.adapter.PhashAdapter;
import com.allenex.kaoqian.module.live.adapter.StageListAdapter;
import com.allenex.kaoqian.module.live.bean.PhashBean;
import com.allenex.kaoqian.module.live.bean.PhashLiveListBean;
import com.allenex.lib.base.mvp.BaseMvpFragment;
import com.allenex.lib.base.utils.NetworkUtils;
import com.allenex.lib.base.utils.ObjectUtils;
import com.allenex.lib.base.utils.RxLifecycleUtils;
import com.allenex.lib.db.AllenexDataBase;
import com.allenex.lib.db.entity.LivePhashCourse;
import com.allenex.lib.view.droup.down.menu.DropDownMenuLayout;
import com.allenex.lib.view.droup.down.menu.DropDownMenuTitle;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class StageListFragment extends BaseMvpFragment<StageListPresenter> implements StageListView, StageListAdapter.OnWeekListclickListener, View.OnClickListener {
    private RelativeLayout stageTop;
    private DropDownMenuTitle drpTitle;
    private DropDownMenuLayout menuLayout;
    private PhashAdapter phashAdapter;
    private RecyclerView listRecyle;
    private StageListAdapter stageListAdapter;
    private String subjectId, examId;
    /**
     * Tab index from the arguments; index 0 loads its stages as soon as the view exists.
     */
    private int index;
    /**
     * Index in phashBeans of the shown stage, starting at 0; it is kept in step with selected, the
     * title text and the menu adapter's selection.
     */
    private int phashPostion;
    /**
     * Stays empty until a non-empty stage list arrives; while empty, becoming visible triggers a
     * load, and retry asks for stages instead of courses.
     */
    private List<PhashBean.StageListBean> phashBeans;
    /**
     * Courses last shown; onWeekListClick indexes into it by list position.
     */
    private List<PhashLiveListBean.StageCourseBean.LiveCourseListBean> stageList;
    /**
     * Visibility hints can arrive before the views exist, so loading on visibility waits until
     * this is set.
     */
    private boolean isInit;
    /**
     * Stage whose value is sent as the phash in course requests and stored as the phash id of
     * saved courses.
     */
    private PhashBean.StageListBean selected;

    /**
     * Values go into the arguments Bundle rather than fields, so they survive the fragment being
     * recreated; initView reads them back.
     */
    public static StageListFragment newInstance(String examId, String subjectId, int index) {
        StageListFragment fragment = new StageListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("examId", examId);
        bundle.putString("subjectId", subjectId);
        bundle.putInt("index", index);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Set before initView, so later visibility changes may load data; initView itself covers a
        // tab that is already visible.
        isInit = true;
        initView(view);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Loads only once views exist and no stages are held, so returning to a tab that has
        // stages does not refetch. Example: the user swipes to tab 2 for the first time; isInit is
        // true and phashBeans is empty, so getData runs.
        if (isVisibleToUser && isInit && ObjectUtils.isEmpty(phashBeans)) {
            getData();
        }
    }

    /**
     * When offline, this shows the no-network status instead of requesting; onRetryClick later
     * repeats the right request.
     */
    private void getData() {
        //初始化数据
        if (NetworkUtils.isConnected()) {
            getPresenter().getData(subjectId);
        } else {
            showNoNetwork("");
        }
    }

    @Override
    public void showPhashDatas(List<PhashBean.StageListBean> phashBeans) {
        // A null or empty answer shows the empty state and leaves the previously held stages
        // untouched.
        if (!ObjectUtils.isEmpty(phashBeans)) {
            this.phashBeans = phashBeans;
            stageTop.setVisibility(View.VISIBLE);
            phashAdapter.setNewData(this.phashBeans);
            // phashPostion is not reset here, so a reload picks the same index as before, or 0 on
            // the first load.
            selected = this.phashBeans.get(phashPostion);
            drpTitle.setText(selected.getLabel());
            getPresenter().getLiveData(subjectId, selected.getValue());
        } else {
            showEmpty("");
        }
    }

    @Override
    public void showPhashLiveDatas(List<PhashLiveListBean.StageCourseBean.LiveCourseListBean> stageList) {
        this.stageList = stageList;
        // The last two arguments are true when a stage exists before, and after, the current one.
        // With 3 stages, position 0 gives (false, true), 1 gives (true, true) and 2 gives (true,
        // false); a single stage gives (false, false).
        if (phashPostion > 0 && phashPostion < phashBeans.size() - 1) {
            stageListAdapter.setDates(stageList, true, true);
        } else if (phashPostion == 0 && phashBeans.size() == 1) {
            stageListAdapter.setDates(stageList, false, false);
        } else if (phashPostion == 0 && phashBeans.size() > 1) {
            stageListAdapter.setDates(stageList, false, true);
        } else if (phashPostion == phashBeans.size() - 1 && phashPostion != 0) {
            stageListAdapter.setDates(stageList, true, false);
        }
        // The adapter is set again on each answer so the list rebinds to the new data.
        listRecyle.setAdapter(stageListAdapter);
        // Stores the courses only after they are on screen; the write runs on a background thread.
        insertDB(stageList);
    }

    //插入数据库
    private void insertDB(List<PhashLiveListBean.StageCourseBean.LiveCourseListBean> list) {
        String jsonContent = JSON.toJSONString(list);
        LivePhashCourse courseBean = new LivePhashCourse();
        courseBean.setUserId(CommunicationSp.getUserId());
        courseBean.setExamId(examId);
        courseBean.setSubjectId(subjectId);
        courseBean.setPhashId(selected.getValue());
        courseBean.setJsonContent(jsonContent);
        Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> e) throws Exception {
                for (PhashLiveListBean.StageCourseBean.LiveCourseListBean bean : list) {
                    courseBean.setCourseId(bean.getId());
                    courseBean.setName(bean.getName());
                    courseBean.setSSubjectId(bean.getSSubjectId());
                    courseBean.setSSubjectName(bean.getSSubjectName());
                    courseBean.setBackgroundPath(bean.getBackgroundPath());
                    courseBean.setStageId(bean.getStageId());
                    courseBean.setLectureCount(bean.getLectureCount());
                    courseBean.setFinishLectureCount(bean.getFinishLectureCount());
                    courseBean.setLearningMemberCount(bean.getLearningMemberCount());
                    // An empty lecturer picture list is stored as an empty string, not as JSON.
                    courseBean.setLecturerPicPaths(ObjectUtils.isEmpty(bean.getLecturerPicPaths()) ? "" : JSON.toJSONString(bean.getLecturerPicPaths()));
                    AllenexDataBase.getInstance().livePhashCourseDao().insertAndUpdate(courseBean);
                }
                // Only completion is signalled; nothing downstream uses a value.
                e.onComplete();
            }
        }).subscribeOn(Schedulers.io())
                .as(RxLifecycleUtils.bindLifecycle(this)).subscribe();
    }

    @Override
    public void showError(String error) {
        super.showError(error);
        // Hides the stage header when no stage has loaded, and keeps it visible otherwise so the
        // user can still switch stages after a failed course load.
        if (ObjectUtils.isEmpty(phashBeans)) stageTop.setVisibility(View.GONE);
        else stageTop.setVisibility(View.VISIBLE);
    }

    @Override
    protected StageListPresenter createPresenter() {
        return new StageListPresenter();
    }

    @Override
    protected int getStatusId() {
        return R.id.stagelist_status;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.stage_list_fragment;
    }

    private void initView(View v) {
        subjectId = getArguments().getString("subjectId");
        examId = getArguments().getString("examId");
        index = getArguments().getInt("index");
        stageTop = (RelativeLayout) v.findViewById(R.id.stage_rl);
        drpTitle = (DropDownMenuTitle) v.findViewById(R.id.drp_title);
        menuLayout = (DropDownMenuLayout) v.findViewById(R.id.menu_layout);
        listRecyle = (RecyclerView) v.findViewById(R.id.list_recyle);
        drpTitle.setOnClickListener(this);
        listRecyle.setLayoutManager(new LinearLayoutManager(getContext()));
        stageListAdapter = new StageListAdapter(getContext());
        stageListAdapter.setListener(this);
        // Hides the menu layout's existing children; the menu list added in initMenu also starts
        // hidden.
        int childCount = menuLayout.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childAt = menuLayout.getChildAt(i);
            childAt.setVisibility(View.GONE);
        }
        // The adapter shares this list, and its emptiness is what setUserVisibleHint checks.
        phashBeans = new ArrayList<>();
        initMenu();
        // The first tab loads at once; other tabs wait for setUserVisibleHint unless they are
        // already visible.
        if (index == 0 || getUserVisibleHint()) getData();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.drp_title) {
            // Only one menu is added, at position 0, so the title always toggles that one.
            menuLayout.switchMenu(0);
        }
    }

    @Override
    public void onWeekListClick(int position) {
        Intent intent = new Intent(getActivity(), LiveCourseActivity.class);
        intent.putExtra("examId", examId);
        // The position comes from the course adapter and matches stageList from the last
        // showPhashLiveDatas.
        intent.putExtra("liveCourseId", stageList.get(position).getId());
        startActivity(intent);
    }

    @Override
    public void onStageUpClick() {
        if (NetworkUtils.isConnected()) {
            // At the first stage nothing happens; when offline, a toast is shown and the position
            // stays as it is.
            if (phashPostion > 0) {
                phashPostion = phashPostion - 1;
                selected = phashBeans.get(phashPostion);
                drpTitle.setText(selected.getLabel());
                phashAdapter.setSelectPosition(phashPostion);
                getPresenter().getLiveData(subjectId, selected.getValue());
            }
        } else {
            showToast(getResources().getString(R.string.no_network_view_hint));
        }
    }

    @Override
    public void onStageDownClick() {
        if (NetworkUtils.isConnected()) {
            // At the last stage nothing happens, mirroring onStageUpClick.
            if (phashPostion < phashBeans.size() - 1) {
                phashPostion = phashPostion + 1;
                selected = phashBeans.get(phashPostion);
                drpTitle.setText(selected.getLabel());
                phashAdapter.setSelectPosition(phashPostion);
                getPresenter().getLiveData(subjectId, selected.getValue());
            }
        } else {
            showToast(getResources().getString(R.string.no_network_view_hint));
        }
    }

    private void initMenu() {
        phashAdapter = new PhashAdapter(getContext(), phashBeans);
        RecyclerView listview = getMenuListview(phashAdapter);
        phashAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // When offline, a pick is ignored, and picking the current stage does not refetch;
                // the menu closes in every case.
                if (NetworkUtils.isConnected()) {
                    if (phashPostion != position) {
                        selected = phashBeans.get(position);
                        drpTitle.setText(selected.getLabel());
                        phashPostion = position;
                        phashAdapter.setSelectPosition(phashPostion);
                        getPresenter().getLiveData(subjectId, phashBeans.get(position).getValue());
                    }
                }
                menuLayout.closeMenu();
            }
        });
        menuLayout.addMenuView(listview);
        // Keeps the title's open or closed look in step with menu 0 however the menu is opened or
        // closed.
        menuLayout.setOnOpenCloseListener(new DropDownMenuLayout.OnOpenCloseListener() {
            @Override
            public void onCloseMenu(int pos) {
                if (pos == 0) {
                    drpTitle.closeMenu();
                }
            }

            @Override
            public void onOpenMenu(int pos) {
                if (pos == 0) {
                    drpTitle.openMenu();
                }
            }
        });
    }

    /**
     * The list is created hidden with wrap-content height; the drop-down layout decides when to
     * show it.
     */
    private RecyclerView getMenuListview(BaseQuickAdapter adapter) {
        RecyclerView recyclerView = new RecyclerView(getContext());
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        recyclerView.setVisibility(View.GONE);
        return recyclerView;
    }

    @Override
    protected void onRetryClick() {
        if (NetworkUtils.isConnected()) {
            if (ObjectUtils.isEmpty(phashBeans)) {
                getPresenter().getData(subjectId);
            } else {
                getPresenter().getLiveData(subjectId, selected.getValue());
            }
        } else {
            showNoNetwork("");
        }
    }
}
