/*
 * Shows one live course's detail page: header image, title, replay count, learning progress, the
 * lecture list and a "continue learning" bar for the last watched lecture. initView reads examId
 * and liveCourseId from the Intent during onCreate and wires the views. The presenter loads the
 * course (through initDatas, onRetryClick, and each resume after the first), then calls
 * showResult, which fills the views and rebuilds the list. Tapping the study button or the
 * continue bar opens LiveActivity at the last lecture. The download icon routes to the download
 * page with the same exam and course ids.
 */
package com.allenex.kaoqian.module.live;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.allenex.kaoqian.module.live.adapter.LiveCourseAdapter;
import com.allenex.lib.base.imageloader.ILFactory;
import com.allenex.lib.base.mvp.BaseMvpActivity;
import com.allenex.lib.base.utils.NetworkUtils;
import com.allenex.lib.base.utils.ObjectUtils;
import com.allenex.lib.base.utils.SizeUtils;
import com.allenex.lib.db.entity.LiveCourse;
import com.allenex.lib.db.entity.LiveLecture;
import com.allenex.lib.router.Router;
import com.allenex.lib.view.multiple.status.MultipleStatusView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.growingio.android.sdk.autoburry.VdsAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * @describe 选课直播
 */
public class LiveCourseActivity extends BaseMvpActivity<LiveCoursePresenter> implements LiveCourseView, View.OnClickListener {

    private String examId;
    private String liveCourseId;

    private TextView tvTips;
    private MultipleStatusView livecourseStatus;
    private AppBarLayout barContent;
    private CollapsingToolbarLayout mCollapsingToolbarLayout;
    private ImageView iv;
    private ImageView imgBack;
    private ImageView imgDownload;
    private TextView tvBarTitle;
    private TextView tvReviewNums;
    private LinearLayout llMiddleContent;
    private TextView tvPercent;
    private ProgressBar progressBar;
    private TextView tvCourseInfo;
    private TextView tvStudy;
    private TextView tvOrder;
    private RecyclerView recyleCourse;
    private View emptyView;
    private LinearLayout llContinue;
    private TextView tvContinueTitle;
    private TextView tvContinueTime;
    private ImageView imgHead;
    /**
     * Starts empty and is handed to the adapter in initView. showResult then replaces it with the
     * course's lecture list, which may be null.
     */
    private List<LiveLecture> list = new ArrayList<>();
    private LiveCourseAdapter adapter;
    /**
     * Stays null until the first showResult. Until then, gotoLiveActivity does nothing.
     */
    private LiveCourse liveCourseItemBean;

    // 是否首次进入
    private boolean isFirstIn = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    @Override
    public void initDatas() {
        // Loads only when connected. Otherwise it switches to the no-network state with an empty
        // message, and no request is made.
        if (NetworkUtils.isConnected()) {
            getPresenter().getLiveCourseDatas(liveCourseId);
        } else {
            showNoNetwork("");
        }
    }


    /**
     * 事件监听
     *
     * @param view
     */
    @Override
    public void onClick(View view) {
        // Reports every click to the VdsAgent before it is dispatched by view id.
        VdsAgent.onClick(this, view);
        int id = view.getId();
        if (id == R.id.img_back) {
            finish();
        } else if (id == R.id.tv_study) {
            // The study button and the continue bar both go through the same method, so both open
            // the last watched lecture.
            gotoLiveActivity();
        } else if (id == R.id.ll_continue) {
            gotoLiveActivity();
        } else if (id == R.id.img_download) {
            Router.goToDownloadMore(2, examId, liveCourseId);
        }
    }

