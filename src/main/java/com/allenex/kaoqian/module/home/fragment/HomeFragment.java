/*
 * Drives the home screen. It works out the current exam from the stored exam id, passes that exam
 * to the presenter, and draws what comes back through the HomeView callbacks: tabs, advert,
 * configurable module views, free-learning and live lists, and a floating live card. The exam id
 * in CommunicationSp and the cached mExamBean are compared in several places to choose between a
 * light UI reset and a full reload through getData. Each module render rebuilds the children of
 * mHomeToolsLayout. Flags such as isFreeLean, isFreeLive, isModuleError and isShowError carry
 * state between asynchronous presenter callbacks and later refreshes. Pull-to-refresh, broadcast
 * refresh and exam-switch results all end in presenter calls, and the list refresh itself is
 * handed to the child fragment currently shown in the ViewPager.
 */
package com.allenex.kaoqian.module.home.fragment;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.allenex.kaoqian.lib.communication.bean.ExamBean;
import com.allenex.kaoqian.lib.communication.cache.ExamCache;
import com.allenex.kaoqian.lib.communication.home.IHomeRefresh;
import com.allenex.kaoqian.lib.communication.home.OnExamChangeListener;
import com.allenex.kaoqian.lib.communication.service.CommonService;
import com.allenex.kaoqian.lib.communication.sp.CommunicationSp;
import com.allenex.kaoqian.lib.communication.utils.CommonLocalBroadcastObserver;
import com.allenex.kaoqian.module.home.R;
import com.allenex.kaoqian.module.home.adapter.HomeFragmentAdapter;
import com.allenex.kaoqian.module.home.bean.AdvertTabListBean;
import com.allenex.kaoqian.module.home.bean.HomeFreeLeanListBean;
import com.allenex.kaoqian.module.home.bean.HomeModuleListBean;
import com.allenex.kaoqian.module.home.bean.HomePublicCourseItemBean;
import com.allenex.kaoqian.module.home.bean.LiveBean;
import com.allenex.kaoqian.module.home.service.HomeService;
import com.allenex.kaoqian.module.home.view.AppBarStateChangeListener;
import com.allenex.kaoqian.module.home.view.FreeLeanView;
import com.allenex.kaoqian.module.home.view.HomeFreeExamListView;
import com.allenex.kaoqian.module.home.view.HomeFreeLiveListView;
import com.allenex.kaoqian.module.home.view.HomePublicCourseListView;
import com.allenex.kaoqian.module.home.view.HomeToolBarView;
import com.allenex.kaoqian.module.home.view.HomeToolItem;
import com.allenex.lib.analytics.AnalyticsManager;
import com.allenex.lib.base.error.ErrorHandler;
import com.allenex.lib.base.imageloader.ILFactory;
import com.allenex.lib.base.imageloader.ILoader;
import com.allenex.lib.base.mvp.BaseMvpFragment;
import com.allenex.lib.base.utils.L;
import com.allenex.lib.base.utils.NetworkUtils;
import com.allenex.lib.base.utils.ObjectUtils;
import com.allenex.lib.base.utils.RxLifecycleUtils;
import com.allenex.lib.base.utils.RxUtils;
import com.allenex.lib.base.utils.SizeUtils;
import com.allenex.lib.network.ServiceGenerator;
import com.allenex.lib.router.Router;
import com.allenex.lib.router.provider.AuthenProvider;
import com.allenex.lib.view.indicator.AbsSimpleNavigatorAdapter;
import com.allenex.lib.view.multi.banner.XBanner;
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
import java.util.Arrays;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

/**
 * 首页
 */
public class HomeFragment extends BaseMvpFragment<HomePresenter> implements HomeView, HomeToolBarView.OnHomeToolBarClick, IHomeRefresh, OnExamChangeListener, OnRefreshListener {
    private MagicIndicator magicIndicator;                                      //滑动导航
    private CommonNavigator commonNavigator;                                    //滑动导航
    private AnimatorSet mHeartbeatAnimation;                                    //漂浮动画
    private AppBarLayout appBarLayout;                                          //滑动头布局
    private ViewPager viewPager;                                                //滑动主体
    private HomeToolBarView mHomeToolBar;                                       //首页要搜索
    private HomeFragmentAdapter homeFragmentAdapter;                            //viewpager适配器
    private List<AdvertTabListBean.TabListBean> mTabs = new ArrayList<>();      //滑动检验数据
    private XBanner smallBanner, bigBanner;
    private ImageView mIvBottomAd;                                              //广告
    private AppBarStateChangeListener appBarStateChangeListener;
    private View mIvAdClose;
    private View statusView;
    private Space spaceStatusView;
    private ViewGroup mHomeToolsLayout;                                         //home tool 视图
    private View mRlAdLayout;
    /**
     * Set to false when the user closes the bottom advert and never set back to true in this
     * class, so later initAd calls keep the advert hidden for the life of this fragment instance.
     */
    private boolean isShowAd = true;
    /**
     * Exam currently shown; stored by successBean and compared against CommunicationSp.getExamId()
     * to decide whether a refresh needs a full reload.
     */
    private ExamBean mExamBean;
    private SmartRefreshLayout swipeRefresh;
    private boolean isHeaderRefresh = false;
    /**
     * Raised after module views change and cleared by the next layout change of the app bar.
     */
    private boolean isConfigHeight = false;
    /**
     * True after showHomeModuleError; makes the next pull-to-refresh request the module config
     * again, and reset when initModuleView runs.
     */
    private boolean isModuleError = false;
    private HomeFreeLiveListView mLLFreeLive;
    private boolean isShowError = false;  //处理考试切换无网络逻辑
    private View mFloatHeaderBg;
    private ImageView mFloatHeader;
    private TextView mTvFloatTitle, mTvFloatName, mTvFloatButton;
    private View mRlFloatHeader, mFloatView;
    private FrameLayout freeLeanGroup;//免费学习
    /**
     * They gate the asynchronous free-learning and live results, so data that arrives for a config
     * without those modules is dropped.
     */
    private boolean isFreeLean, isFreeLive;//是否包含免费学习模块、公开课模块

