/*
 * Runs the study home screen: a two-tab pager of child course and question-bank fragments, a paged
 * tools strip, a live bubble, a continue-learning or continue-paper banner, a bottom ad, rotating
 * tips and an AI tutor entry. refreshData reads the stored exam id, loads the exam list, picks an
 * exam and subject, writes them back to preferences and calls onCourseExamChange only when the
 * subject changes. onCourseExamChange fires the presenter requests and rebuilds the pager, and the
 * presenter answers through view methods such as initTools, showLive, tipList, showAd and
 * bindStudyInfo. Child fragments are caught in onAttachFragment, and onPageSelected chooses which
 * one reports menu changes back here. The current exam, subject, season ids, selected tab and
 * banner close flags are shared state that these methods read and reset.
 */
package com.allenex.kaoqian.module.course.home;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.app.hubert.guide.NewbieGuide;
import com.app.hubert.guide.core.Builder;
import com.app.hubert.guide.core.Controller;
import com.app.hubert.guide.listener.OnGuideChangedListener;
import com.app.hubert.guide.model.GuidePage;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.allenex.kaoqian.lib.communication.bean.EasyLearnStatusBean;
import com.allenex.kaoqian.lib.communication.bean.ExamBean;
import com.allenex.kaoqian.lib.communication.cache.ExamCache;
import com.allenex.kaoqian.lib.communication.event.EasyLearnStatusChangedEvent;
import com.allenex.kaoqian.lib.communication.event.LearningCenterResetFragmentEvent;
import com.allenex.kaoqian.lib.communication.home.IHomeRefresh;
import com.allenex.kaoqian.lib.communication.home.IHomeUnSelect;
import com.allenex.kaoqian.lib.communication.sp.CommunicationSp;
import com.allenex.kaoqian.lib.communication.utils.CommonLocalBroadcastObserver;
import com.allenex.kaoqian.module.course.R;
import com.allenex.kaoqian.module.course.home.adapter.CourseHomeToolsAdapter;
import com.allenex.kaoqian.module.course.home.bean.ContinueLearn;
import com.allenex.kaoqian.module.course.home.bean.ContinuePager;
import com.allenex.kaoqian.module.course.home.bean.CourseHomeLiveBean;
import com.allenex.kaoqian.module.course.home.bean.CourseLeanTipBean;
import com.allenex.kaoqian.module.course.home.bean.CourseListBean;
import com.allenex.kaoqian.module.course.home.bean.SSubjectBean;
import com.allenex.kaoqian.module.course.home.bean.SeasonSortLecturers;
import com.allenex.kaoqian.module.course.home.bean.StudyInfoBean;
import com.allenex.kaoqian.module.course.home.view.CourseHomeTimeViewHolder;
import com.allenex.kaoqian.module.course.home.view.CourseHomeToolsItemView;
import com.allenex.kaoqian.module.home.view.AppBarStateChangeListener;
import com.allenex.kaoqian.module.course.util.CourseSp;
import com.allenex.lib.analytics.AnalyticsManager;
import com.allenex.lib.base.core.IStatusView;
import com.allenex.lib.base.error.ErrorHandler;
import com.allenex.lib.base.imageloader.ILFactory;
import com.allenex.lib.base.mvp.BaseMvpFragment;
import com.allenex.lib.base.utils.BarUtils;
import com.allenex.lib.base.utils.NetworkUtils;
import com.allenex.lib.base.utils.ObjectUtils;
import com.allenex.lib.base.utils.RxBus;
import com.allenex.lib.base.utils.RxLifecycleUtils;
import com.allenex.lib.base.utils.RxUtils;
import com.allenex.lib.base.utils.SizeUtils;
import com.allenex.lib.base.utils.ToastUtils;
import com.allenex.lib.db.entity.CourseToolsRecord;
import com.allenex.lib.router.LoginChangeObserver;
import com.allenex.lib.router.Router;
import com.allenex.lib.view.TextView.AutoVerticalTextView;
import com.allenex.lib.view.anim.AnimationHelper;
import com.allenex.lib.view.dialog.Dialog;
import com.allenex.lib.view.indicator.AbsSimpleNavigatorAdapter;
import com.allenex.lib.view.indicator.LinePagerNavigator;
import com.allenex.lib.view.indicator.TextPagerTitleView;
import com.allenex.lib.view.multiple.status.CustomNoNetworkView;
import com.allenex.lib.view.multiple.status.MultipleStatusView;
import com.allenex.lib.view.refresh.DaRefreshHeader;
import com.google.android.material.appbar.AppBarLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import pl.droidsonroids.gif.GifImageView;

/**
 * Acts as the view for CourseHomePresenter, as the listener for its own tab pager, and as the
 * menu-change listener for both child fragments. Only one child is connected as listener at a
 * time, chosen in onPageSelected.
 */
