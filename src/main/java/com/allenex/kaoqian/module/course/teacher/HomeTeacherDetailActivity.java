/*
 * Shows a teacher detail page with a collapsing header, two video players (the teacher's own video
 * and a free-try video) and a row of tabs whose pages are chosen by the server. onCreate builds
 * the views and both players, then requests the teacher detail; bindView stores the response and
 * builds the indicator titles and the pager pages from its tab list. The flags
 * isTeacherVideoPlaying and isFreeTryVideoPlaying are shared by the play-button tap, the app bar
 * listener, onPageSelected, onPublicCourseClick and resetIntroduce, which use them to decide which
 * player, play button and toolbar are visible. Collapsing the header moves a playing player into a
 * tiny window; expanding it brings the player back to normal screen.
 */
package com.allenex.kaoqian.module.course.teacher;

import com.allenex.kaoqian.module.home.view.AppBarStateChangeListener;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.allenex.kaoqian.lib.communication.course.OnPublicCourseClickListener;
import com.allenex.kaoqian.lib.communication.utils.NumberUtils;
import com.allenex.kaoqian.lib.communication.utils.ShareUrlUtils;
import com.allenex.kaoqian.lib.communication.vip.IVipPlayerControl;
import com.allenex.kaoqian.module.course.R;
import com.allenex.lib.analytics.AnalyticsManager;
import com.allenex.lib.base.core.BaseToolBarStatusActivity;
import com.allenex.lib.base.imageloader.ILFactory;
import com.allenex.lib.base.imageloader.ILoader;
import com.allenex.lib.base.mvp.IView;
import com.allenex.lib.base.utils.ObjectUtils;
import com.allenex.lib.base.utils.RxLifecycleUtils;
import com.allenex.lib.base.utils.RxUtils;
import com.allenex.lib.base.utils.SizeUtils;
import com.allenex.lib.network.ServiceGenerator;
import com.allenex.lib.player.bean.PlayerInfoCallbackAdapter;
import com.allenex.lib.player.vod.VodPlayer;
import com.allenex.lib.router.Router;
import com.allenex.lib.router.provider.ShareProvider;
import com.allenex.lib.view.indicator.AbsSimpleNavigatorAdapter;
import com.allenex.lib.view.indicator.LabelPagerTitleView;
import com.allenex.lib.view.indicator.TextPagerTitleView;
import com.example.asd.playerlib.player.AccelerometerSensorListener;
import com.example.asd.playerlib.player.PlayerEventAdapter;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

/**
 * Acts as the share callback for both players, the receiver of onPublicCourseClick, the ViewPager
 * page listener, and the IVipPlayerControl whose pausePlayer and resumePlayer act on both players
 * at once.
 */
public class HomeTeacherDetailActivity extends BaseToolBarStatusActivity implements IView, ShareProvider.Callback, OnPublicCourseClickListener, ViewPager.OnPageChangeListener, IVipPlayerControl {
    private Toolbar mToolbar;
    private MagicIndicator mIndicator;
    private ViewPager mViewPager;
    private View mIvPlay;
    /**
     * Package-private so the generated injector in the same package can assign it; it is filled in
     * initData before the detail request uses it.
     */
    @Autowired
    String teacherId;
    @Autowired
    String examId;
    private VodPlayer player;
    private VodPlayer freeTryPlayer;
    private List<TeacherDetailBean.TabTypeListBean> mTabs;
    private ArrayList<Fragment> fragments;

    private String description;
    private String teacherPic;
    private String teacherName;
    /**
     * Null or empty when the response has no teacher video; bindView then hides the big play
     * button.
     */
    private String teacherVideoId;
    /**
     * Assigned only in onPublicCourseClick; once it is non-empty, selecting any tab other than the
     * introduction shows the free-try player again.
     */
    private String freeTryVideoId;
    private MenuItem mMenuShare;
    private AppBarLayout appBarLayout;
    private List<String> mCommentPicList;
    private List<String> mTeacherInfoPicList;
    private OnFreeTryPlayingListener onFreeTryPlayingListener;
    /**
     * Cleared by the play-button tap, by onPageSelected and by resetIntroduce; while it is true,
     * the expanded header keeps the toolbar hidden.
     */
    private boolean isFreeTryVideoPlaying = false;//标识用户选择试听
    /**
     * Set by the play-button tap and never cleared in this class, so resetIntroduce keeps showing
     * the teacher player even after that video is paused.
     */
    private boolean isTeacherVideoPlaying = false;
    private AppBarStateChangeListener appBarStateChangeListener;
    private ILoader.Options imageOptions;