    /**
     * 进入继续学习
     */
    private void gotoLiveActivity() {
        if (liveCourseItemBean == null) {
            return;
        }
        LiveLecture liveLectureBeanDB = liveCourseItemBean.getLastLiveNumber();
        // Without a last watched lecture, the tap is ignored.
        if (liveCourseItemBean.getLastLiveNumber() != null) {
            Intent intent = new Intent(this, LiveActivity.class);
            // These keys match the extras the ARouter injector reads. "classId" carries the
            // lecture id, and examId comes from this page, not from the lecture. liveName and
            // isFree are not put, so the injector sets them to null.
            intent.putExtra("examId", examId);
            intent.putExtra("channelId", liveLectureBeanDB.getChannelId());
            intent.putExtra("classId", liveLectureBeanDB.getId());
            intent.putExtra("liveCourseId", liveLectureBeanDB.getLiveCourseId());
            long lastEndTime = 0;
            try {
                // A null or non-numeric lastEndTime throws NumberFormatException. That exception
                // is swallowed, so "startTime" falls back to 0.
                lastEndTime = Long.parseLong(liveLectureBeanDB.getLastEndTime());
            } catch (NumberFormatException e) {

            }
            intent.putExtra("startTime", lastEndTime);
            startActivity(intent);
        }
    }

    @Override
    public void showResult(LiveCourse liveCourseItemBean) {

        //开始绑定数据
        List<LiveLecture> liveLectureBeanList = liveCourseItemBean.getLiveNumberList();


        //对列表中的数据进行赋值
        if (liveLectureBeanList != null) {
            for (LiveLecture itemBean : liveLectureBeanList) {
                // Each lecture is stamped with this page's examId before the list reaches the
                // adapter, because the server data does not set it here.
                itemBean.setExamId(examId);
            }
        }
        this.liveCourseItemBean = liveCourseItemBean;
        //顶部大图
        ILFactory.getLoader().loadNet(iv, liveCourseItemBean.getBackgroundPath());
        //list模块显示
        list = liveLectureBeanList;
        tvBarTitle.setText(liveCourseItemBean.getName());
        tvReviewNums.setText(String.format("已生成%d讲回放", liveCourseItemBean.getReviewCount()));
        // The tips line shows the server's learnProgress text as is. The percent label and the
        // progress bar both use learnProgressRate.
        tvTips.setText(liveCourseItemBean.getLearnProgress());
        //下面tips模块显示
        int finishLectureCount = liveCourseItemBean.getFinishLectureCount();
        int lectureCount = liveCourseItemBean.getLectureCount();
        int learnProgressRate = liveCourseItemBean.getLearnProgressRate();

        tvPercent.setText(learnProgressRate + "");
        progressBar.setProgress(learnProgressRate);

        tvCourseInfo.setText(String.format("已学%d讲/共%d讲", finishLectureCount, lectureCount));
        //显示课程列表
        initList();
        // The continue bar is refreshed after the list, so every reload re-shows it for the latest
        // last-watched lecture.
        initContinueData(liveCourseItemBean.getLastLiveNumber());
    }