public class CourseHomeFragment extends BaseMvpFragment<CourseHomePresenter>
        implements IStatusView, ViewPager.OnPageChangeListener, CourseHomeCourseFragment.OnCourseMenuChangeListener,
        CourseHomeExamFragment.OnExamMenuChangeListener, IHomeRefresh, IHomeUnSelect, OnRefreshListener, CourseHomeView {

    @Nullable
    private CommonNavigatorAdapter mIndicatorAdapter;
    @Nullable
    private SmartRefreshLayout refreshLayout;
    private MagicIndicator magicIndicator;
    private ViewPager viewPager;
    private MagicIndicator indicatorTools;
    private ViewPager viewPagerTools;
    /**
     * True while tab 0 (courses) is selected. showRecord reads it to choose between the
     * continue-learning banner and the continue-paper banner.
     */
    private boolean isSelectCourse = true;
    /**
     * Set in onVisible before refreshData runs and cleared in onInvisible. showCourseGuide builds
     * the guide only while it is true.
     */
    private boolean isVisible;

    /**
     * Supplies both the indicator titles and the pager page count, so the indicator and
     * CourseHomePagerAdapter always have the same number of tabs.
     */
    private final static String[] TAB_NAMES = {"课程", "题库"};

    /**
     * Cleared by the ad close button. After that, onCourseExamChange stops calling requestCourseAd
     * for the rest of this fragment instance's life.
     */
    private boolean isShowAd = true;
    private AppBarLayout appBarLayout;

    private CourseHomeTimeViewHolder courseHomeTimeViewHolder;
    private TextView tvMenu;
    private View llCourseHomeContinue;
    private View llCourseHomePageContinue;
    private View llCourseHomeCourseContinue;
    private TextView tvCourseHomeContinue;
    private TextView tvCourseHomeCourseContinue;
    private TextView tvCourseHomeCourseRadio;
    private ImageView mIvBottomAd;
    private View mIvAdClose;
    private View mRlAdLayout;
    @Nullable
    private OnCourseChangeListener onCourseChangerListener;
    @Nullable
    private OnExamChangeListener onExamChangeListener;

    private AutoVerticalTextView autoTips;
    private View ivCourseHomeContinueClose;
    private View ivCourseHomeCourseContinueClose;
    private View llCourseLeanTip;
    private View IvCourseLeanTipClose;
    private GifImageView ivCourseHomeAi;

    private ImageView mIvLiveHeader;
    /**
     * 直播
     */
    private View mLHomeCourseLive;
    private ImageView mIvTvHomeLiveIng;
    private TextView mtvLiveTitle;
    private TextView mTvLiveName;
    @Nullable
    private ContinueLearn continueLearn;
    @Nullable
    private ContinuePager continuePager;
    // 是否关闭了继续学习弹窗
    private boolean isContinueRecordClose;
    // 是否关闭了继续刷题弹窗
    private boolean isContinuePagerClose;
    private TextView tvExamTime;

    @Nullable
    private ExamBean examBean;

    @Nullable
    private ExamBean.SubjectBean subjectBean;

    /**
     * Both pickers are built lazily on first use and then reused. Their select listeners read the
     * option lists and ids stored in fields at the time of selection.
     */
    private OptionsPickerView coursePicker;
    private OptionsPickerView examPicker;

    /**
     * Season list for the single-column exam picker. It is assigned on the tvExamPhase click just
     * before the picker is filled.
     */
    @Nullable
    private List<SSubjectBean> examPickerOption1;

    /**
     * First picker column (seasons). Together with coursePickerOption2 it is kept so the select
     * listener can map the chosen indices back to beans.
     */
    @Nullable
    private List<SeasonSortLecturers.Item> coursePickerOption1;

    /**
     * Per-season lecturer lists: entry i holds the lecturers for coursePickerOption1 entry i.
     */
    @Nullable
    private List<List<CourseListBean.SelectLecturer>> coursePickerOption2;

    /**
     * Once non-null, showCourseGuide never builds or shows the guide again for this fragment
     * instance.
     */
    private Builder guideBuilder;
    /**
     * Empty until onCourseExamChange sets it. refreshData compares the fetched subject id with
     * this field to decide whether to rebuild.
     */
    private String examId = "";
    private String subjectId = "";
    private String courseSSubjectId = "";
    private String examSSubjectId = "";
    /**
     * Last selected tab of the main pager. onCourseExamChange restores it after installing a fresh
     * adapter.
     */
    private int position = 0;
    @Nullable
    private LoginChangeObserver loginChangeObserver;
    private String lecturerId;
    private TextView tvChangeExamHint;

    /**
     * Tips the user has closed this session. tipList strips them from every new list; matching
     * follows the Tip type's equals and hashCode.
     */
    private HashSet<CourseLeanTipBean.Tip> memoryRemove = new HashSet<>();

    private TextView tvExamPhase;
    /**
     * One CourseHomeToolsItemView per tools page. showLive and hideLive cast entry 0 to that type,
     * and the tools page listener reads the tag on entry 0.
     */
    private List<View> viewList = new ArrayList<>();

    @Nullable
    private EasyLearnStatusBean easyLearnStatusBean;

    /**
     * Does nothing while easyLearnStatusBean is null or its type is outside 1 to 6. Each type from
     * 1 to 6 leads to a different action: an event, a page jump, or one of two dialogs.
     */
    private OnClickListener aiOnClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (easyLearnStatusBean != null) {
                switch (easyLearnStatusBean.getType()) {
                    case 1:
                        RxBus.getDefault().post(new LearningCenterResetFragmentEvent(1, true));
                        break;
                    case 2:
                        // Type 2 opens the welcome page until it has been shown once. After that
                        // it opens the easy-learn page, but only with a network connection;
                        // otherwise it shows a toast.
                        if (CommunicationSp.isEasyLearnWelcomeShowed()) {
                            if (NetworkUtils.isConnected()) {
                                Router.goToActiveEasyLearn();
                            } else {
                                showToast(getString(R.string.network_toast_error_message));
                            }
                        } else {
                            Router.goToActiveWelcome();
                        }
                        break;
                    case 3:
                        // Type 3 shows a one-button notice with the instructions as its title. It
                        // cannot be dismissed by tapping outside, so the confirm button is the
                        // only way out.
                        new Dialog.Builder(getActivity().getSupportFragmentManager())
                                .setLayoutRes(R.layout.dialog_common2)
                                .setCancelableOutside(false)
                                .setScreenWidthAspect(0.84f)
                                .setDialogAnimationRes(R.style.dialogScaleAlphaAnimateStyle)
                                .setOnBindViewListener(viewHolder -> viewHolder.setText(R.id.tv_dialog_title, easyLearnStatusBean.getUseInstructions())
                                        .setVisibility(R.id.iv_dialog_close, View.GONE)
                                        .setText(R.id.tv_dialog_content, "")
                                        .setVisibility(R.id.btn_dialog_cancel, View.GONE)
                                        .setText(R.id.btn_dialog_confirm, "知道了")
                                )
                                .addOnClickListener(R.id.btn_dialog_confirm)
                                .setOnViewClickListener((viewHolder, view, dialog) -> {
                                    dialog.dismissAllowingStateLoss();
                                })
                                .create().show();
                        break;
                    case 4:
                    case 5:
                    case 6:
                        // Types 4 to 6 share one dialog that can be dismissed by tapping outside.
                        // The buy button appears only when a purchase link is present; for
                        // example, an empty link leaves only the back button.
                        new Dialog.Builder(getActivity().getSupportFragmentManager())
                                .setLayoutRes(R.layout.dialog_common)
                                .setCancelableOutside(true)
                                .setScreenWidthAspect(0.84f)
                                .setDialogAnimationRes(R.style.dialogScaleAlphaAnimateStyle)
                                .setOnBindViewListener(viewHolder -> viewHolder.setText(R.id.tv_dialog_title, easyLearnStatusBean.getUseInstructions())
                                        .setVisibility(R.id.iv_dialog_close, View.GONE)
                                        .setText(R.id.tv_dialog_content, "")
                                        .setText(R.id.btn_dialog_cancel, "返回")
                                        .setVisibility(R.id.btn_dialog_confirm, TextUtils.isEmpty(easyLearnStatusBean.getPurchaseLink()) ? View.GONE : View.VISIBLE)
                                        .setText(R.id.btn_dialog_confirm, "去购买")
                                )
                                .addOnClickListener(R.id.btn_dialog_cancel, R.id.btn_dialog_confirm)
                                .setOnViewClickListener((viewHolder, view, dialog) -> {
                                    // Only the confirm button opens the purchase link. Both
                                    // buttons dismiss the dialog, using state-loss-tolerant
                                    // dismissal.
                                    if (view.getId() == R.id.btn_dialog_confirm) {
                                        Router.goToWebPage(easyLearnStatusBean.getPurchaseLink(), "");
                                    }
                                    dialog.dismissAllowingStateLoss();
                                })
                                .create().show();
                        break;
                }
            }
        }
    };

    public static CourseHomeFragment newInstance() {
        return new CourseHomeFragment();
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.course_home_fragment;
    }


    @Override
    protected int getStatusId() {
        return R.id.status_course_home_fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        // Prefers the shared helper's transition animation and falls back to the default fragment
        // animation when the helper returns null.
        Animation anim = AnimationHelper.onCreateAnimation(transit, enter, nextAnim);
        return null != anim ? anim : super.onCreateAnimation(transit, enter, nextAnim);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Views are looked up before initIndicator and setEasyLearnSystem run, because both
        // dereference magicIndicator, viewPager and ivCourseHomeAi.
        super.onViewCreated(view, savedInstanceState);
        ImmersionBar.setTitleBar(this, view.findViewById(R.id.toolbar));
        appBarLayout = view.findViewById(R.id.appbar_layout);
        refreshLayout = view.findViewById(R.id.smartRefreshLayout);
        refreshLayout.setRefreshHeader(new DaRefreshHeader(view.getContext()));
        refreshLayout.setOnRefreshListener(this);
        tvExamTime = view.findViewById(R.id.tv_exam_time);
        tvExamPhase = view.findViewById(R.id.tv_exam_phase);
        viewPagerTools = view.findViewById(R.id.view_pager_tools);
        indicatorTools = view.findViewById(R.id.indicator_tools);

        llCourseHomeContinue = view.findViewById(R.id.ll_course_home_continue);
        llCourseHomeCourseContinue = view.findViewById(R.id.ll_course_home_course_continue);
        llCourseHomePageContinue = view.findViewById(R.id.ll_course_home_page_continue);
        // Placeholder listener. shoeContinuePager and showLearnRecord install the real click
        // action once a record is known.
        llCourseHomeContinue.setOnClickListener(v -> {

        });
        tvCourseHomeContinue = view.findViewById(R.id.tv_course_home_continue);
        tvCourseHomeCourseContinue = view.findViewById(R.id.tv_course_home_course_continue);
        tvCourseHomeCourseRadio = view.findViewById(R.id.tv_course_home_course_continue_radio);
        ivCourseHomeContinueClose = view.findViewById(R.id.iv_course_home_continue_close);
        ivCourseHomeCourseContinueClose = view.findViewById(R.id.iv_course_home_course_continue_close);
        tvChangeExamHint = view.findViewById(R.id.tv_course_home_change_exam_hint);
        llCourseLeanTip = view.findViewById(R.id.ll_course_lean_tip);
        IvCourseLeanTipClose = view.findViewById(R.id.iv_lean_tip_close);
        autoTips = view.findViewById(R.id.auto_tips);
        autoTips.setAnimTime(1000);
        autoTips.setTextStillTime(4000);
        // The change-exam hint stays visible while the preference is true. Tapping it writes
        // false, so it stays hidden on later views.
        if (CourseSp.isShowChangeExamHint()) {
            tvChangeExamHint.setVisibility(View.VISIBLE);
        }
        tvChangeExamHint.setOnClickListener(v -> {
            CourseSp.setShowChangeExam(false);
            tvChangeExamHint.setVisibility(View.GONE);
        });
        ivCourseHomeAi = (GifImageView) view.findViewById(R.id.iv_course_home_ai);
        ivCourseHomeAi.setOnClickListener(aiOnClickListener);
        magicIndicator = view.findViewById(R.id.magic_indicator);
        viewPager = view.findViewById(R.id.view_pager);
        courseHomeTimeViewHolder = new CourseHomeTimeViewHolder(view.findViewById(R.id.ll_course_home_time));
        tvMenu = view.findViewById(R.id.tv_course_home_exam_menu);
        tvMenu.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Router.goToCourseSelectExamActivityForResult(getActivity());
            }
        });

        mIvBottomAd = view.findViewById(R.id.iv_home_ad);
        mIvAdClose = view.findViewById(R.id.iv_home_ad_close);
        mRlAdLayout = view.findViewById(R.id.ll_home_ad_layout);

        mIvLiveHeader = view.findViewById(R.id.iv_live_header);
        mLHomeCourseLive = view.findViewById(R.id.ll_home_course_live);
        mIvTvHomeLiveIng = view.findViewById(R.id.iv_tv_home_live_ing);
        mtvLiveTitle = view.findViewById(R.id.tv_live_title);
        mTvLiveName = view.findViewById(R.id.tv_live_name);

        // The app bar starts collapsed. Expanding it is what triggers the update-interval toast
        // below.
        appBarLayout.setExpanded(false);

        // The toast shows on expansion while the stored count is 3 or less, and each showing
        // increments the count. Starting from 0 it therefore appears four times (counts 0 to 3);
        // at count 4 the early return stops it.
        appBarLayout.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                if (state == State.EXPANDED) {
                    if (CourseSp.getShowRecordCount() > 3) {
                        return;
                    }
                    ToastUtils.showToast("数据每30分钟更新一次");
                    CourseSp.setShowRecordCount(CourseSp.getShowRecordCount() + 1);
                }
            }
        });
        viewPager.addOnPageChangeListener(CourseHomeFragment.this);
        initIndicator();
        setEasyLearnSystem(CommunicationSp.getEasyLearnStatus());
        // onViewCreated can run again for a new view on the same fragment instance. Unregistering
        // first keeps only one login receiver alive.
        if (null != loginChangeObserver) {
            loginChangeObserver.unregisterReceiver();
        }
        // Any login state change re-runs refreshData, which returns early while logged out.
        loginChangeObserver = new LoginChangeObserver(getContext(), changeType -> refreshData());
        loginChangeObserver.registerReceiver();
        // Only the exam-change broadcast type triggers a refresh; other broadcast types are
        // ignored.
        new CommonLocalBroadcastObserver(CourseHomeFragment.this, type -> {
            if (type == CommonLocalBroadcastObserver.ACTION_EXAM_CHANGE) {
                refreshData();
            }
        });
        // The subscription is bound to this fragment's lifecycle, so status events stop reaching
        // setEasyLearnSystem once the fragment is torn down.
        RxBus.getDefault().toFlowable(EasyLearnStatusChangedEvent.class)
                .as(RxLifecycleUtils.bindLifecycle(this))
                .subscribe(easyLearnStatusChangedEvent -> setEasyLearnSystem(easyLearnStatusChangedEvent.status));
    }

    @Override
    public void showAd(String photoUrl, String protocol) {
        // Both an image URL and a click protocol are required. If either is empty, the whole ad
        // area is hidden.
        if (ObjectUtils.isEmpty(photoUrl) || ObjectUtils.isEmpty(protocol)) {
            mRlAdLayout.setVisibility(View.GONE);
            return;
        }
        ILFactory.getLoader().loadNet(mIvBottomAd, photoUrl);
        mRlAdLayout.setVisibility(View.VISIBLE);
        mIvBottomAd.setOnClickListener(v -> Router.executorProtocol(protocol));
        // Closing hides the ad now and clears isShowAd, so later exam changes do not request it
        // again.
        mIvAdClose.setOnClickListener(v -> {
            isShowAd = false;
            mRlAdLayout.setVisibility(View.GONE);
        });

    }

    @Override
    public void showCoursePicker(List<SeasonSortLecturers.Item> option1Items, List<List<CourseListBean.SelectLecturer>> option2Items, int option1, int option2) {
        // Builds the picker on first call. The option lists are stored before show so the select
        // listener can resolve the indices the user picks.
        initCoursePickerView();
        coursePickerOption1 = option1Items;
        coursePickerOption2 = option2Items;
        // For special exams, only the lecturers of the season at option1 are shown, as a single
        // column preselected at option2. Otherwise the full season-to-lecturer two-level picker is
        // shown.
        if (CommunicationSp.isSpecialExam(examId)) {
            List<CourseListBean.SelectLecturer> selectLecturerList = option2Items.get(option1);
            coursePicker.setPicker(selectLecturerList);
            coursePicker.setSelectOptions(option2);
        } else {
            coursePicker.setPicker(option1Items, option2Items);
            coursePicker.setSelectOptions(option1, option2);
        }
        coursePicker.show();
    }

    @Override
    public void tipList(List<CourseLeanTipBean.Tip> tips) {
        // Drops tips closed earlier in this session before anything is shown. This mutates the
        // caller's list.
        for (CourseLeanTipBean.Tip tip : memoryRemove) {
            tips.remove(tip);
        }
        if (ObjectUtils.isEmpty(tips)) {
            llCourseLeanTip.setVisibility(View.GONE);
        } else {
            llCourseLeanTip.setVisibility(View.VISIBLE);
            // Closes the tip currently scrolled into view. For example, with tips [A, B, C] and
            // current index 1, B is persisted as hidden, remembered, removed, and tipList([A, C])
            // re-renders the rest.
            IvCourseLeanTipClose.setOnClickListener(v -> {
                int currentId = autoTips.getCurrentId();
                // The guard skips the close when the scroller's index is not inside the current
                // list.
                if (tips.size() > currentId) {
                    CourseLeanTipBean.Tip tip = tips.get(currentId);
                    //本地记录已经关闭的tips
                    CourseSp.setCourseTipHide(tip.hashCode());
                    //内存中也记录已移除的tips，重新显示列表时据此过滤
                    memoryRemove.add(tip);
                    tips.remove(tip);
                    tipList(tips);
                }
            });
            // Texts are added in tip order, so an index reported by autoTips maps straight back
            // into tips.
            ArrayList<String> text = new ArrayList<>();
            for (CourseLeanTipBean.Tip tip : tips) {
                text.add(tip.getContent());
            }
            autoTips.setTextList(text);
            autoTips.startAutoScroll();
            // A tap on a scrolled item and a tap on the view itself both run the jump link of the
            // tip at that index.
            autoTips.setOnItemClickListener(id -> Router.executorProtocol(tips.get(id).getJumpLink()));
            autoTips.setOnClickListener(v -> {
                Router.executorProtocol(tips.get(autoTips.getCurrentId()).getJumpLink());
            });
        }
    }

    @Override
    public void showLive(CourseHomeLiveBean live) {
        // Entry 0 is marked so the first tools page knows the live bubble is showing.
        if (viewList.size() > 0) {
            ((CourseHomeToolsItemView) viewList.get(0)).setIsShowLive(true);
        }
        mLHomeCourseLive.setVisibility(View.VISIBLE);
        ILFactory.getLoader().loadCorner(mIvLiveHeader, live.getLecturerPic(), 6);
        mtvLiveTitle.setText(live.getLiveNumberName());
        mTvLiveName.setText(live.getLecturerName());
        ((AnimationDrawable) mIvTvHomeLiveIng.getDrawable()).start();
        // The live button is found through getView, so this must run while the fragment has a
        // view. The channel, course and number ids are passed as strings.
        getView().findViewById(R.id.btn_live).setOnClickListener(v -> {
            Router.goToLivePlay(examId, live.getChannelId() + "", live.getLiveCourseId() + "", live.getLiveNumberId() + "", live.getLiveNumberName(), -1, live.getVmsLiveType());
        });

    }

    @Override
    public void hideLive() {
        // Clears the live mark on the first tools page, mirroring showLive.
        if (viewList.size() > 0) {
            ((CourseHomeToolsItemView) viewList.get(0)).setIsShowLive(false);

        }
        mLHomeCourseLive.setVisibility(View.GONE);
    }


    private void initCoursePickerView() {
        // Created once. Later calls reuse the picker, and its listener reads whatever option lists
        // and ids are current when a selection is made.
        if (null == coursePicker) {
            coursePicker = createPickerBuilder((int options1, int option2, int options3, View v) -> {
                // In a special exam the picker has a single column, so options1 indexes the
                // lecturers of the season whose id equals courseSSubjectId. That season is found
                // by scanning coursePickerOption1.
                if (CommunicationSp.isSpecialExam(examId)) {
                    for (int i = 0; i < coursePickerOption1.size(); i++) {
                        if (coursePickerOption1.get(i).getsSubjectId().equals(courseSSubjectId)) {
                            CourseListBean.SelectLecturer selectLecturer = coursePickerOption2.get(i).get(options1);
                            lecturerId = "" + selectLecturer.getLecturerId();
                            tvExamPhase.setText(selectLecturer.getLecturerName());
                            break;
                        }
                    }
                } else {
                    // Two-column case: options1 picks the season and option2 the lecturer. The
                    // season id and the label are updated, for example "2023考季·" plus the lecturer
                    // name.
                    SeasonSortLecturers.Item item = coursePickerOption1.get(options1);
                    CourseListBean.SelectLecturer selectLecturer = coursePickerOption2.get(options1).get(option2);
                    courseSSubjectId = item.getsSubjectId();
                    lecturerId = "" + selectLecturer.getLecturerId();
                    tvExamPhase.setText(item.sSubjectYear + "考季·" + selectLecturer.getLecturerName());
                }
                // Passes the new season and lecturer to the course child so it reloads with them.
                onCourseChangerListener.getData(examId, subjectId, courseSSubjectId, lecturerId);
            })
                    .setLayoutRes(R.layout.course_home_picker_layout, v -> {
                        // The custom layout's confirm button calls returnData, which fires the
                        // select listener, and then dismisses. clicksNotRepeat filters repeated
                        // taps.
                        RxUtils.clicksNotRepeat(v.findViewById(R.id.btn_sure))
                                .as(RxLifecycleUtils.bindLifecycle(this))
                                .subscribe(aVoid -> {
                                    coursePicker.returnData();
                                    coursePicker.dismiss();
                                });
                    }).build();
        }
    }

    private void initExamPicker() {
        if (null == examPicker) {
            // Single column of seasons: stores the chosen season id, tells the exam child to
            // reload, and labels the phase with the year.
            examPicker = createPickerBuilder((int options1, int option2, int options3, View v) -> {
                SSubjectBean s = examPickerOption1.get(options1);
                int year = s.getsSubjectYear();
                examSSubjectId = s.getsSubjectId();
                onExamChangeListener.getData(subjectId, examSSubjectId);
                tvExamPhase.setText(year + "考季");
            })
                    .setLayoutRes(R.layout.course_home_picker_layout, v -> {
                        RxUtils.clicksNotRepeat(v.findViewById(R.id.btn_sure))
                                .as(RxLifecycleUtils.bindLifecycle(this))
                                .subscribe(aVoid -> {
                                    examPicker.returnData();
                                    examPicker.dismiss();
                                });
                    }).build();
        }
    }

    @Override
    protected void onVisible() {
        // isVisible is set before refreshData so a guide triggered by the resulting exam change
        // can be built.
        isVisible = true;
        super.onVisible();
        ImmersionBar.with(this)
                .keyboardEnable(false)
                .statusBarDarkFont(true)
                .init();
        refreshData();
        // Logs a page event carrying the stored exam id and that exam's stored subject id.
        AnalyticsManager.getInstance().tracePageEvent(getActivity(), "b-study-index", "examId"
                , CommunicationSp.getExamId()
                , "subjectId", CommunicationSp.getSubjectId(CommunicationSp.getExamId()));
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        isVisible = false;
    }

    private void setEasyLearnSystem(EasyLearnStatusBean easyLearnStatusBean) {
        this.easyLearnStatusBean = easyLearnStatusBean;
        // The icon is shown only when the status has isShow equal to 1 and non-empty display text.
        // A null status also hides it.
        if (easyLearnStatusBean == null || easyLearnStatusBean.getIsShow() != 1 || TextUtils.isEmpty(easyLearnStatusBean.getDisplayText())) {
            ivCourseHomeAi.setVisibility(View.GONE);
        } else {
            ivCourseHomeAi.setVisibility(View.VISIBLE);
            // One fixed display text selects the animated GIF; any other text selects the static
            // image.
            ivCourseHomeAi.setImageResource("激活AI导师".equals(easyLearnStatusBean.getDisplayText()) ? R.drawable.gif_active_ai : R.mipmap.img_active_ai);
            // The reset event is posted only for a user with an extend id while the easy-learn
            // system flag is set.
            if (!TextUtils.isEmpty(CommunicationSp.getUserExtendId()) && CommunicationSp.isEasyLearnSystem()) {
                RxBus.getDefault().post(new LearningCenterResetFragmentEvent(1, false));
            }
        }
    }

    @Override
    public void onAttachFragment(Fragment childFragment) {
        super.onAttachFragment(childFragment);
        if (childFragment instanceof OnCourseChangeListener) {
            onCourseChangerListener = (OnCourseChangeListener) childFragment;
        }
        if (childFragment instanceof OnExamChangeListener) {
            onExamChangeListener = (OnExamChangeListener) childFragment;
        }
    }

    @Override
    public void showNoNetwork(String message) {
        // Does nothing without a status view. The custom no-network view is built once and padded
        // down by 50dp plus the status bar height, so it sits below the toolbar.
        if (null != mainStatusView) {
            if (null == customNoNetworkView) {
                customNoNetworkView = new CustomNoNetworkView(mainStatusView.getContext());
                customNoNetworkView.setPadding(0, SizeUtils.dp2px(50) + BarUtils.getStatusBarHeight(), 0, 0);
            }
            // An empty message keeps the view's current text.
            if (!TextUtils.isEmpty(message)) {
                customNoNetworkView.setMessage(message);
            }
            mainStatusView.showNoNetwork(customNoNetworkView, MultipleStatusView.DEFAULT_LAYOUT_PARAMS);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the login receiver registered in onViewCreated and stops the tip scroller's
        // auto-scroll.
        loginChangeObserver.unregisterReceiver();
        autoTips.stopAutoScroll();

    }

    @Override
    protected CourseHomePresenter createPresenter() {
        return new CourseHomePresenter();
    }

    @Override
    public void onHomeRefresh() {
        refreshData();
    }

    @Override
    public void onUnSelect() {
        // Leaving the tab re-enables both continue banners for the next time the tab is shown.
        isContinueRecordClose = false;
        isContinuePagerClose = false;
    }

    private void showCourseGuide(boolean showSSubjectGuide) {
        // Logged-out users never see the guide.
        if (!CommunicationSp.isLogin()) {
            return;
        }
        // Builds only once and only while visible. The guide has subject and tools pages, plus a
        // season page when showSSubjectGuide is true.
        if (null == guideBuilder && isVisible) {
            guideBuilder = NewbieGuide.with(this)
                    .setLabel("is_first_on_click_2.7.7")
                    .setShowCounts(1)
                    .setOnGuideChangedListener(new OnGuideChangedListener() {
                        @Override
                        public void onShowed(Controller controller) {
                        }

                        @Override
                        public void onRemoved(Controller controller) {
                            // When the guide is dismissed, a one-time custom toast layout follows.
                            ToastUtils.showCustom(R.layout.course_home_record_first, false);
                        }
                    })
                    .addGuidePage(GuidePage.newInstance()
                            .setOnLayoutInflatedListener((view, controller) -> {
                            })
                            .setLayoutRes(R.layout.course_home_fragment_subject_guide, R.id.btn_guide)
                    )
                    .addGuidePage(GuidePage.newInstance()
                            .setOnLayoutInflatedListener((view, controller) -> {
                            })
                            .setLayoutRes(R.layout.course_home_fragment_tools_guide, R.id.btn_guide)
                    );
            if (showSSubjectGuide) {
                guideBuilder.addGuidePage(GuidePage.newInstance()
                        .setOnLayoutInflatedListener((view, controller) -> {
                        })
                        .setLayoutRes(R.layout.course_home_fragment_ssubject_guide, R.id.btn_guide));
            }
            // The guide is skipped while the easy-learn system is on. Because guideBuilder is
            // already set at that point, later calls do not retry.
            if(ObjectUtils.isNotEmpty(guideBuilder) && !CommunicationSp.isEasyLearnSystem()) {
                guideBuilder.show();
            }
        }
    }

    public void onCourseExamChange(@NonNull ExamBean examBean, @NonNull ExamBean.SubjectBean subjectBean) {
        // The close flags are reset so a new exam or subject shows its continue banners again.
        isContinueRecordClose = false;
        isContinuePagerClose = false;
        this.subjectBean = subjectBean;
        // Only the id is taken from examBean. The examBean field itself is set by refreshData and
        // onActivityResult.
        this.examId = examBean.getExamId() + "";
        this.subjectId = subjectBean.getId();
        // These views are nulled in onDestroyView. Without a view, only the fields above are
        // updated and no requests or pager rebuild happen.
        if (null != tvMenu && null != viewPager && null != refreshLayout) {
            tvMenu.setText(subjectBean.getName());
            showCourseGuide(true);
            // Fires every request that fills the screen for the chosen exam and subject. Each
            // answer arrives later through a CourseHomeView callback.
            getPresenter().requestTools(examId);
            getPresenter().requestStudySummaryInfo(examId, subjectId);
            getPresenter().requestContinueRecord(subjectId);
            getPresenter().requestContinuePagerRecord(subjectId);
            getPresenter().getLearnTipListByExamId(examId);
            if (isShowAd) {
                getPresenter().requestCourseAd(examId);
            }
            // Season ids and exam stage come from preferences keyed by subject, so each tab opens
            // on the season last used for that subject.
            String courseSubjectId = CommunicationSp.getCourseSSubjectId(subjectId);
            String examSubjectId = CommunicationSp.getExamSSubjectId(subjectId);
            // A fresh adapter gives the child fragments new arguments for the current exam and
            // subject.
            viewPager.setAdapter(new CourseHomePagerAdapter(getChildFragmentManager(), examId, subjectId, courseSubjectId, examSubjectId, CommunicationSp.getExamStage(examSubjectId)));
            viewPager.getAdapter().notifyDataSetChanged();
            // Called by hand because setCurrentItem does not notify listeners when the index is
            // unchanged. This keeps the menu listener wiring and the banner in step with the new
            // children.
            onPageSelected(position);
            viewPager.setCurrentItem(position, false);
            showContent();
            // Ends any pull-to-refresh, since onRefresh routes through this method.
            refreshLayout.finishRefresh();
        }
    }

    @Override
    protected void onRetryClick() {
        super.onRetryClick();
        refreshData();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Replays the last exam and subject. Before refreshData or onActivityResult has supplied
        // them, it only stops the refresh spinner.
        if (null != examBean && null != subjectBean) {
            onCourseExamChange(examBean, subjectBean);
        } else {
            refreshLayout.finishRefresh();
        }
    }

    @Override
    public void showRecord() {
        // The banner follows the selected tab: course playback for tab 0 and paper practice
        // otherwise.
        if (isSelectCourse) {
            showLearnRecord(continueLearn);
        } else {
            shoeContinuePager(continuePager);
        }
        // Slides the ad back to its rest position over 500ms, undoing the 80dp shift made when a
        // list scrolls up.
        mRlAdLayout.animate().setDuration(500).translationX(0).start();
    }

    private void shoeContinuePager(ContinuePager continuePager) {
        // A null record or a user close hides the whole banner container.
        if (continuePager == null || isContinuePagerClose) {
            llCourseHomeContinue.setVisibility(View.GONE);
            return;
        }
        // Shows the paper row inside the shared container and hides the course row.
        llCourseHomePageContinue.setVisibility(View.VISIBLE);
        llCourseHomeCourseContinue.setVisibility(View.GONE);
        tvCourseHomeContinue.setText("继续做题：" + continuePager.getPaperName());
        ivCourseHomeContinueClose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The close stays in effect until onUnSelect or an exam change clears the flag.
                isContinuePagerClose = true;
                llCourseHomeContinue.setVisibility(View.GONE);
            }
        });
        llCourseHomeContinue.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the paper from this record, captured when the banner was last shown.
                Router.goToPaperDetails(continuePager.getPaperId());
            }
        });
        llCourseHomeContinue.setVisibility(View.VISIBLE);
    }

    private void showLearnRecord(ContinueLearn continueLearn) {

        // Same rule as the paper banner: a missing record or an earlier close keeps the container
        // hidden.
        if (continueLearn == null || isContinueRecordClose) {
            llCourseHomeContinue.setVisibility(View.GONE);
            return;
        }

        llCourseHomeContinue.setVisibility(View.VISIBLE);
        llCourseHomeCourseContinue.setVisibility(View.VISIBLE);
        llCourseHomePageContinue.setVisibility(View.GONE);

        // The title joins the lecture order and name; the second line shows the listened ratio as
        // returned.
        tvCourseHomeCourseContinue.setText("继续播放：" + continueLearn.getLectureOrder() + " " + continueLearn.getLectureName());
        tvCourseHomeCourseRadio.setText("已学 " + continueLearn.getListenRatio());

        ivCourseHomeCourseContinueClose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                isContinueRecordClose = true;
                llCourseHomeContinue.setVisibility(View.GONE);
            }
        });
        llCourseHomeContinue.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the course playback at the recorded lecture, passing the ask-service flag
                // stored for this exam.
                Router.goToCoursePlay(examId, continueLearn.getCouseId(), continueLearn.getLectureId(), true, CommunicationSp.isAskService(examId));
            }
        });
    }

    /**
     * 课程首页工具
     */
    @Override
    public void initTools(@Nullable List<CourseToolsRecord> tools) {
        // An empty or null list hides the strip and its indicator with INVISIBLE, which keeps
        // their layout space, and clears the live bubble.
        if (ObjectUtils.isEmpty(tools)) {
            viewPagerTools.setVisibility(View.INVISIBLE);
            indicatorTools.setVisibility(View.INVISIBLE);
            hideLive();
            return;
        } else {
            viewPagerTools.setVisibility(View.VISIBLE);
            indicatorTools.setVisibility(View.VISIBLE);
        }
        // Pages hold five tools each, so the page count is n/5 rounded up. For example, 12 tools
        // give remaind 2 and 3 pages.
        int mCount = tools.size();
        int remaind = mCount % 5;
        int viewPagerCount = mCount / 5 + (remaind > 0 ? 1 : 0);
        viewList.clear();
        for (int i = 0; i < viewPagerCount; i++) {
            // While more than five tools remain, the first five are taken and removed from the
            // input list, which is consumed. With 12 tools, pages 0 and 1 take five each and page
            // 2 gets the last two, with absPosition 10 and 11.
            if (tools.size() > 5) {
                int itemCount = 5;
                List<CourseToolsRecord> listItem = new ArrayList<>(itemCount);
                for (int j = 0; j < itemCount; j++) {
                    CourseToolsRecord courseToolsRecord = tools.get(j);
                    // absPosition is the tool's index across all pages: page i, slot j gives
                    // i*5+j.
                    courseToolsRecord.absPosition = i * itemCount + j;
                    listItem.add(courseToolsRecord);
                }
                tools.removeAll(listItem);
                CourseHomeToolsItemView viewItem = new CourseHomeToolsItemView(getContext());
                viewItem.bindData(listItem);
                // Only page 0 gets a tag, its first tool. The page listener reads that tag to
                // decide whether to show the live bubble.
                if (i == 0) {
                    viewItem.setTag(listItem.get(0));
                }
                viewList.add(viewItem);
            } else {
                for (int j = 0; j < tools.size(); j++) {
                    tools.get(j).absPosition = i * 5 + j;
                }
                CourseHomeToolsItemView viewItem = new CourseHomeToolsItemView(getContext());
                viewItem.bindData(tools);
                // On the last page the tag is set only when it is also page 0, i.e. when there
                // were five tools or fewer.
                if (tools.get(0).absPosition == 0) {
                    viewItem.setTag(tools.get(0));
                }

                viewList.add(viewItem);
            }
        }
        CourseHomeToolsAdapter courseHomeToolsAdapter = new CourseHomeToolsAdapter(viewList);
        viewPagerTools.setAdapter(courseHomeToolsAdapter);
        ViewPager.OnPageChangeListener listener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int index) {
                // Any page past the first hides the live bubble. Page 0 requests it only when its
                // first tool is named "直播".
                if (index > 0) {
                    hideLive();
                } else {
                    if (((CourseToolsRecord) viewList.get(index).getTag()).getName().equals("直播")) {
                        getPresenter().getCourseHomeLiveBubble(subjectId);
                    } else {
                        hideLive();
                    }
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        };
        // Applied to page 0 right away, since the new adapter starts there without a selection
        // callback.
        listener.onPageSelected(0);
        viewPagerTools.addOnPageChangeListener(listener);
        LinePagerNavigator pagerNavigator = new LinePagerNavigator(getContext());
        pagerNavigator.setTotalCount(viewList.size());
        // The dot indicator is shown only with more than five tools, i.e. more than one page.
        if (mCount <= 5) {
            indicatorTools.setVisibility(View.INVISIBLE);
        } else {
            indicatorTools.setVisibility(View.VISIBLE);
        }
        indicatorTools.setNavigator(pagerNavigator);
        ViewPagerHelper.bind(indicatorTools, viewPagerTools);
    }

    @Override
    public void bindStudyInfo(@Nullable StudyInfoBean studyInfo) {
        courseHomeTimeViewHolder.bindData(studyInfo);
    }

    @Override
    public void setContinueLearn(@Nullable ContinueLearn continueLearn) {
        // Only stored here. The banner updates on the next showRecord, for example on a tab change
        // or a list scroll down.
        this.continueLearn = continueLearn;
    }

    @Override
    public void setContinuePager(@Nullable ContinuePager continuePager) {
        this.continuePager = continuePager;
    }

    private void initIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        mIndicatorAdapter = new AbsSimpleNavigatorAdapter() {
            @Override
            public int getCount() {
                return TAB_NAMES.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                // Both titles scroll the main pager to their own index with animation. Any other
                // index returns null.
                switch (index) {
                    case 0:
                        TextPagerTitleView pagerTitleView = new TextPagerTitleView(context);
                        pagerTitleView.setText(TAB_NAMES[index]);
                        pagerTitleView.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                viewPager.setCurrentItem(index, true);
                            }
                        });
                        return pagerTitleView;
                    case 1:
                        TextPagerTitleView pagerTitleView1 = new TextPagerTitleView(context);
                        pagerTitleView1.setText(TAB_NAMES[index]);
                        pagerTitleView1.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                viewPager.setCurrentItem(index, true);
                            }
                        });
                        return pagerTitleView1;
                }
                return null;
            }
        };
        commonNavigator.setAdapter(mIndicatorAdapter);
        magicIndicator.setNavigator(commonNavigator);
        // Binds the indicator to the main pager so its position follows swipes.
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Remembered so onCourseExamChange can reselect this tab after rebuilding the adapter.
        this.position = position;
        if (position == 0) {
            isSelectCourse = true;
            // Only the visible tab's child keeps a menu listener, so menu updates from the hidden
            // child do not reach this fragment.
            if (null != onExamChangeListener) {
                onExamChangeListener.setOnExamMenuChangeListener(null);
            }
            if (null != onCourseChangerListener) {
                onCourseChangerListener.setOnCourseMenuChangeListener(this);
                // Asks the newly connected child to push its current menu state.
                onCourseChangerListener.updateMenu();
            }
        } else {
            isSelectCourse = false;
            if (null != onCourseChangerListener) {
                onCourseChangerListener.setOnCourseMenuChangeListener(null);
            }
            if (null != onExamChangeListener) {
                onExamChangeListener.setOnExamMenuChangeListener(this);
                onExamChangeListener.updateMenu();
            }
        }
        // Refreshes the continue banner to match the new tab.
        showRecord();
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onCourseMenuChange(@Nullable List<SSubjectBean> ssubjectList, String ssubjectId, @Nullable CourseListBean.SelectLecturer selectLecturer) {
        // Both labels start hidden. With an empty season list they stay hidden and no click action
        // is added.
        this.courseSSubjectId = ssubjectId;
        // 初始化数据
        tvExamTime.setVisibility(View.GONE);
        tvExamPhase.setVisibility(View.GONE);
        if (ObjectUtils.isNotEmpty(ssubjectList)) {
            tvExamPhase.setVisibility(View.VISIBLE);
            // Outside special exams, the label shows the matching season's year plus the lecturer,
            // for example "2023考季·" plus the lecturer name. The year is left empty when no season
            // id matches.
            if (null != selectLecturer && !CommunicationSp.isSpecialExam(examId)) {
                String text = "";
                for (SSubjectBean subject : ssubjectList) {
                    if (subject.getsSubjectId().equals(courseSSubjectId)) {
                        text = subject.getsSubjectYear() + "";
                        break;
                    }
                }
                tvExamPhase.setText(text + "考季" + "·" + selectLecturer.getLecturerName());
            } else {
                tvExamPhase.setText(null != selectLecturer ? selectLecturer.getLecturerName() : "");
            }
            // A tap asks the presenter for seasons and lecturers sorted for the current selection.
            RxUtils.clicksNotRepeat(tvExamPhase).as(RxLifecycleUtils.bindLifecycle(this)).subscribe(aVoid -> {
                getPresenter().seasonSortLecturers(subjectId, courseSSubjectId, ssubjectList, selectLecturer);
            });
        }
    }

    @Override
    public void onExamMenuChange(@Nullable List<SSubjectBean> ssubjectList, String examSubjectId) {
        // The year label is shown only for non-special exams, but the click action is added
        // whenever the list is non-empty.
        this.examSSubjectId = examSubjectId;
        tvExamTime.setVisibility(View.GONE);
        tvExamPhase.setVisibility(View.GONE);
        if (ObjectUtils.isNotEmpty(ssubjectList)) {
            if (!CommunicationSp.isSpecialExam(examId)) {
                tvExamPhase.setVisibility(View.VISIBLE);
                String text = "";
                for (SSubjectBean subject : ssubjectList) {
                    if (subject.getsSubjectId().equals(examSSubjectId)) {
                        text = subject.getsSubjectYear() + "";
                        break;
                    }
                }
                tvExamPhase.setText(text + "考季");
            }
            RxUtils.clicksNotRepeat(tvExamPhase).as(RxLifecycleUtils.bindLifecycle(this)).subscribe(aVoid -> {
                // The list is stored before initExamPicker so the picker's select listener
                // resolves indices against it.
                examPickerOption1 = ssubjectList;
                initExamPicker();
                examPicker.setPicker(examPickerOption1);
                int selectIndex = 0;
                // Preselects the last season whose id matches, or index 0 when none does.
                for (int i = 0; i < examPickerOption1.size(); i++) {
                    if (examPickerOption1.get(i).getsSubjectId().equals(examSSubjectId)) {
                        selectIndex = i;
                    }
                }
                examPicker.setSelectOptions(selectIndex);
                examPicker.show();
            });
        }
    }

    @Override
    public void onCourseRecyclerUp() {
        // When the list scrolls up, the banner is hidden and the ad slides 80dp right over 500ms.
        // The matching scroll-down callback restores both through showRecord.
        llCourseHomeContinue.setVisibility(View.GONE);
        mRlAdLayout.animate().setDuration(500).translationX(SizeUtils.dp2px(80)).start();
    }

    @Override
    public void OnCourseRecyclerDown() {
        showRecord();
    }

    @Override
    public void onContinueCourseRecord() {
        // Skipped while logged out or before onCourseExamChange has set a subject.
        if (!CommunicationSp.isLogin() || ObjectUtils.isEmpty(subjectId)) {
            return;
        }
        getPresenter().requestContinueRecord(subjectId);
    }

    @Override
    public void onContinuePaperRecord() {
        // Same precondition as the course record request.
        if (!CommunicationSp.isLogin() || ObjectUtils.isEmpty(subjectId)) {
            return;
        }
        getPresenter().requestContinuePagerRecord(subjectId);
    }

    @Override
    public void onExamRecyclerUp() {
        // Same behaviour as onCourseRecyclerUp, for the exam tab's list.
        llCourseHomeContinue.setVisibility(View.GONE);
        mRlAdLayout.animate().setDuration(500).translationX(SizeUtils.dp2px(80)).start();
    }

    @Override
    public void OnExamRecyclerDown() {
        showRecord();
    }

    private void setSubjectYearName(@Nullable List<SSubjectBean> subjects, String ssubjectId) {
        // Uses the last season whose id matches, falling back to the first, and writes its year to
        // tvExamTime. A null or empty list leaves the label unchanged.
        if (ObjectUtils.isNotEmpty(subjects)) {
            SSubjectBean sSubjectBean = null;
            for (SSubjectBean subject : subjects) {
                if (subject.getsSubjectId().equals(ssubjectId)) {
                    sSubjectBean = subject;
                }
            }
            if (null == sSubjectBean) {
                sSubjectBean = subjects.get(0);
            }
            tvExamTime.setText(sSubjectBean.getsSubjectYear() + "考季");
        }
    }

    /**
     * 刷新数据
     */
    @SuppressLint("CheckResult")
    private void refreshData() {
        // Does nothing while logged out or when no exam id is stored. Before the id check it
        // refreshes the AI entry from stored status.
        if (!CommunicationSp.isLogin()) {
            return;
        }
        setEasyLearnSystem(CommunicationSp.getEasyLearnStatus());
        String localExamId = CommunicationSp.getExamId();
        String localSubjectId = CommunicationSp.getSubjectId(localExamId);
        if (ObjectUtils.isEmpty(localExamId)) {
            return;
        }
        // Loads the course exam list through the cache transformer and parses the "examList" field
        // into ExamBean objects.
        getPresenter().commonService.getCourseExamList()
                .compose(ExamCache.courseExamListCacheFirstRemoteTrans())
                .compose(RxUtils.parseJsonListTransformer("examList", ExamBean.class))
                .map(new Function<List<ExamBean>, ExamBean.SubjectBean>() {
                    @Override
                    public ExamBean.SubjectBean apply(List<ExamBean> examBeans) throws Exception {
                        ExamBean.SubjectBean subjectBean = null;
                        ExamBean selectExamBean = null;
                        // Looks for the stored exam and, inside it, the stored subject, falling
                        // back to that exam's first subject. If the stored exam is missing, the
                        // first exam and its first subject are used; for example, a stored subject
                        // absent from its exam resolves to that exam's first subject.
                        for (ExamBean examBean : examBeans) {
                            String currentExamId = examBean.getExamId() + "";
                            if (CommunicationSp.getExamId().equals(currentExamId)) {
                                for (ExamBean.SubjectBean s : examBean.getSubjectList()) {
                                    if (localSubjectId.equals(s.getId() + "")) {
                                        subjectBean = s;
                                    }
                                }
                                if (null == subjectBean) {
                                    subjectBean = examBean.getSubjectList().get(0);
                                }
                                selectExamBean = examBean;
                            }
                        }
                        if (null == selectExamBean) {
                            selectExamBean = examBeans.get(0);
                            subjectBean = selectExamBean.getSubjectList().get(0);
                        }
                        // The examBean field is written inside map, on the IO thread, and the
                        // subscriber reads it afterwards on the main thread.
                        examBean = selectExamBean;
                        // Writes the chosen exam and subject back to preferences, so they become
                        // the stored selection for other screens and later refreshes.
                        CommunicationSp.setAskService(examBean.getExamId() + "", examBean.isAskService());
                        CommunicationSp.setCourseExamId(examBean.getExamId() + "");
                        CommunicationSp.setSubjectId(examBean.getExamId() + "", subjectBean.getId());
                        CommunicationSp.setSubjectName(examBean.getExamId() + "", subjectBean.getName());
                        return subjectBean;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLifecycleUtils.bindLifecycle(this))
                .subscribe(new Consumer<ExamBean.SubjectBean>() {
                    @Override
                    public void accept(ExamBean.SubjectBean bean) throws Exception {
                        // The screen is rebuilt only when the resolved subject differs from the
                        // current one, so repeated visibility refreshes for the same subject do no
                        // work.
                        if (!subjectId .equals(bean.getId())) {
                            onCourseExamChange(examBean, bean);
                        }
                    }
                }, new ErrorHandler.SimpleErrorBase(this));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only request code 3 with RESULT_OK. The exam and subject are read from the
        // serialized "exam_bean" and "subject_bean" extras and applied at once.
        if (requestCode == 3 && resultCode == Activity.RESULT_OK) {
            examBean = (ExamBean) data.getSerializableExtra("exam_bean");
            ExamBean.SubjectBean subjectBean = (ExamBean.SubjectBean) data.getSerializableExtra("subject_bean");
            onCourseExamChange(examBean, subjectBean);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops view references and the refresh listener. onCourseExamChange's null guard then
        // keeps exam changes from touching a destroyed view.
        if (null != refreshLayout) {
            refreshLayout.setOnRefreshListener(null);
            refreshLayout = null;
        }

        if (null != viewPager) {
            viewPager = null;
        }

        if (null != appBarLayout) {
            appBarLayout = null;
        }
        if (null != indicatorTools) {
            indicatorTools = null;
        }
    }


    private OptionsPickerBuilder createPickerBuilder(OnOptionsSelectListener onOptionsSelectListener) {
        ViewGroup decorView = null;
        try {
            // Attaches the picker to the activity's content view. If the lookup throws, decorView
            // stays null and is passed to the builder as is.
            decorView = (ViewGroup) getActivity().getWindow().getDecorView().findViewById(android.R.id.content);
        } catch (Exception e) {

        }
        // Shared style for both pickers: five visible rows, 18-size text, double line spacing and
        // a matching divider and centre-text colour.
        return new OptionsPickerBuilder(getContext(), onOptionsSelectListener)
                .setDividerColor(Color.parseColor("#FF402A"))
                .setContentTextSize(18)
                .setItemVisibleCount(5)
                .setDecorView(decorView)
                .setLineSpacingMultiplier(2.0f)
                .setTextColorCenter(Color.parseColor("#FF402A"));
    }

    /**
     * Each instance is built with the exam, subject and season ids current at creation.
     * onCourseExamChange replaces the adapter whenever these change.
     */
    public static class CourseHomePagerAdapter extends FragmentStatePagerAdapter {

        private final String examId;
        private final String subjectId;
        private final String courseSSubjectId;
        private final String examSSubjectId;
        private final String examStage;

        public CourseHomePagerAdapter(FragmentManager fm, String examId, String subjectId, String courseSSubjectId, String examSSubjectId, String examStage) {
            super(fm);
            this.examId = examId;
            this.subjectId = subjectId;
            this.courseSSubjectId = courseSSubjectId;
            this.examStage = examStage;
            this.examSSubjectId = examSSubjectId;
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            // Page 0 is the course list for the course season. Every other page is the question
            // bank for the exam season and stage.
            if (position == 0) {
                return CourseHomeCourseFragment.getInstance(examId, subjectId, courseSSubjectId);
            } else {
                return CourseHomeExamFragment.getInstance(subjectId, examSSubjectId, examStage);
            }
        }

        @Override
        public int getCount() {
            return TAB_NAMES.length;
        }
    }

}