    /**
     * Tab ids read from TabTypeListBean.getTabId; each id maps to one title view in initIndicator
     * and one page in initFragments.
     */
    static final int INTRODUCE = 1;
    static final int TRY = 2;
    static final int COMMENTS = 3;
    static final int INTERACTIVE = 4;
    /**
     * Built in onCreate around the teacher player only, after initView has assigned that player;
     * it is registered in onResume and unregistered in onPause.
     */
    private AccelerometerSensorListener listener;
    private SensorManager sensorManager;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must run first because it assigns the player and the other views that the
        // detail callback and the sensor listener below rely on.
        initView();
        initData();
        imageOptions = ILoader.Options.defaultOptions();
        imageOptions.loadingResId = -1;
        // onResume runs after onCreate and registers the listener with this manager, so both must
        // exist by the end of this method.
        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        listener = new AccelerometerSensorListener(player);
    }

    private void initData() {
        // Injection comes before the request so that teacherId is set; because onRetryClick calls
        // initData again, every retry also re-reads the intent extras.
        ARouter.getInstance().inject(this);
        // On success, bindView fills the page; the error lambda is empty, so a failed request
        // changes no state in this class.
        ServiceGenerator.createService(TeacherService.class)
                .getHomeTeacherDetail(teacherId)
                .compose(RxUtils.simpleTransformer(this))
                .as(RxLifecycleUtils.bindLifecycle(this))
                .subscribe(this::bindView, e -> {
                });
    }

    /**
     * Stores the response fields that the share menu, the app bar listener and resetIntroduce read
     * later, then builds the tabs. The last step gives the teacher player a callback fixed to
     * teacherVideoId; that id may be null or empty.
     */
    private void bindView(TeacherDetailBean t) {
        teacherVideoId = t.getVideoId();
        if (ObjectUtils.isEmpty(teacherVideoId)) {
            mIvPlay.setVisibility(View.GONE);
        } else {
            player.setTitle(t.getTeacherName());
            mToolbar.setNavigationIcon(R.mipmap.icon_back_white);
            mIvPlay.setVisibility(View.VISIBLE);
            // Tapping play hides the toolbar and the button, asks the player for play info and
            // shows the player. Clearing the free-try flag makes the app bar listener and
            // onPageSelected treat the teacher video as the active one.
            mIvPlay.setOnClickListener(v -> {
                isTeacherVideoPlaying = true;
                mToolbar.setVisibility(View.GONE);
                mIvPlay.setVisibility(View.GONE);
                player.getPlayInfo();
                player.setVisibility(View.VISIBLE);
                isFreeTryVideoPlaying = false;
            });
        }
        mTabs = t.getTabTypeList();

        // These are kept for the share title, the share image and the collapsed toolbar title.
        teacherPic = t.getTeacherPic();
        description = t.getDescription();
        teacherName = t.getTeacherName();

        ImageView headPic = findViewById(R.id.iv_teacher_detail_header_bg);
        ILFactory.getLoader().loadNet(headPic, t.getTeacherPic(), imageOptions);
        mCommentPicList = t.getCommentPicList();
        mTeacherInfoPicList = t.getTeacherInfoPicList();
        // initIndicator has to run before initFragments, because initFragments binds the
        // indicator, whose navigator is set in initIndicator, to the pager.
        initIndicator();
        initFragments();
        player.setPlayerInfoCallback(getPlayerInfoCallBack(teacherVideoId));
    }

    /**
     * Called only by resetIntroduce.
     */
    private boolean hasTeacherVideo() {
        return ObjectUtils.isNotEmpty(teacherVideoId);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.home_teacher_detail_menu, menu);
        // The item is kept so that onOptionsItemSelected can match it by identity.
        mMenuShare = menu.findItem(R.id.home_information_detail_menu_share);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        //数据加载错误不支持点击
        if (ObjectUtils.isEmpty(teacherName)) {
            return super.onOptionsItemSelected(item);
        }
        // The share title has the form "name-description"; for example, the name "Li" and the
        // description "Maths" give "Li-Maths", which is passed as both title and text.
        if (item == mMenuShare) {
            String title = teacherName + "-" + description;
            String webUrl = ShareUrlUtils.getShareTeacherUrl(examId, teacherId);
            Router.startShareForResult("1", title, title, teacherPic, webUrl);
            // Records the share click, tagged with the exam id and teacher id.
            AnalyticsManager.getInstance().traceClickEvent("b-teacher-detail.share.$", "examId", examId, "teacherId", teacherId);
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Re-runs injection and the detail request; bindView then rebuilds the tabs, and initFragments
     * clears the old page list first.
     */
    @Override
    protected void onRetryClick() {
        super.onRetryClick();
        initData();
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.home_teacher_detail_activity;
    }

    @Override
    protected int getStatusId() {
        return R.id.status_view;
    }

    private void initView() {
        // The base class toolbar is hidden, and detail_toolbar inside the collapsing layout
        // becomes the action bar instead.
        getToolbar().setVisibility(View.GONE);
        mToolbar = findViewById(R.id.detail_toolbar);
        mToolbar.setNavigationIcon(R.mipmap.icon_back_white);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        setSupportActionBar(mToolbar);
        // The title is blanked so nothing shows over the expanded header; the app bar listener
        // sets the teacher name once the header collapses.
        mToolbar.setTitle("");
        setTitle("");
        CollapsingToolbarLayout toolbarLayout = findViewById(R.id.toolbar_layout);
        toolbarLayout.setCollapsedTitleGravity(Gravity.CENTER);
        //介绍  试听  评价  互动
        mIndicator = findViewById(R.id.magic_indicator);
        mViewPager = findViewById(R.id.view_pager);
        mIvPlay = findViewById(R.id.iv_play_big);
        appBarLayout = findViewById(R.id.app_bar);
        player = findViewById(R.id.standPlayer);
        freeTryPlayer = findViewById(R.id.freeTryPlayer);
        // Both players get the same setup: player type, tiny-window position, an info listener and
        // share events.
        initPlayer(player);
        initPlayer(freeTryPlayer);

        // Receives EXPANDED and COLLAPSED states derived from app bar offset changes; any other
        // state is ignored here.
        appBarStateChangeListener = new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                // Expanded: the toolbar stays hidden while either video is playing, any player in
                // screen state 3 returns to normal screen, and the status bar switches to light
                // text (a fixed colour on notch screens).
                if (state == State.EXPANDED) {
                    mToolbar.setTitle("");
                    if (isTeacherVideoPlaying || isFreeTryVideoPlaying) {
                        mToolbar.setNavigationIcon(R.color.transparent);
                        mToolbar.setVisibility(View.GONE);
                    } else {
                        mToolbar.setNavigationIcon(R.mipmap.icon_back_white);
                    }
                    enterNormalScreen(player);
                    enterNormalScreen(freeTryPlayer);
                    if (ImmersionBar.hasNotchScreen(HomeTeacherDetailActivity.this)) {
                        ImmersionBar.with(HomeTeacherDetailActivity.this).statusBarColor(R.color.color_teacher_detail_status_bar).fitsSystemWindows(true).autoDarkModeEnable(true).init();
                    } else {
                        ImmersionBar.with(HomeTeacherDetailActivity.this)
                                .statusBarDarkFont(false)
                                .transparentStatusBar()
                                .init();
                    }
                } else if (state == State.COLLAPSED) {
                    // Collapsed: the toolbar shows the teacher name, when one is loaded, with the
                    // dark back icon, and a playing player moves to its tiny window. The status
                    // bar switches to dark text (white on notch screens).
                    mToolbar.setVisibility(View.VISIBLE);
                    if (ObjectUtils.isNotEmpty(teacherName)) {
                        mToolbar.setTitle(teacherName);
                    }
                    mToolbar.setNavigationIcon(R.mipmap.icon_back);
                    enterTinyScreen(player);
                    enterTinyScreen(freeTryPlayer);
                    if (ImmersionBar.hasNotchScreen(HomeTeacherDetailActivity.this)) {
                        ImmersionBar.with(HomeTeacherDetailActivity.this).statusBarColor(R.color.white).fitsSystemWindows(true).autoDarkModeEnable(true).init();
                    } else {
                        ImmersionBar.with(HomeTeacherDetailActivity.this)
                                .statusBarDarkFont(true)
                                .transparentStatusBar()
                                .init();
                    }
                }
            }
        };
        //appbar 状态监听
        appBarLayout.addOnOffsetChangedListener(appBarStateChangeListener);
    }

    /**
     * Acts only when getPlayerScreen returns 3, so calling it on a player in any other state does
     * nothing.
     */
    private void enterNormalScreen(VodPlayer player) {
        if (player.getPlayerScreen() == 3) {
            player.enterNormalScreen();
        }
    }

    /**
     * Only a player that is playing and reports screen state 1 moves to the tiny window; a paused
     * or hidden player stays where it is when the header collapses.
     */
    private void enterTinyScreen(VodPlayer player) {
        if (player.isPlaying() && player.getPlayerScreen() == 1) {
            player.enterTinyScreen(0);
        }
    }

    /**
     * The tiny-window position values are 199dp and 115dp, converted to pixels. Each call looks up
     * the share provider once through its ARouter path, and the event lambda captures it; if the
     * lookup gives null, share events are ignored.
     */
    private void initPlayer(VodPlayer player) {
        player.setPlayerType(10001);
        player.setTinyWindowPosition(SizeUtils.dp2px(199), SizeUtils.dp2px(115));
        ShareProvider provider = (ShareProvider) ARouter.getInstance().build("/share/share_provider").navigation();
        // Scans each info map for an EVT_ACTION entry equal to onEnterNormalScreen and expands the
        // app bar when it finds one, so the header opens whenever a player returns to normal
        // screen.
        player.setListener(new PlayerEventAdapter() {
            @Override
            public void getPlayerInfo(Map<String, String> playInfoMap) {
                Set<Map.Entry<String, String>> entries = playInfoMap.entrySet();
                for (Map.Entry<String, String> entry : entries) {
                    if (entry.getKey().equals("EVT_ACTION")) {
                        if (entry.getValue().equals("onEnterNormalScreen")) {
                            appBarLayout.setExpanded(true);
                            break;
                        }
                    }
                }
            }
        });
        // View event ids 20001 to 20005 each select one ShareProvider.Platform, and other ids do
        // nothing. The title and link are built when the event arrives, so they use whatever
        // bindView has stored by then.
        player.setViewEventListener(eventId -> {
            if (provider == null) return;
            String title = teacherName + "-" + description;
            String webUrl = ShareUrlUtils.getShareTeacherUrl(examId, teacherId);
            switch (eventId) {
                case 20003:
                    provider.share(ShareProvider.Platform.WECHAT,
                            title,
                            title, teacherPic,
                            webUrl,
                            HomeTeacherDetailActivity.this);

                    break;
                case 20004:
                    provider.share(ShareProvider.Platform.WECHAT_MOMENTS,
                            title,
                            title,
                            teacherPic,
                            webUrl,
                            HomeTeacherDetailActivity.this);
                    break;
                case 20005:
                    provider.share(ShareProvider.Platform.SINA_WEIBO,
                            title,
                            title,
                            teacherPic,
                            webUrl,
                            HomeTeacherDetailActivity.this);
                    break;
                case 20001:
                    provider.share(ShareProvider.Platform.QQ,
                            title,
                            title, teacherPic,
                            webUrl,
                            HomeTeacherDetailActivity.this);

                    break;
                case 20002:
                    provider.share(ShareProvider.Platform.Q_ZONE,
                            title,
                            title,
                            teacherPic,
                            webUrl,
                            HomeTeacherDetailActivity.this);
                    break;
            }
        });
    }

    @Override
    public void setTitle(int titleId) {
        super.setTitle(titleId);
    }

    /**
     * Builds one title view per tab, chosen by tab id. The comment and interactive tabs use label
     * views that can carry a count badge.
     */
    private void initIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdapter(new AbsSimpleNavigatorAdapter() {
            @Override
            public int getCount() {
                // A null tab list counts as zero tabs, so the navigator can be bound before any
                // data exists.
                return mTabs == null ? 0 : mTabs.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                int tabId = mTabs.get(index).getTabId();
                IPagerTitleView pagerTitleView = null;
                switch (tabId) {
                    case INTRODUCE: {
                        pagerTitleView = new TextPagerTitleView(context);
                        ((TextPagerTitleView) pagerTitleView).setText("介绍");
                        break;
                    }
                    case COMMENTS: {
                        pagerTitleView = new LabelPagerTitleView(context);
                        ((LabelPagerTitleView) pagerTitleView).setText("评价");
                        int num = mTabs.get(index).getNum();
                        // A count of zero or below clears the badge; for example, num 0 shows
                        // nothing, while a positive num is formatted by
                        // NumberUtils.getFormatNumber.
                        if (num > 0) {
                            ((LabelPagerTitleView) pagerTitleView).setLabelText(NumberUtils.getFormatNumber(num));
                        } else {
                            ((LabelPagerTitleView) pagerTitleView).setLabelText("");
                        }
                        break;
                    }
                    case INTERACTIVE: {
                        pagerTitleView = new LabelPagerTitleView(context);
                        ((LabelPagerTitleView) pagerTitleView).setText("互动");
                        int num = mTabs.get(index).getNum();
                        if (num > 0) {
                            ((LabelPagerTitleView) pagerTitleView).setLabelText(NumberUtils.getFormatNumber(num));
                        } else {
                            ((LabelPagerTitleView) pagerTitleView).setLabelText("");
                        }
                        break;
                    }
                    case TRY: {
                        pagerTitleView = new TextPagerTitleView(context);
                        ((TextPagerTitleView) pagerTitleView).setText("试听");
                        break;
                    }
                }
                ((View) pagerTitleView).setOnClickListener(v -> mViewPager.setCurrentItem(index));
                return pagerTitleView;
            }
        });
        // Adjust mode spreads the titles evenly across the indicator width.
        commonNavigator.setAdjustMode(true);
        mIndicator.setNavigator(commonNavigator);
        // Page changes reach onPageSelected, which switches the players between tabs.
        mViewPager.addOnPageChangeListener(this);
    }

    /**
     * Rebuilds the page list in tab order and reuses the same ArrayList across retries after
     * clearing it.
     */
    private void initFragments() {
        if (fragments == null) {
            fragments = new ArrayList<>();
        }
        fragments.clear();
        for (int i = 0; i < mTabs.size(); i++) {
            Fragment fragment = null;
            int tabId = mTabs.get(i).getTabId();
            switch (tabId) {
                case INTRODUCE: {
                    // The introduction and comment pages both show an image list (the teacher info
                    // pictures and the comment pictures), and each gets its own copy of its list.
                    fragment = HomeTeacherDetailImagesFragment.getInstance(new ArrayList<>(mTeacherInfoPicList));
                    break;
                }
                case COMMENTS: {
                    fragment = HomeTeacherDetailImagesFragment.getInstance(new ArrayList<>(mCommentPicList));
                    break;
                }
                case INTERACTIVE: {
                    // The interactive page is obtained through an ARouter path and receives the
                    // teacher id as its argument.
                    fragment = (Fragment) ARouter.getInstance().build("/circle/teacher_dynamic_list").navigation();
                    Bundle bundle = new Bundle();
                    bundle.putString("teacherId", teacherId);
                    fragment.setArguments(bundle);
                    break;
                }
                case TRY: {
                    // The try page is kept as onFreeTryPlayingListener when it implements that
                    // interface, so onPublicCourseClick can tell it which free-try video started.
                    fragment = Router.getTeacherCourseSellFragment(examId, teacherId, 1);
                    if (fragment instanceof OnFreeTryPlayingListener) {
                        onFreeTryPlayingListener = (OnFreeTryPlayingListener) fragment;
                    }
                    break;
                }
            }
            // Pages that came back null are left out of the list.
            if (ObjectUtils.isNotEmpty(fragment)) {
                fragments.add(fragment);
            }
        }
        // An offscreen limit of 4 keeps up to four pages alive on each side of the current one, so
        // with four or fewer tabs no page is destroyed while switching.
        mViewPager.setOffscreenPageLimit(4);
        mViewPager.setAdapter(new HomeTeacherDetailAdapter(getSupportFragmentManager(), fragments));
        ViewPagerHelper.bind(mIndicator, mViewPager);
    }

    @Override
    protected void initStatusBar() {
        // Notch screens get a solid colour and fit system windows; other screens get a transparent
        // bar, with v_status_bar set as the placeholder view for the status bar.
        if (ImmersionBar.hasNotchScreen(this)) {
            ImmersionBar.with(this).statusBarColor(R.color.color_teacher_detail_status_bar).fitsSystemWindows(true).autoDarkModeEnable(true).init();
        } else {
            ImmersionBar.with(this)
                    .transparentStatusBar()
                    .init();
            ImmersionBar.setStatusBarView(this, findViewById(R.id.v_status_bar));
        }
    }

    @Override
    protected void onPause() {
        // Pauses both players and stops accelerometer updates while the page is in the background;
        // onResume reverses each of these steps.
        super.onPause();
        player.pausePlay();
        freeTryPlayer.pausePlay();
        sensorManager.unregisterListener(listener);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // resumePlay is called on both players here without checking their state, unlike
        // resumePlayer below, which first checks isPause.
        player.resumePlay();
        freeTryPlayer.resumePlay();
        Sensor accelerometerSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        sensorManager.registerListener(listener, accelerometerSensor, SensorManager.SENSOR_DELAY_NORMAL);
        // A page event is sent on every resume, including each return from another screen.
        AnalyticsManager.getInstance().tracePageEvent(this, "b-teacher-detail", "teacherId", teacherId, "examId", examId);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both players are released when the activity is destroyed.
        player.release();
        freeTryPlayer.release();
    }

    @Override
    public void onBackPressed() {
        // Each player gets a chance to consume the back press, and the activity handles it only
        // when neither backPress call returns true.
        if (player.backPress()) {
            return;
        }
        if (freeTryPlayer.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    /**
     * 暂停正在播放的播放器
     */
    @Override
    public void pausePlayer() {
        pausePlayer(player);
        pausePlayer(freeTryPlayer);
    }

    /**
     * Skips a null player and pauses only one that is currently playing, so an idle player is left
     * untouched.
     */
    private void pausePlayer(VodPlayer player) {
        if (player != null && player.isPlaying()) {
            player.pausePlay();
        }
    }

    /**
     * 恢复已暂停的播放器
     */
    @Override
    public void resumePlayer() {
        resumePlayer(player);
        resumePlayer(freeTryPlayer);
    }

    /**
     * Resumes only a player whose isPause returns true.
     */
    private void resumePlayer(VodPlayer player) {
        if (player != null && player.isPause()) {
            player.resumePlay();
        }
    }

    @Override
    public void onPublicCourseClick(String title, String freeTryVideoId) {
        // A null id is ignored, and so is a repeat click on the same video while the free-try
        // player is visible.
        if (freeTryVideoId == null) {
            return;
        }
        if (freeTryVideoId.equals(this.freeTryVideoId) && this.freeTryPlayer.getVisibility() == View.VISIBLE) {
            return;
        }
        this.freeTryVideoId = freeTryVideoId;
        pausePlayer(player);
        if (freeTryPlayer.getPlayerScreen() == 3) {
            enterNormalScreen(freeTryPlayer);
        }
        // Expanding the app bar brings the header, where the player sits, back on screen.
        if (appBarStateChangeListener.getCurrentState() != AppBarStateChangeListener.State.EXPANDED) {
            appBarLayout.setExpanded(true);
        }
        // The callback holds a fixed id string, so every newly chosen video needs a new callback,
        // which is set here before getPlayInfo is called.
        freeTryPlayer.setPlayerInfoCallback(getPlayerInfoCallBack(this.freeTryVideoId));
        freeTryPlayer.setTitle(title);
        freeTryPlayer.getPlayInfo();
        freeTryPlayer.setVisibility(View.VISIBLE);
        mToolbar.setVisibility(View.GONE);
        if (onFreeTryPlayingListener != null) {
            onFreeTryPlayingListener.onFreeTryPaying(this.freeTryVideoId);
        }
        isFreeTryVideoPlaying = true;
    }

    /**
     * The id is captured when the callback is created and is not read from any field later.
     */
    private PlayerInfoCallbackAdapter getPlayerInfoCallBack(String videoId) {
        return new PlayerInfoCallbackAdapter() {
            @Override
            public String getVideoId() {
                return videoId;
            }
        };
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Ignores page events that arrive before the tab list has loaded.
        if (ObjectUtils.isEmpty(mTabs)) {
            return;
        }
        //介绍
        if (mTabs.get(position).getTabId() == INTRODUCE) {
            if (isFreeTryVideoPlaying) {
                isFreeTryVideoPlaying = false;
                freeTryPlayer.pausePlay();
                resetIntroduce();
            }
        } else {
            if (ObjectUtils.isNotEmpty(freeTryVideoId)) {
                freeTryPlayer.setVisibility(View.VISIBLE);
                mToolbar.setVisibility(View.GONE);
                mIvPlay.setVisibility(View.GONE);
                isFreeTryVideoPlaying = true;
            }
            // When both videos count as playing, the teacher player returns to normal screen (if
            // it is in state 3) and pauses, so only the free-try video keeps playing.
            if (isTeacherVideoPlaying && isFreeTryVideoPlaying) {
                enterNormalScreen(player);
                pausePlayer(player);
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Hides both players, then shows the teacher player again if it is playing or was started by a
     * tap, and otherwise shows the play button. For example, if the teacher video was started and
     * then paused, isPlaying is false but isTeacherVideoPlaying is true, so the teacher player
     * still shows.
     */
    private void resetIntroduce() {
        isFreeTryVideoPlaying = false;
        player.setVisibility(View.GONE);
        freeTryPlayer.setVisibility(View.GONE);
        enterNormalScreen(freeTryPlayer);
        mToolbar.setVisibility(View.VISIBLE);
        if (hasTeacherVideo() && player.isPlaying()) {
            mIvPlay.setVisibility(View.GONE);
            player.setVisibility(View.VISIBLE);
        } else if (isTeacherVideoPlaying) {
            mIvPlay.setVisibility(View.GONE);
            player.setVisibility(View.VISIBLE);
        } else {
            mIvPlay.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Share results from the player share buttons are received here and not acted on.
     */
    @Override
    public void onComplete(ShareProvider.Platform platform, int code, HashMap<String, Object> result) {

    }

    @Override
    public void onError(ShareProvider.Platform platform, int code, Throwable throwable) {

    }

    @Override
    public void onCancel(ShareProvider.Platform platform, int code) {

    }

    /**
     * Serves the fragments from the list it was given, keeping that same list object rather than a
     * copy; initFragments builds a new adapter after each rebuild.
     */
    public class HomeTeacherDetailAdapter extends FragmentPagerAdapter {
        private final List<Fragment> fragmentList;

        public HomeTeacherDetailAdapter(FragmentManager fm, List<Fragment> list) {
            super(fm);
            this.fragmentList = list;
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            // Returns the default title, which is null, because the tab titles are drawn by the
            // indicator instead.
            return super.getPageTitle(position);
        }
    }
}