    /**
     * Layout resource for this fragment; initView looks up its views by id, so each of those ids
     * must exist in it.
     */
    @Override
    protected int getLayoutRes() {
        return R.layout.home_fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView must run before onHomeRefresh, because that call reads
        // appBarStateChangeListener, appBarLayout and viewPager, which initView assigns.
        initView(view);
        setVisibleToUser(true);
        // First load: with no cached exam bean this falls through to getData; it returns early
        // when no exam id has been stored yet.
        onHomeRefresh();
        // On the home-refresh action the presenter reloads the current exam; the action is ignored
        // until an exam bean has been stored.
        new CommonLocalBroadcastObserver(this, action -> {
            if (action == CommonLocalBroadcastObserver.ACTION_HOME_REFRESH && mExamBean != null) {
                getPresenter().reFresh(mExamBean);
            }
        });
        //获取用户登录态
        getUserStatus();
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // Logs a page view tagged with the stored exam id each time the fragment becomes visible.
        AnalyticsManager.getInstance().tracePageEvent(getActivity(), "b-clientapp-index", "examId", CommunicationSp.getExamId());
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // When the fragment is shown again after a show/hide switch, the login state is requested
        // again, so a login or logout made while it was hidden is picked up.
        if (!hidden) {
            getUserStatus();
        }
    }

    /**
     * 获取用户登录态
     */
    private void getUserStatus() {
        // Looks up the auth provider through ARouter by path; navigation yields null when nothing
        // is registered at that path, and the update is skipped then.
        AuthenProvider provider = (AuthenProvider) ARouter.getInstance().build("/authen/sdk_init").navigation();
        if (provider != null)
            provider.updateAuthenStatus();
    }