    /**
     * 实时刷新的继续学习的逻辑
     * 上次没有看完
     *
     * @param lectureBeanDB
     */
    private void initContinueData(LiveLecture lectureBeanDB) {
        // A null lecture hides the bar, so a course with no watch history never shows it.
        if (lectureBeanDB == null) {
            llContinue.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(llContinue, View.GONE);
        } else {
            llContinue.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(llContinue, View.VISIBLE);
            tvContinueTitle.setText(lectureBeanDB.getName());
            long lastEndTime = 0;
            try {
                lastEndTime = Long.parseLong(lectureBeanDB.getLastEndTime());
            } catch (NumberFormatException e) {

            }
            // lastEndTime is in seconds and generateTime expects milliseconds. For example, "3725"
            // becomes 3725000, which prints as "01时02分05秒".
            tvContinueTime.setText("上次学到" + generateTime(lastEndTime * 1000));
            ILFactory.getLoader().loadCorner(imgHead, lectureBeanDB.getLecturerPic(), 8);
            // Hides the bar after 5000 ms whether or not it was tapped. Each showResult posts a
            // new delayed hide.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    llContinue.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(llContinue, View.GONE);
                }
            }, 5000);
        }
    }

    /**
     * 返回 00时00分00秒，不足一小时时返回 00分00秒
     *
     * @param time
     * @return
     */
    public String generateTime(long time) {
        // Converts milliseconds to whole seconds, then splits them. For example, 125000 becomes
        // 125 s, which is 2 min 5 s and prints "02分05秒". Hours are not wrapped, so 90000 s prints
        // as 25 hours.
        int totalSeconds = (int) (time / 1000);
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;
        return hours > 0 ? String.format("%02d时%02d分%02d秒", hours, minutes, seconds) : String.format("%02d分%02d秒", minutes, seconds);
    }

    private void initList() {
        // A null or empty list shows the empty view. A non-empty list hides it and pushes the new
        // data into the same adapter.
        if (!ObjectUtils.isEmpty(list)) {
            emptyView.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(emptyView, View.GONE);
            adapter.setNewData(list);
            recyleCourse.setAdapter(adapter);
        } else {
            emptyView.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(emptyView, View.VISIBLE);
        }
    }

    @Override
    protected LiveCoursePresenter createPresenter() {
        return new LiveCoursePresenter();
    }

    @Override
    protected int getStatusId() {
        return R.id.livecourse_status;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.live_course_activity;
    }


    private void initView() {
        getSupportActionBar().hide();
        examId = getIntent().getStringExtra("examId");
        liveCourseId = getIntent().getStringExtra("liveCourseId");
        tvTips = (TextView) findViewById(R.id.tv_tips);
        livecourseStatus = (MultipleStatusView) findViewById(R.id.livecourse_status);
        barContent = (AppBarLayout) findViewById(R.id.bar_content);
        mCollapsingToolbarLayout = (CollapsingToolbarLayout) findViewById(R.id.mCollapsingToolbarLayout);
        iv = (ImageView) findViewById(R.id.iv);
        imgBack = (ImageView) findViewById(R.id.img_back);
        imgDownload = (ImageView) findViewById(R.id.img_download);
        tvBarTitle = (TextView) findViewById(R.id.tv_bar_title);
        tvReviewNums = (TextView) findViewById(R.id.tv_review_nums);
        llMiddleContent = (LinearLayout) findViewById(R.id.ll_middle_content);
        tvPercent = (TextView) findViewById(R.id.tv_percent);
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        tvCourseInfo = (TextView) findViewById(R.id.tv_course_info);
        tvStudy = (TextView) findViewById(R.id.tv_study);
        tvOrder = (TextView) findViewById(R.id.tv_order);
        recyleCourse = (RecyclerView) findViewById(R.id.recyle_course);
        emptyView = findViewById(R.id.empty_view);
        llContinue = (LinearLayout) findViewById(R.id.ll_continue);
        tvContinueTitle = (TextView) findViewById(R.id.tv_continue_title);
        tvContinueTime = (TextView) findViewById(R.id.tv_continue_time);
        imgHead = (ImageView) findViewById(R.id.img_head);

        llContinue.setOnClickListener(this);
        imgBack.setOnClickListener(this);
        tvStudy.setOnClickListener(this);
        imgDownload.setOnClickListener(this);

        // The header fades over the first 100 dp of collapse. At an offset of -50 dp the ratio is
        // 0.5, so the middle block's alpha is 0.5 and the title is 21 instead of 24.
        final int height = SizeUtils.dp2px(100);
        barContent.addOnOffsetChangedListener(new AppBarLayout.BaseOnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                float radio = Math.abs((float) verticalOffset / height);
                llMiddleContent.setAlpha(1 - radio);
                tvBarTitle.setTextSize(24 - 6 * radio);
            }
        });
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        recyleCourse.setLayoutManager(layoutManager);
        // The adapter is created once with the initial empty list. Later data arrives through
        // setNewData in initList.
        adapter = new LiveCourseAdapter(this, list, liveCourseId);
    }

    @Override
    protected void onRetryClick() {
        if (NetworkUtils.isConnected()) {
            getPresenter().getLiveCourseDatas(liveCourseId);
        } else {
            showNoNetwork("");
        }
    }

    //第一次进入不回调，之后回到页面时刷新数据
    @Override
    protected void onResume() {
        super.onResume();
        // Skips the first resume, which follows creation. Later resumes reload only when connected
        // and do nothing silently when offline.
        if (!isFirstIn) {
            if (NetworkUtils.isConnected()) {
                getPresenter().getLiveCourseDatas(liveCourseId);
            }
        } else {
            isFirstIn = false;
        }
    }
}