    private void initView(View view) {
        appBarLayout = view.findViewById(R.id.app_bar_layout);
        magicIndicator = view.findViewById(R.id.magic_indicator);
        viewPager = view.findViewById(R.id.view_page);
        //Toolbar
        mHomeToolBar = view.findViewById(R.id.home_tool_bar);
        mHomeToolBar.setOnHomeToolBarClick(this);
        //Layout
        mHomeToolsLayout = view.findViewById(R.id.home_tools);
        statusView = view.findViewById(R.id.status_view);
        mIvBottomAd = view.findViewById(R.id.iv_home_ad);
        mIvAdClose = view.findViewById(R.id.iv_home_ad_close);
        mRlAdLayout = view.findViewById(R.id.rl_home_ad_layout);
        mRlFloatHeader = view.findViewById(R.id.rl_float_header);
        spaceStatusView = view.findViewById(R.id.space_status_view);
        swipeRefresh = view.findViewById(R.id.swipe_refresh);
        smallBanner = view.findViewById(R.id.small_banner);
        bigBanner = view.findViewById(R.id.big_binner);
        mFloatHeaderBg = view.findViewById(R.id.fl_float_header_bg);
        mFloatView = view.findViewById(R.id.ll_float_live);
        // Setting any click listener makes the floating card clickable, so touches inside it are
        // consumed instead of reaching the content underneath.
        mFloatView.setOnClickListener(v -> {
            //拦截悬浮窗点击，不向下传递
        });
        mFloatHeader = view.findViewById(R.id.fl_float_header);
        mTvFloatTitle = view.findViewById(R.id.tv_float_live_title);
        mTvFloatName = view.findViewById(R.id.tv_float_live_name);
        mTvFloatButton = view.findViewById(R.id.tv_float_live_title_subscribe);
        // A single AnimatorSet lives as long as the fragment, so startBreatheAnim can tell whether
        // the pulse is already running and onDestroyView can cancel it.
        mHeartbeatAnimation = new AnimatorSet();
        //沉浸式
        ImmersionBar.with(this).keyboardEnable(false).init();
        //沉浸式状态
        ImmersionBar.setStatusBarView(this, statusView);
        //沉浸式
        ImmersionBar.setTitleBarMarginTop(this, spaceStatusView);
        // Status-bar font turns dark only when the app bar is fully collapsed; expanded and
        // in-between states fall to the default branch and use the light font.
        appBarStateChangeListener = new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                switch (state) {
                    case COLLAPSED:
                        statusBarDark(true);
                        break;
                    default:
                        statusBarDark(false);
                        break;
                }
            }
        };

        appBarLayout.addOnOffsetChangedListener(appBarStateChangeListener);
        // Each layout change of the app bar clears isConfigHeight, which module rendering sets
        // after adding views.
        appBarLayout.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                if (isConfigHeight) {
                    isConfigHeight = false;
                }
            }
        });
        // Only pull-down refresh is used: load-more is switched off, and this fragment's onRefresh
        // handles the gesture.
        swipeRefresh.setEnableLoadMore(false);
        swipeRefresh.setOnRefreshListener(this);
        // The small banner advances every 4000 ms once auto play starts.
        smallBanner.setAutoPalyTime(4000);
    }

    private void statusBarDark(boolean isDark) {
        // The status-bar font color is changed by running ImmersionBar init again;
        // keyboardEnable(false) is repeated so every init keeps the same keyboard setting.
        ImmersionBar.with(this).keyboardEnable(false).statusBarDarkFont(isDark).init();
    }

    @Override
    protected int getStatusId() {
        return R.id.multiple_status_view;
    }

    @Override
    protected HomePresenter createPresenter() {
        return new HomePresenter(ServiceGenerator.createService(HomeService.class));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the toolbar loop, both banners and the pulse animation, so none of them keep
        // scheduling work against views that are being torn down.
        mHomeToolBar.stopLoop();
        bigBanner.stopAutoPlay();
        smallBanner.stopAutoPlay();
        mHeartbeatAnimation.cancel();
    }

    @Override
    public void onHomeRefresh() {
        L.d(TAG, "onHomeRefresh");
        String examId = CommunicationSp.getExamId();
        // Nothing happens until an exam id has been stored.
        if (ObjectUtils.isEmpty(examId)) return;

        // Same exam: no network call, only a UI reset. Example: a stored id "12" and
        // mExamBean.getExamId() of 12 give "12".equals("12"), so this branch runs; a stored "15"
        // goes to getData instead.
        if (ObjectUtils.isNotEmpty(mExamBean) && examId.equals("" + mExamBean.getExamId())) {
            L.d(TAG, "ObjectUtils.isNotEmpty(mExamBean)");
            // When the app bar is collapsed, the position is kept and only the status-bar font is
            // applied again; otherwise the app bar expands with animation and the pager jumps to
            // its first tab without scrolling.
            if (appBarStateChangeListener.getCurrentState() == AppBarStateChangeListener.State.COLLAPSED) {
                statusBarDark(true);
            } else {
                statusBarDark(false);
                if (appBarLayout != null)
                    appBarLayout.setExpanded(true, true);
                viewPager.setCurrentItem(0, false);
            }
        } else {
            getData();
        }
    }

    private void getData() {
        // A host activity that implements HomeActivityBehavior gets its agreement check run before
        // each exam lookup.
        if (getActivity() instanceof HomeActivityBehavior) {
            ((HomeActivityBehavior) getActivity()).checkAgreeArtilce();
        }
        //获取考试列表信息,获取专业
        ServiceGenerator.createService(CommonService.class).getExamList(0)
                .compose(ExamCache.homeExamListCacheFirstCacheTrans())
                .compose(RxUtils.parseJsonListTransformer("examList", ExamBean.class))
                .map(new Function<List<ExamBean>, ExamBean>() {
                    @Override
                    public ExamBean apply(List<ExamBean> examBeans) throws Exception {
                        // Picks the exam whose id matches the stored one. The loop does not break,
                        // so the last match wins, and with no match the first list entry is used.
                        // Example: stored "5" with ids [3, 5] returns the id-5 bean; stored "9"
                        // returns the id-3 bean.
                        ExamBean data = null;
                        for (ExamBean item : examBeans) {
                            String s = item.getExamId() + "";
                            if (CommunicationSp.getExamId().equals(s)) {
                                data = item;
                            }
                        }
                        return data == null ? examBeans.get(0) : data;
                    }
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLifecycleUtils.bindLifecycle(this))
                .subscribe(new Consumer<ExamBean>() {
                    @Override
                    public void accept(ExamBean examBean) throws Exception {
                        // Runs on the main thread and goes through onExamChange, which skips the
                        // reload when the chosen exam equals the one already shown.
                        onExamChange(examBean);
                    }
                }, new ErrorHandler.SimpleErrorBase(this));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 with RESULT_OK is handled; the chosen exam comes in the "exam_bean"
        // extra, and a missing bean leaves the screen as it is.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            ExamBean bean = (ExamBean) data.getSerializableExtra("exam_bean");
            if (bean != null) {
                onExamChange(bean);
            }
        }
    }

    @Override
    public void showSearchHotList(List<String> list) {
        mHomeToolBar.setHomeHotSearchList(list);
    }

    private void initBanner(XBanner smallBanner, List<HomeModuleListBean.BannerBean> banners, int itemLayout) {
        // itemLayout picks the item view and, in the click handler, decides which analytics id is
        // sent.
        smallBanner.setBannerData(itemLayout, banners);
        smallBanner.loadImage(new BannerAdapter());
        smallBanner.setOnItemClickListener((banner, model, view, position) -> {
            HomeModuleListBean.BannerBean bannerBean = (HomeModuleListBean.BannerBean) model;
            Router.executorProtocol(bannerBean.getJumpLink());
            //轮播图常规位置
            if (R.layout.home_fragment_small_banner_item == itemLayout) {
                AnalyticsManager.getInstance().traceClickEvent(String.format("b-clientapp-index.carousel.%d", position), "examId", CommunicationSp.getExamId(), "actionUrl", bannerBean.getJumpLink());
            } else {
                //轮播图动态位置
                AnalyticsManager.getInstance().traceClickEvent("b-clientapp-index.banner_push.$", "examId", CommunicationSp.getExamId(), "actionUrl", bannerBean.getJumpLink());
            }
        });
    }

    @Override
    public void initTable(List<AdvertTabListBean.TabListBean> list) {
        // Receiving tabs means loading succeeded, so isShowError is cleared and onExamChange again
        // skips reloading the same exam.
        isShowError = false;
        // mTabs is cleared and refilled in place rather than replaced, because the navigator
        // adapter's getCount and getTitleView read this same list.
        mTabs.clear();
        mTabs.addAll(list);
        //初始化指示器
        initIndicator();
        //初始化回调
        initFragment(list);
    }

    @Override
    public void initAd(AdvertTabListBean.AdvertBean advert) {
        //广告位
        mRlAdLayout.setVisibility(View.GONE);
        //广告开关
        if (!isShowAd) {
            return;
        }
        // A null advert clears the image view through the loader and keeps the layout hidden.
        if (advert != null) {
            ILFactory.getLoader().loadNet(mIvBottomAd, advert.getAdvertImage());
            mRlAdLayout.setVisibility(View.VISIBLE);
            // Both listeners capture this advert, so each call replaces them with listeners for
            // the newest advert.
            mIvBottomAd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Router.executorProtocol(advert.getJumpLink());
                    //广告点击埋点
                    AnalyticsManager.getInstance().clickAdvertise("gif", CommunicationSp.getExamId(), advert.getJumpLink());
                    //埋点
                    AnalyticsManager.getInstance().traceClickEvent("b-clientapp-index.pendant.$", "examId", CommunicationSp.getExamId(), "actionUrl", advert.getJumpLink());
                }
            });
            mIvAdClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Closing only hides the advert; isShowAd stays false, so later initAd calls
                    // return early.
                    isShowAd = false;
                    mRlAdLayout.setVisibility(View.GONE);
                }
            });
        } else {
            ILFactory.getLoader().clear(mIvBottomAd);
            mRlAdLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void successBean(ExamBean examBeans) {
        // The equality checks in onHomeRefresh, onExamChange and isExamChange all read this field.
        mExamBean = examBeans;
    }

    private void setToolsImages(int i, HomeToolItem homeToolItem, HomeModuleListBean.ToolItem item) {
        homeToolItem.bindData(item, i);
    }

    @Override
    public void initModuleView(List<HomeModuleListBean.ModuleBean> list) {
        // Starting a render marks the module config as loaded, so pull-to-refresh stops requesting
        // it again.
        isModuleError = false;
        List<View> views = new ArrayList<>();
        // Clears earlier module views and both banners first, so each call rebuilds the section
        // from this list alone.
        cleanModuleView();
        // Views are collected in list order and added to mHomeToolsLayout only after the loop;
        // module types not named in the switch are ignored.
        for (HomeModuleListBean.ModuleBean item : list) {
            String itemList = item.getList();
            switch (item.getModuleType()) {
                case 29:
                    //模块tools
                    List<HomeModuleListBean.ToolItem> items = JSON.parseArray(itemList, HomeModuleListBean.ToolItem.class);
                    // A tool list that parses to nothing adds no view.
                    if (ObjectUtils.isEmpty(items)) continue;
                    View view = getToolsView(items);
                    if (view != null) views.add(view);
                    break;
                case 24:
                    //自由胶囊
                    View capsuleView = LayoutInflater.from(getContext()).inflate(R.layout.home_fragment_capsule, null, false);
                    initCapsule(views, capsuleView, itemList);
                    break;
                case 30:
                    //自由胶囊
                    View capsule286View = LayoutInflater.from(getContext()).inflate(R.layout.home_fragment_capsule286, null, false);
                    initCapsule(views, capsule286View, itemList);
                    break;
                case 27:
                    // Type 27 switches to the big banner and hides the small one for this render.
                    smallBanner.setVisibility(View.GONE);
                    bigBanner.setVisibility(View.VISIBLE);
                    List<HomeModuleListBean.BannerBean> banners27 = JSON.parseArray(itemList, HomeModuleListBean.BannerBean.class);
                    initBanner(bigBanner, banners27, R.layout.home_fragment_multi_type_banner_item);
                    break;
                case 26:
                    //自由Banner
                    smallBanner.setVisibility(View.VISIBLE);
                    // Type 26 shows the small banner and starts auto play at the 4000 ms interval
                    // set in initView.
                    List<HomeModuleListBean.BannerBean> banners = JSON.parseArray(itemList, HomeModuleListBean.BannerBean.class);
                    initBanner(smallBanner, banners, R.layout.home_fragment_small_banner_item);
                    smallBanner.startAutoPlay();
                    break;
                case 32:
                    //图文：免费考试列表
                    List<HomeModuleListBean.ImgJumpLink> img32Data = JSON.parseArray(itemList, HomeModuleListBean.ImgJumpLink.class);
                    // Types 32 and 31 build new views on every render, using the module's subgroup
                    // name, button text and jump link.
                    HomeFreeExamListView freeExamListView = new HomeFreeExamListView(getContext());
                    freeExamListView.setTextLink(item.getSubgroupName(), item.getButtonText(), item.getJumpLink());
                    freeExamListView.bindData(img32Data);
                    views.add(freeExamListView);
                    break;
                case 31:
                    //图文：公开课列表
                    List<HomePublicCourseItemBean> img31Data = JSON.parseArray(itemList, HomePublicCourseItemBean.class);
                    HomePublicCourseListView articleListView = new HomePublicCourseListView(getContext());
                    articleListView.setTextLink(item.getSubgroupName(), item.getButtonText(), item.getJumpLink());
                    articleListView.bindData(img31Data);
                    views.add(articleListView);
                    break;
                case 25:
                    //获取免费学习
                    isFreeLean = true;
                    // The free-learning container is created once and reused across renders; its
                    // content arrives later through initFreeLeanModule, which reads the title
                    // stored here as the tag.
                    if (null == freeLeanGroup)
                        freeLeanGroup = new FrameLayout(getContext());
                    freeLeanGroup.setTag(item.getSubgroupName());
                    // contains stops the same container from being listed twice when the config
                    // has type 25 more than once, since ViewGroup.addView throws for a view that
                    // already has a parent.
                    if (!views.contains(freeLeanGroup))
                        views.add(freeLeanGroup);
                    // The request goes out after isFreeLean is set, so initFreeLeanModule accepts
                    // the result.
                    getPresenter().getFreeLean(CommunicationSp.getExamId());
                    break;
                case 28:
                    //直播：获取免费直播
                    isFreeLive = true;
                    // The live list view is also created once and reused; post queues the
                    // presenter request instead of running it inside this loop.
                    if (null == mLLFreeLive)
                        mLLFreeLive = new HomeFreeLiveListView(getContext());
                    if (!views.contains(mLLFreeLive))
                        views.add(mLLFreeLive);
                    mLLFreeLive.setTitleText(item.getSubgroupName());
                    mLLFreeLive.setTextLink(item.getButtonText(), item.getJumpLink());
                    mLLFreeLive.post(() -> getPresenter().getFreeLiveModule(CommunicationSp.getExamId()));
                    break;
            }
        }
        // The container stays GONE, as set by cleanModuleView, when no module produced a view.
        if (views.size() > 0) {
            mHomeToolsLayout.setVisibility(View.VISIBLE);
            for (View view : views) {
                mHomeToolsLayout.addView(view);
            }
        }
        isConfigHeight = true;
    }

    private void initCapsule(List<View> views, View view, String itemList) {
        // Only the first image entry of a capsule is shown; an empty list returns before the view
        // is added, so that capsule is dropped.
        List<HomeModuleListBean.ImgJumpLink> img29Data = JSON.parseArray(itemList, HomeModuleListBean.ImgJumpLink.class);
        if (ObjectUtils.isEmpty(img29Data))
            return;
        //自由胶囊
        ImageView mHomeTool1 = view.findViewById(R.id.home_tools_image_0);
        HomeModuleListBean.ImgJumpLink item = img29Data.get(0);
        ILFactory.getLoader().loadNet(mHomeTool1, item.getImgUrl());
        mHomeTool1.setOnClickListener(v -> {
            Router.executorProtocol(item.getJumpLink());
            AnalyticsManager.getInstance().traceClickEvent("b-clientapp-index.capsule.$", "examId", CommunicationSp.getExamId(), "actionUrl", item.getJumpLink());
        });
        views.add(view);
    }

    private void cleanModuleView() {
        //清楚toolBar
        mHomeToolsLayout.removeAllViews();
        if (null != freeLeanGroup)
            freeLeanGroup.removeAllViews();
        // The flags drop to false, so free-learning or live results still in flight are ignored
        // unless the new config turns them on again.
        isFreeLean = false;
        isFreeLive = false;
        mHomeToolsLayout.setVisibility(View.GONE);
        smallBanner.setVisibility(View.VISIBLE);
        //清楚smallBanner
        initBanner(smallBanner, Arrays.asList(new HomeModuleListBean.BannerBean()), R.layout.home_fragment_small_banner_item);
        bigBanner.setVisibility(View.GONE);
    }

    @Override
    public void initFreeLeanModule(List<List<HomeFreeLeanListBean.HomeFreeItemBean>> list) {
        // Results are dropped when the container was never created or the current config has no
        // free-learning module.
        if (null == freeLeanGroup || !isFreeLean)
            return;
        // Earlier content is removed, so repeated results (first load plus each pull-to-refresh)
        // do not stack FreeLeanView instances.
        freeLeanGroup.removeAllViews();
        FreeLeanView freeLeanView = new FreeLeanView(getContext());
        freeLeanView.setTitleText((String) freeLeanGroup.getTag());
        freeLeanGroup.addView(freeLeanView);
        freeLeanView.bindData(list);
        isConfigHeight = true;
    }

    @Override
    public void initLive(List<LiveBean> list) {
        // An empty list, or a config without the live module, hides the live section instead of
        // binding data.
        if (!ObjectUtils.isNotEmpty(list) || null == mLLFreeLive || !isFreeLive) {
            mLLFreeLive.setVisibility(View.GONE);
            return;
        }
        mLLFreeLive.bindData(list);
        mLLFreeLive.setVisibility(View.VISIBLE);
    }

    /**
     * 获取不同布局
     */
    private View getToolsView(List<HomeModuleListBean.ToolItem> tools) {
        // Picks a one- to five-slot layout from the tool count and binds each tool into its slot
        // by index.
        View view = null;
        LayoutInflater from = LayoutInflater.from(getContext());
        //四个以上tools（可扩展）
        if (tools.size() >= 5) {
            if (view == null) {
                view = from.inflate(R.layout.home_fragment_tools_five, null);
            }
            HomeToolItem mHomeTool1 = view.findViewById(R.id.home_tools_item_4);
            setToolsImages(4, mHomeTool1, tools.get(4));
        }
        //四个工具
        if (tools.size() >= 4) {
            if (view == null) {
                view = from.inflate(R.layout.home_fragment_tools_four, null);
            }
            HomeToolItem mHomeTool1 = view.findViewById(R.id.home_tools_item_3);
            setToolsImages(3, mHomeTool1, tools.get(3));
        }
        //三个工具
        if (tools.size() >= 3) {
            if (view == null) {
                view = from.inflate(R.layout.home_fragment_tools_three, null);
            }
            HomeToolItem mHomeTool1 = view.findViewById(R.id.home_tools_item_2);
            setToolsImages(2, mHomeTool1, tools.get(2));
        }
        //两个工具
        if (tools.size() >= 2) {
            if (view == null) {
                view = from.inflate(R.layout.home_fragment_tools_two, null);
            }
            HomeToolItem mHomeTool1 = view.findViewById(R.id.home_tools_item_1);
            setToolsImages(1, mHomeTool1, tools.get(1));
        }
        //一个工具
        if (tools.size() >= 1) {
            if (view == null) {
                view = from.inflate(R.layout.home_fragment_tools_one, null);
            }
            HomeToolItem mHomeTool1 = view.findViewById(R.id.home_tools_item_0);
            setToolsImages(0, mHomeTool1, tools.get(0));
        }
        // Null comes back only for an empty list, which initModuleView already filters out.
        return view;
    }

    class BannerAdapter implements XBanner.XBannerAdapter {

        @Override
        public void loadBanner(XBanner banner, Object model, View view, int position) {
            // Loads each banner entry's imgUrl into the iv_banner view of the item layout given to
            // setBannerData.
            HomeModuleListBean.BannerBean bannerBean = (HomeModuleListBean.BannerBean) model;
            ImageView bannerImageView = view.findViewById(R.id.iv_banner);
            ILFactory.getLoader().loadNet(bannerImageView, bannerBean.getImgUrl(), ILoader.Options.defaultOptions());
        }
    }

    /**
     * 初始化Fragment回调事件
     */
    private void initFragment(List<AdvertTabListBean.TabListBean> mTabs) {
        //fragment适配器
        homeFragmentAdapter = new HomeFragmentAdapter(getChildFragmentManager(), mTabs, mExamBean);
        // Keeps up to five pages on each side of the current one alive instead of destroying them
        // while swiping.
        viewPager.setOffscreenPageLimit(5);
        viewPager.setAdapter(homeFragmentAdapter);
        homeFragmentAdapter.notifyDataSetChanged();
    }

    /**
     * 初始化指示器
     */
    private void initIndicator() {
        // A new navigator is built for each tab list; getCount and getTitleView read mTabs at the
        // time they are called.
        commonNavigator = new CommonNavigator(getContext());
        commonNavigator.setAdapter(new AbsSimpleNavigatorAdapter() {

            @Override
            public int getCount() {
                return mTabs.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context) {
                    @Override
                    public void onSelected(int index, int totalCount) {
                        super.onSelected(index, totalCount);
                        // The selected title is set bold and the others normal, in addition to the
                        // color change the base title view applies.
                        setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    }

                    @Override
                    public void onDeselected(int index, int totalCount) {
                        super.onDeselected(index, totalCount);
                        setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    }
                };
                simplePagerTitleView.setText(mTabs.get(index).getCategory());
                //未选中字体颜色
                simplePagerTitleView.setNormalColor(Color.parseColor("#717378"));
                //选中字体颜色
                simplePagerTitleView.setSelectedColor(Color.parseColor("#FF323945"));
                //设置字体大小
                simplePagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19);
                // A tap logs the tab's category and switches the pager; the pager change then
                // moves the indicator through the ViewPagerHelper binding below.
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AnalyticsManager.getInstance().homePageTabClick(CommunicationSp.getExamId(), mTabs.get(index).getCategory());
                        viewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        // The binding passes the pager's scroll and selection events on to the indicator.
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }

    /**
     * 切换专业事件
     *
     * @param v
     */
    @Override
    public void onToolBarExamClick(View v) {
        Router.goToHomeSelectExamActivityForResult(getActivity());
        // Topbar analytics ids run from 0 to 3 for exam switch, search, scan and customer service.
        AnalyticsManager.getInstance().traceClickEvent("b-clientapp-index.topbar.0", "examId", CommunicationSp.getExamId(), "name", "切换考种");
    }

    /**
     * 跳转搜索事件
     *
     * @param v       view
     * @param hotWord 搜索热词
     */
    @Override
    public void onToolBarSearchClick(View v, String hotWord) {
        // Search needs the exam id, so the tap does nothing until an exam bean is loaded.
        if (ObjectUtils.isNotEmpty(mExamBean)) {
            Router.goToSearch((int) mExamBean.getExamId(), hotWord);
            AnalyticsManager.getInstance().traceClickEvent("b-clientapp-index.topbar.1", "examId", CommunicationSp.getExamId(), "name", "搜索");
        }
    }

    /**
     * 二维码扫描
     */
    @Override
    public void onToolBarScanClick(View v) {
        Router.goToScanQRCode();
        AnalyticsManager.getInstance().traceClickEvent("b-clientapp-index.topbar.2", "examId", CommunicationSp.getExamId(), "name", "扫码");
    }

    /**
     * 跳转客服
     */
    @Override
    public void onToolBarCustomerClick(View v) {
        // The second argument is "0" for a junior exam and "1" otherwise.
        Router.goToInquiryServiceGroup("APP-首页", CommunicationSp.isJuniorExam() ? "0" : "1");
        AnalyticsManager.getInstance().traceClickEvent("b-clientapp-index.topbar.3", "examId", CommunicationSp.getExamId(), "name", "客服");
    }

    /**
     * 切换专业回调
     *
     * @param bean
     */
    @Override
    public void onExamChange(ExamBean bean) {
        //专业相同且不在异常状态取消刷新
        if (null != mExamBean && mExamBean.getExamId() == bean.getExamId() && !isShowError) {
            // Example: with exam 12 shown, an incoming 12 returns here; an incoming 15, or 12
            // while isShowError is true after a failed load, goes on to reload.
            L.e(TAG, "onExamChange return");
            return;
        }

        // Before reloading, the toolbar shows the new exam abbreviation and the floating live card
        // and advert are hidden, since they belong to the previous exam.
        if (null != getPresenter()) {
            if (null != mHomeToolBar)
                mHomeToolBar.setExamStr(bean.getExamAbbr());
            mFloatView.setVisibility(View.GONE);
            mRlAdLayout.setVisibility(View.GONE);
            getPresenter().reFresh(bean);
        }
    }

    /**
     * 异常点击刷新
     */
    @Override
    protected void onRetryClick() {
        // Retry from the error state starts again from the exam lookup rather than reloading a
        // known exam.
        super.onRetryClick();
        getData();
    }

    public void changeStatusBar() {
        //状态栏切换显示隐藏
        statusBarDark(appBarStateChangeListener.getCurrentState() == AppBarStateChangeListener.State.COLLAPSED);
    }

    public boolean isExamChange() {
        String examId = CommunicationSp.getExamId();
        // True when no exam is loaded or the stored id differs. Example: a stored "15" with loaded
        // exam 12 gives true.
        return !ObjectUtils.isNotEmpty(mExamBean) || !examId.equals("" + mExamBean.getExamId());
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Offline: shows a toast and ends the refresh as failed without calling the presenter.
        if (!NetworkUtils.isConnected()) {
            showToast("糟糕，貌似没网~");
            refreshLayout.finishRefresh(false);
            return;
        }
        //打开header
        isHeaderRefresh = true;
        //如果考试没有配置模块信息,刷新的时候重新请求
        if (isModuleError) {
            if (ObjectUtils.isNotEmpty(mExamBean)) {
                // Prefers the loaded bean's id and falls back to the stored id when no bean
                // exists.
                getPresenter().getHomeModule(mExamBean.getExamId() + "");
            } else {
                getPresenter().getHomeModule(CommunicationSp.getExamId());
            }
        }
        //Viewpager切换至第一页，手动刷新当前Fragment
        RxUtils.runOnUiThreadDelay(1000).as(RxLifecycleUtils.bindLifecycle(this)).subscribe(aLong -> {
            viewPager.setCurrentItem(0, true);
            Fragment fragment = homeFragmentAdapter.getCurrentFragment();
            if (fragment instanceof OnRefreshListener) {
                ((OnRefreshListener) fragment).onRefresh(refreshLayout);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable t) throws Exception {
                refreshLayout.finishRefresh();
            }
        });
        // Free-learning is requested again whenever the container exists, and initFreeLeanModule
        // drops the result if the module is no longer configured; live data is requested again
        // only when the config has it.
        if (null != freeLeanGroup && null != getPresenter())
            freeLeanGroup.post(() -> getPresenter().getFreeLean(CommunicationSp.getExamId()));
        if (isFreeLive)
            getPresenter().getFreeLiveModule(CommunicationSp.getExamId());
        //悬浮视频
        getPresenter().getFreeLive(CommunicationSp.getExamId());
    }

    @Override
    public void showHomeModuleError() {
        // A failed module load clears the module area and marks the next pull-to-refresh to
        // request the config again.
        cleanModuleView();
        isModuleError = true;
    }


    @Override
    public void initFloatView(LiveBean liveBean) {
        mFloatView.setVisibility(View.VISIBLE);
        // The lecturer picture is loaded with 5 dp rounded corners.
        ILFactory.getLoader().loadCorner(mFloatHeader, liveBean.getLecturerPic(), SizeUtils.dp2px(5f), ILoader.Options.defaultOptions());
        mTvFloatTitle.setText(liveBean.getLiveNumberName());
        mTvFloatName.setText(liveBean.getLecturerName());
        // Both the card header and its button open the same live room.
        mRlFloatHeader.setOnClickListener(view -> onFloatLiveClick(liveBean));
        mTvFloatButton.setOnClickListener(view -> onFloatLiveClick(liveBean));
        startBreatheAnim();
    }

    /**
     * 直播流处理
     *
     * @param liveBean
     */
    private void onFloatLiveClick(LiveBean liveBean) {
        // Numeric ids are passed as strings by joining them with an empty string.
        Router.goToLivePlay(liveBean.getExamId() + "", liveBean.getChannelId() + "",
                liveBean.getLiveCourseId(), liveBean.getLiveNumberId() + "", liveBean.getLiveNumberName(),
                liveBean.getAppointStatus(), liveBean.getVmsLiveType());
        //直播悬浮点击事件
        AnalyticsManager.getInstance().traceClickEvent("b-clientapp-index.live_suspend.$",
                "examId", liveBean.getExamId(),
                "channelId", liveBean.getChannelId());
    }

    @Override
    public void hideFloatView() {
        mFloatView.setVisibility(View.GONE);
    }

    /**
     * 重新展示获取数据超时
     */
    @Override
    public void showError(String errorMsg) {
        // This flag lets onExamChange reload the same exam after an error; initTable clears it on
        // success.
        isShowError = true;
        super.showError(errorMsg);
    }


    /**
     * 开启心跳动画
     */
    private void startBreatheAnim() {
        // Repeated initFloatView calls reuse the running pulse instead of stacking new animators;
        // after the cancel in onDestroyView, isStarted is false again.
        if (mHeartbeatAnimation.isStarted()) {
            return;
        }

        // The background grows to 105% while the avatar shrinks to 85%, then both return to 100%,
        // so the two pulse in opposite directions.
        ObjectAnimator scaleX1 = ObjectAnimator.ofFloat(mFloatHeaderBg, "scaleX", 1.0f, 1.05f, 1f);
        ObjectAnimator scaleY1 = ObjectAnimator.ofFloat(mFloatHeaderBg, "scaleY", 1.0f, 1.05f, 1f);
        ObjectAnimator scaleX2 = ObjectAnimator.ofFloat(mFloatHeader, "scaleX", 1.0f, 0.85f, 1f);
        ObjectAnimator scaleY2 = ObjectAnimator.ofFloat(mFloatHeader, "scaleY", 1.0f, 0.85f, 1f);

        // -1 is ValueAnimator.INFINITE, so each animator repeats until it is cancelled.
        scaleX1.setRepeatCount(-1);
        scaleY1.setRepeatCount(-1);
        scaleX2.setRepeatCount(-1);
        scaleY2.setRepeatCount(-1);

        mHeartbeatAnimation.play(scaleX1).with(scaleY1).with(scaleX2).with(scaleY2);
        // setDuration on the set overrides each child's duration, so one full grow-and-shrink
        // cycle lasts 1000 ms.
        mHeartbeatAnimation.setDuration(1000);
        mHeartbeatAnimation.start();
    }

    /**
     * Implemented by a host activity that wants checkAgreeArtilce called at the start of each
     * getData.
     */
    public interface HomeActivityBehavior {
        void checkAgreeArtilce();
    }
}
