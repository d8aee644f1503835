/*
 * Runs the live-class screen, which shows either a live stream in LivePlayer or a recorded review
 * in VodPlayer, depending on what the presenter reports through setLiveIsNormal. It also hosts
 * chat, study, detail and shopping pages in a ViewPager and overlays exams, PK quizzes, lotteries,
 * red packets and RTC voice calls. Control starts in onCreate and initView, then moves to
 * presenter requests such as getToken, and the results come back through the LiveAView callbacks.
 * Shared fields such as liveStatus, isNormal, flag and the pending-login flags decide how those
 * callbacks and the lifecycle methods (onStart, onStop, onRestart) act. While a live stream is
 * playing, a weak-reference Handler writes a five-second watch-time row to the local database and
 * then schedules itself again.
 */
package com.allenex.kaoqian.module.live;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.airbnb.lottie.LottieAnimationView;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.galratix.kaoqian.imsdk.business.InitBusiness;
import com.galratix.kaoqian.imsdk.model.LiveGiftBean;
import com.galratix.kaoqian.imsdk.model.LiveUserNew;
import com.galratix.kaoqian.imsdk.ui.OnChatFragmentListener;
import com.galratix.kaoqian.imsdk.util.LiveUtil;
import com.allenex.kaoqian.lib.communication.sp.CommunicationSp;
import com.allenex.kaoqian.lib.communication.utils.LearnVideoFloatWindowsUtil;
import com.allenex.kaoqian.lib.communication.vip.IVipPlayerControl;
import com.allenex.kaoqian.lib.communication.vip.IVipStudyTypeProvider;
import com.allenex.kaoqian.lib.communication.vip.VipStudyParam;
import com.allenex.kaoqian.livesocketlib.message.CallPushMessage;
import com.allenex.kaoqian.livesocketlib.message.LiveExamPaperMessage;
import com.allenex.kaoqian.livesocketlib.message.LiveNoticeMessage;
import com.allenex.kaoqian.livesocketlib.message.LivePptAnswerMessage;
import com.allenex.kaoqian.livesocketlib.message.LotteryMessage;
import com.allenex.kaoqian.module.live.adapter.LiveAdapter;
import com.allenex.kaoqian.module.live.bean.ExamAnswerBean;
import com.allenex.kaoqian.module.live.bean.JoinQueueDataBean;
import com.allenex.kaoqian.module.live.bean.LiveDetailBean;
import com.allenex.kaoqian.module.live.bean.LiveGiftInfoBean;
import com.allenex.kaoqian.module.live.bean.LiveGoodsListBean;
import com.allenex.kaoqian.module.live.bean.LiveRedPacketSuccessBean;
import com.allenex.kaoqian.module.live.bean.LiveReviewCourseBean;
import com.allenex.kaoqian.module.live.bean.MergeUserInfo;
import com.allenex.kaoqian.module.live.bean.live.ChannelInfo;
import com.allenex.kaoqian.module.live.bean.live.ChatRoomBaseInfo;
import com.allenex.kaoqian.module.live.bean.live.LotteryResultBean;
import com.allenex.kaoqian.module.live.fragment.chat.LiveChatFragment;
import com.allenex.kaoqian.module.live.fragment.exam.LiveAnswerFragment;
import com.allenex.kaoqian.module.live.fragment.exam.LiveExamPaperFragment;
import com.allenex.kaoqian.module.live.fragment.exam.competition.LiveCompItemFragment;
import com.allenex.kaoqian.module.live.fragment.exam.competition.LiveExamCompFragment;
import com.allenex.kaoqian.module.live.fragment.study.LiveStudyFragment;
import com.allenex.kaoqian.module.live.free.LiveDetailFragment;
import com.allenex.kaoqian.module.live.free.LiveMoreFragment;
import com.allenex.kaoqian.module.live.paper.LivePaperActivity;
import com.allenex.kaoqian.module.live.paper.LivePaperPostActivity;
import com.allenex.kaoqian.module.live.paper.LivePaperResultActivity;
import com.allenex.kaoqian.module.live.paper.util.LivePaperInstance;
import com.allenex.kaoqian.module.live.paper.util.LivePaperStatusListener;
import com.allenex.kaoqian.module.live.ui.LiveFocusView;
import com.allenex.kaoqian.module.live.ui.LiveGiftLayout;
import com.allenex.kaoqian.module.live.ui.LiveLoadingView;
import com.allenex.kaoqian.module.live.ui.LivePaperDragView;
import com.allenex.kaoqian.module.live.ui.LiveStatusView;
import com.allenex.kaoqian.module.live.ui.anim.Rotate3dAnimation;
import com.allenex.kaoqian.module.live.utils.KeyBoardShowListener;
import com.allenex.kaoqian.module.live.utils.LiveParam;
import com.allenex.kaoqian.module.live.utils.SoftKeyBoardListener;
import com.allenex.kaoqian.module.live.utils.UserClickFilterUtils;
import com.allenex.kaoqian.module.live.utils.floatpermission.FloatWindowManager;
import com.allenex.kaoqian.module.live.utils.floatpermission.rom.RomUtils;
import com.allenex.kaoqian.module.live.utils.lottery.ILotteryView;
import com.allenex.kaoqian.module.live.utils.lottery.LotteryView;
import com.allenex.kaoqian.module.live.utils.receiver.TelephoneCallEventCallback;
import com.allenex.kaoqian.module.live.utils.receiver.TelephoneCallReceiver;
import com.allenex.lib.analytics.AnalyticsManager;
import com.allenex.lib.base.core.IKickOut;
import com.allenex.lib.base.core.fragment.BaseFragment;
import com.allenex.lib.base.imageloader.ILFactory;
import com.allenex.lib.base.imageloader.ILoader;
import com.allenex.lib.base.mvp.BaseMvpActivity;
import com.allenex.lib.base.utils.ActivityUtils;
import com.allenex.lib.base.utils.AppUtils;
import com.allenex.lib.base.utils.L;
import com.allenex.lib.base.utils.NetworkUtils;
import com.allenex.lib.base.utils.ObjectUtils;
import com.allenex.lib.base.utils.PermissionUtils;
import com.allenex.lib.base.utils.RxLifecycleUtils;
import com.allenex.lib.base.utils.RxUtils;
import com.allenex.lib.base.utils.SizeUtils;
import com.allenex.lib.base.utils.ToastUtils;
import com.allenex.lib.base.utils.Utils;
import com.allenex.lib.base.widget.toolbar.CommonToolbar;
import com.allenex.lib.db.AllenexDataBase;
import com.allenex.lib.db.bean.LiveReviewPlayerInfoBean;
import com.allenex.lib.db.bean.PlayerInfoBean;
import com.allenex.lib.db.entity.LiveStudyLog;
import com.allenex.lib.download.DownloadManager;
import com.allenex.lib.network.receiver.NetStateChangeReceiver;
import com.allenex.lib.player.bean.PlayerInfoCallbackAdapter;
import com.allenex.lib.player.live.LiveController;
import com.allenex.lib.player.live.LivePlayer;
import com.allenex.lib.player.provider.PlayerProviderImpl;
import com.allenex.lib.player.vod.VodController;
import com.allenex.lib.player.vod.VodPlayer;
import com.allenex.lib.router.Router;
import com.allenex.lib.router.provider.LearnRecordProvider;
import com.allenex.lib.router.provider.LiveLogProvider;
import com.allenex.lib.router.provider.VipProvider;
import com.allenex.lib.view.dialog.Dialog;
import com.allenex.lib.view.dialog.ListDialog;
import com.allenex.lib.view.dialog.base.BaseAdapter;
import com.allenex.lib.view.dialog.base.BindViewHolder;
import com.allenex.lib.view.dialog.listener.OnBindViewListener;
import com.allenex.lib.view.dialog.listener.OnViewClickListener;
import com.allenex.lib.view.indicator.AbsSimpleNavigatorAdapter;
import com.allenex.lib.view.indicator.TextPagerTitleView;
import com.example.asd.playerlib.player.AbsMediaController;
import com.example.asd.playerlib.player.AccelerometerSensorListener;
import com.example.asd.playerlib.player.DaMediaPlayer;
import com.example.asd.playerlib.player.PlayerEventAdapter;
import com.lzf.easyfloat.utils.DisplayUtils;

import io.agora.rtc.Constants;
import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;
import io.agora.rtc.video.VideoCanvas;
import io.agora.rtc.video.VideoEncoderConfiguration;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

/**
 * Besides driving its own views, the activity is the listener for every child fragment and view
 * interface listed here. Fragments and the presenter therefore call back into these methods
 * instead of talking to each other.
 */
public class LiveActivity extends BaseMvpActivity<LiveAPresenter>
        implements LiveAView, ViewPager.OnPageChangeListener, LiveDetailFragment.LiveDetailsListener, LiveAnswerFragment
        .AnswerFinishListener, LiveExamPaperFragment.LiveExamSatusListener, OnChatFragmentListener, TelephoneCallEventCallback, LiveMoreFragment.LiveMoreDataListener,
        LiveCompItemFragment.ExamCloseListener, LiveFocusView.FocusClickListener, View.OnClickListener, LiveExamCompFragment.ExamLastItemListener, IVipPlayerControl, IVipStudyTypeProvider {

    private static final String TAG = "LiveActivitySelf";
    /**
     * Starts at -1 and is reloaded from the "appointStatus" extra in getRefreshData. Its only
     * shown use is to be handed to LiveDetailFragment when the free-course pages are built.
     */
    int appointStatus = -1;
    private ImageView imgBack;
    private ImageView teacherIcon;
    private ImageView imgStatus;
    private TextView teacherName;
    private TextView teacherFans;
    private RelativeLayout rlPk;
    private ImageView imgPk;
    private RelativeLayout lltopContent;
    private FrameLayout examFramlayout;
    private LivePaperDragView dragView;
    private LivePlayer player;
    private VodPlayer vodPlayer;
    private FrameLayout mRtcRemote;
    private ImageView mRtcHangup;
    private TextView tvMemberNums;
    private RelativeLayout multLiveStatus;
    private RelativeLayout bottomContent;
    private LinearLayout mRootLayout;
    private MagicIndicator magicIndicator;
    private LiveLoadingView liveLoading;
    private LiveStatusView layoutLiveStatus;
    private ViewPager vpLive;
    private LinearLayout topHeads;
    private ImageView responder;
    private LiveFocusView focusView;
    private LiveGiftLayout giftLayout;
    private LottieAnimationView callPush_loading;
    private LottieAnimationView animationView;
    private View liveStubView;
    private RelativeLayout playLayout;
    /**
     * Channel key used for the token, exam, download and study-log requests. getStudyLog parses it
     * with Long.parseLong, so it must hold only digits whenever watch-time logging runs.
     */
    String channelId;
    String examId;
    String isFree;
    /**
     * Derived from isFree in initView and getRefreshData. A null, empty or "1" value makes the
     * course free, so the detail/chat/more pages and the white theme are used; any other value,
     * for example "0", selects the paid chat/study layout.
     */
    boolean isFreeLive;
    String liveCourseId;
    String liveName;
    String liveNumberId;
    private long startTime;
    private String mWaittingUrl;
    private String channelName;
    private String title;
    private String teacherId;
    private String teacName;
    private boolean isFocused;
    private MergeUserInfo.ProfileBean profileBean;
    private String queueName;
    private String queueNameExamPk;
    /**
     * Last status pushed by the presenter, starting at -1 before any arrives. Value 1 means the
     * stream is playing and is the only value that lets playback resume; backPressDialog asks for
     * confirmation only for 1 and 2.
     */
    private int liveStatus = -1;
    private LiveChatFragment chatFragment;
    private LiveStudyFragment studyFragment;
    private LiveDetailFragment liveDetailFragment;
    private LiveMoreFragment liveMoreFragment;
    private LiveAnswerFragment answerFragment;
    private LiveExamPaperFragment examPaperFragment;
    private LiveExamCompFragment examCompFragment;
    private NetStateChangeReceiver.NetStateChangeObserver netStateChangeObserver;
    private boolean isRedPacketLogin;
    /**
     * rootViewVisibleHeight is not read or written in the shown code.
     */
    private int rootViewVisibleHeight;
    private LiveGoodsListBean mGoodsData;
    private LiveAdapter liveAdapter;
    /**
     * Accelerometer listener bound to vodPlayer. It is registered in onResume and unregistered in
     * onPause, so it receives sensor events only while the activity is in the foreground.
     */
    private AccelerometerSensorListener listener;
    private boolean preFlag;//跳转网页并准备小窗播放期间为true，onStop时不暂停播放
    private SensorManager sensorManager;
    private String teacherHeadPath;
    //控制聊天区域显示面板时，上方指示器和弹幕是否同时隐藏或显示
    private SoftKeyBoardListener softKeyBoardListener;
    /**
     * Tab titles for the paid layout, matching the chat and study fragments that initFragments
     * adds in that order.
     */
    private String[] titles = {"聊天", "学习"};
    /**
     * Tab titles for the free layout, matching the detail, chat and more fragments that
     * initFragments adds in that order.
     */
    private String[] titlesFree = {"详情", "互动", "边看边买"};
    /**
     * Defaults to the paid titles; initFreeUI swaps in titlesFree before initMagicIndicator reads
     * the list to build the tabs.
     */
    private List<String> mDataList = Arrays.asList(titles);
    private CommonNavigator commonNavigator;
    /**
     * Pages given to LiveAdapter; clearCacheData empties the list before initFragments refills it,
     * so a second showImSuccess does not add the same pages twice.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private LiveReviewPlayerInfoBean downloadBean;
    private boolean downloadClickStatus;
    private int pageSelected;
    /**
     * Gag state passed into LiveChatFragment.newInstance. Set it before showImSuccess builds the
     * chat page, because later changes only reach the chat through refrshIsGag.
     */
    private boolean mIsGag = false;
    /**
     * True selects the live path (LivePlayer, RTC engine, watch-time logging); false selects the
     * review path with VodPlayer. Most lifecycle and network callbacks branch on it.
     */
    private boolean isNormal = true;
    private PlayerInfoBean infoBean;
    private boolean isLivePlayerInit;//判断是否初始化过播放器
    /**
     * Lets onStart skip its resume logic on the first start, when playback has not been set up
     * yet.
     */
    private boolean isFirstIn = true;
    /**
     * String form of the exam status from initLiveExamStatus; setPaperAnalyFlag forces it to "0",
     * and paperIconClick passes isNeedPost=true to the result page only when it equals "0".
     */
    public String paperAnalyFlag;
    /**
     * Whether the review course is free, filled by downloadCourseInfo. At -1 the review download
     * button does nothing, 1 shows the "no download" toast, and 0 allows downloading.
     */
    private int isReViewFree = -1;
    private LotteryMessage.Data.LotteryBean mLotteryData;
    private ILotteryView mLotteryView;
    private Dialog redPacketDialog, backDialog, evaluateDialog;
    private View redPackedDone, redPacketBefore, redPacketAfter;
    private TextView redPacketName, redPacketTip, redPacketMoney, redPacketConfirm;
    /**
     * Time of the last accepted red-packet claim tap; taps within 1000 ms of it are ignored.
     */
    private long throttleClick;

    @Override
    protected int getLayoutRes() {
        return R.layout.live_activity;
    }

    @Override
    protected int getStatusId() {
        return 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The IM status check and entry time are set up before initView, and comeInTime later
        // becomes the play date on every study-log row.
        super.onCreate(savedInstanceState);
        InitBusiness.checkIMStatus(false);
        //直播进入时间
        comeInTime = System.currentTimeMillis();
        //解析bundle
        ARouter.getInstance().inject(this);
        // initView computes isFreeLive from isFree, so the routing injection above has to run
        // before it.
        initView();
        // Creates the sensor listener and registers this activity for phone-call events; onDestroy
        // clears the call callback again.
        initSensor();
        //关闭学习页面的小窗
        LearnVideoFloatWindowsUtil.dismissVideoFloat();
    }

    /**
     * Called by the base activity to load data. Without a connection it only shows the network
     * error state on the loading view, and the retry button there restarts the token request.
     */
    @Override
    public void initDatas() {
        // Connected: initData shows the loader and either requests the token or asks about mobile
        // data first.
        if (NetworkUtils.isConnected()) {
            initData();
        } else {
            liveLoading.netWorkError();
        }
    }

    private void initView() {
        // Snapshot of the login state; onRestart compares it with the current state to detect a
        // login or logout that happened on another screen.
        loginStatus = CommunicationSp.isLogin();
        CommonToolbar toolbar = getToolbar();
        toolbar.setVisibility(View.GONE);
        Intent intent = getIntent();
        // Review resume point; startReviewPlay multiplies it by 1000, so a value of 90 seeks to
        // 90000 ms.
        startTime = intent.getLongExtra("startTime", 0L);
        mWaittingUrl = intent.getStringExtra("liveWaitingImgUrl");
        //免费直播
        isFreeLive = TextUtils.isEmpty(isFree) || "1".equals(isFree);
        LiveUtil.getInstance().setFreeLive(isFreeLive);
        LiveUtil.getInstance().setOperate(false);
        mRootLayout = findViewById(R.id.ll_live_content);
        playLayout = findViewById(R.id.player_content);
        player = findViewById(R.id.player);
        vodPlayer = findViewById(R.id.vodPlayer);
        mRtcRemote = findViewById(R.id.rtcRemote);
        mRtcHangup = findViewById(R.id.rtc_hangup);
        tvMemberNums = findViewById(R.id.tv_nums);
        multLiveStatus = findViewById(R.id.mult_live_status);
        magicIndicator = findViewById(R.id.indicator_live);
        liveLoading = findViewById(R.id.live_loading);
        layoutLiveStatus = findViewById(R.id.layout_live_status);
        examFramlayout = findViewById(R.id.fram_exam);
        vpLive = findViewById(R.id.vp_live);
        topHeads = findViewById(R.id.ll_comes);
        responder = findViewById(R.id.responder);
        focusView = findViewById(R.id.focus_view);
        giftLayout = findViewById(R.id.giftview);
        giftLayout.setListener(this);
        callPush_loading = findViewById(R.id.callPush_loading);
        animationView = findViewById(R.id.animate_view);
        imgPk = findViewById(R.id.img_pk);
        liveStubView = findViewById(R.id.live_stub_view);
        //拦截遮罩层上的触摸事件
        liveStubView.setOnTouchListener((v, event) -> true);
        imgPk.setOnClickListener(this);
        imgBack = findViewById(R.id.img_back);
        imgBack.setOnClickListener(this);
        teacherIcon = findViewById(R.id.img_teacher_icon);
        imgStatus = findViewById(R.id.img_status);
        teacherName = findViewById(R.id.tv_teacher_name);
        teacherFans = findViewById(R.id.tv_teacher_fans);
        lltopContent = findViewById(R.id.ll_live_top);
        imgStatus.setOnClickListener(this);
        vpLive.addOnPageChangeListener(this);
        // The retry button re-requests the token only when the device is online, and returns
        // whether that request was started.
        liveLoading.setOnErrorClickListener(new LiveLoadingView.OnErrorClickListener() {
            @Override
            public boolean onRetryClick() {
                if (NetworkUtils.isConnected()) {
                    getPresenter().getToken(channelId, isFreeLive);
                    return true;
                }
                return false;
            }

            @Override
            public void backClick() {
                finish();
            }
        });
        // The keyboard, network, tiny-window and drag-view listeners are wired here before any
        // data arrives, so the first presenter callback finds them ready.
        initKeyboardListener();
        initNetworkListener();
        initTinyPosition();
        // Leaving the channel triggers rtcHandler.onLeaveChannel, which calls hangupWebRtc on the
        // UI thread to bring the live player back.
        mRtcHangup.setOnClickListener(v -> mRtcEngine.leaveChannel());
        // The responder button only appears through scaleAnimate, so its pulsing animation is
        // cancelled before the panel is hidden. Camera, microphone and phone permissions are then
        // requested before joining the call queue.
        responder.setOnClickListener(v -> {
            responder.getAnimation().cancel();
            responder.setVisibility(View.GONE);
            rlPk.setVisibility(View.GONE);
            PermissionUtils.permission(Manifest.permission_group.CAMERA, Manifest.permission_group.MICROPHONE, Manifest.permission_group.PHONE)
                    .callback(new PermissionUtils.SimpleCallback() {
                        @Override
                        public void onGranted() {
                            // Logged in: shows the blocking overlay and loader and asks to join
                            // the queue, and the answer arrives in joinQueue(JoinQueueDataBean).
                            // Logged out: isResponderLogin makes onRestart retry the join after
                            // the login screen returns.
                            if (CommunicationSp.isLogin()) {
                                liveStubView.setVisibility(View.VISIBLE);
                                callPush_loading.setVisibility(View.VISIBLE);
                                callPush_loading.playAnimation();
                                getPresenter().joinQueue(queueName);
                            } else {
                                isResponderLogin = true;
                                Router.goToLogin();
                            }
                        }

                        @Override
                        public void onDenied() {
                            showToast("抢答失败");
                        }
                    }).request();
        });
        // rlPk is looked up after the responder listener is created. That works because the lambda
        // reads the field only when clicked, by which time it is assigned.
        rlPk = findViewById(R.id.rl_pk);
        rlPk.setOnClickListener(this);
        initGiftInfo();
        initImages();
        decorViewHeightListener();
        initDragView();
        // Runs last so the free theme overrides the colours set by the layout, and so mDataList
        // already holds the free titles when initMagicIndicator later runs.
        initFreeUI();
    }

    /**
     * 免费直播界面布局
     */
    private void initFreeUI() {
        // Only the free course changes anything: it swaps tab titles and recolours the root, the
        // header and the teacher text for a white background.
        if (isFreeLive) {
            mDataList = Arrays.asList(titlesFree);
            mRootLayout.setBackgroundColor(getResources().getColor(R.color.white));
            lltopContent.setBackgroundColor(getResources().getColor(R.color.white));
            teacherName.setTextColor(getResources().getColor(R.color.text_dark));
            teacherFans.setTextColor(getResources().getColor(R.color.text_middle));
            imgBack.setImageResource(R.mipmap.icon_back);
            tvMemberNums.setBackgroundResource(R.drawable.live_top_num_bg_free);
            tvMemberNums.setTextColor(getResources().getColor(R.color.text_dark));
        }
    }

    private void initDragView() {
        bottomContent = findViewById(R.id.bottom_content);
        dragView = findViewById(R.id.img_drag);
        // The drag view also gets click events after a drag; isDrag filters those so only a real
        // tap opens the paper.
        dragView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!dragView.isDrag()) {
                    paperIconClick();
                }
            }
        });
        // The bottom area's height is known only after layout, so a one-shot global layout
        // listener removes itself and then caps the drag range at that height.
        bottomContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                bottomContent.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                dragView.setDragHeight(bottomContent.getHeight());
            }
        });

    }


    private void initSensor() {
        // Only creates the listener here; registration waits for onResume so sensor events stop
        // while paused.
        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        listener = new AccelerometerSensorListener(vodPlayer);
        TelephoneCallReceiver.setCallEventCallback(this);
    }

    /**
     * Fills the header with four empty users so default avatars show before the first member list
     * arrives. setImages draws at most four anyway.
     */
    private void initImages() {
        List<LiveUserNew> list = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            list.add(new LiveUserNew());
        }
        setImages(topHeads, list);
    }

    /**
     * Ends the call view: restarts the live player, hides the remote video and hang-up button,
     * removes the blocking overlay and detaches the video canvas for the given uid.
     */
    private void hangupWebRtc(int uid, boolean isLocal) {
        player.start();
        mRtcRemote.setVisibility(View.GONE);
        mRtcHangup.setVisibility(View.GONE);
        player.setVisibility(View.VISIBLE);
        liveStubView.setVisibility(View.GONE);
        removeRtcVideo(uid, isLocal);
    }


    /**
     * Handles the back arrow, the follow button and the PK button. Each action that needs an
     * account sets a pending flag before opening login, so onRestart or showRelationStatus can
     * finish it.
     */
    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.img_back) {
            onBackPressed();
        } else if (i == R.id.img_status) {
            if (NetworkUtils.isConnected()) {
                if (CommunicationSp.isLogin()) {
                    // The follow button stays disabled until showFocusResult or any showToast call
                    // re-enables it, which blocks duplicate follow requests.
                    imgStatus.setClickable(false);
                    getPresenter().focus(teacherId, !isFocused);
                } else {
                    isFocusLogin = true;
                    Router.goToLogin();
                }
            } else {
                showToast(getResources().getString(R.string.no_network_view_hint));
            }
        } else if (i == R.id.img_pk) {
            if (CommunicationSp.isLogin()) {
                hidePkView();
                getPresenter().joinExamQueue(queueNameExamPk);
            } else {
                isPkLogin = true;
                Router.goToLogin();
            }
        }
    }

    /**
     * Stops the responder pulse and hides the shared rlPk container; the responder view's own
     * visibility is left as is.
     */
    private void hideResponderView() {
        if (responder.getAnimation() != null) {
            responder.getAnimation().cancel();
        }
        rlPk.setVisibility(View.GONE);
    }

    /**
     * Same as hideResponderView but for the PK button; both buttons live in rlPk, so hiding it
     * removes whichever one was showing.
     */
    private void hidePkView() {
        if (imgPk.getAnimation() != null) {
            imgPk.getAnimation().cancel();
        }
        rlPk.setVisibility(View.GONE);
    }
    /**
     * 初始化虚拟礼物数据
     */
    public void initGiftInfo() {
        String giftJson = LiveParam.getGiftJson(this);
        List<LiveGiftInfoBean> liveGiftInfoBeanList = JSON.parseArray(giftJson, LiveGiftInfoBean.class);
        giftLayout.setDatas(liveGiftInfoBeanList);
        Map<String, String> map = new HashMap<>();
        for (LiveGiftInfoBean bean : liveGiftInfoBeanList) {
            map.put(bean.getId(), bean.getName());
        }
        LiveUtil.getInstance().setMap(map);
    }

    @Override
    public void setMemberNums(String s, List<LiveUserNew> userArr, long fansNum) {
        tvMemberNums.setText(s);
        setImages(topHeads, userArr);
        if (fansNum != -1) {
            teacherFans.setText(formatNum(fansNum) + "粉丝");
        }
    }

    /**
     * An empty or null list keeps the avatars already drawn. Otherwise the row is rebuilt with 30
     * dp circular avatars; the count check before each add stops at four, so six users give four
     * images.
     */
    private void setImages(LinearLayout container, List<LiveUserNew> images) {
        if (ObjectUtils.isNotEmpty(images)) {
            container.removeAllViews();
            ILoader.Options options = new ILoader.Options(R.drawable.live_student_icon, com.galratix.kaoqian.imsdk.R
                    .drawable.live_student_icon);
            for (int i = 0; i < images.size(); i++) {
                if (container.getChildCount() == 4) {
                    return;
                }
                ImageView im = new ImageView(this);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(SizeUtils.dp2px(30),
                        SizeUtils.dp2px(30));
                layoutParams.setMargins(SizeUtils.dp2px(2), 0, 0, 0);
                im.setLayoutParams(layoutParams);
                ILFactory.getLoader().loadCircle(im, images.get(i).getAvatar(), options);
                container.addView(im);
            }
        }
    }

    /**
     * Starting tiny-window position, 199 dp by 400 dp, converted to pixels for the current screen
     * density.
     */
    private void initTinyPosition() {
        int x = SizeUtils.dp2px(199);
        int y = SizeUtils.dp2px(400);
        player.setTinyWindowPosition(x, y);
    }

    private void initNetworkListener() {
        // Network changes only touch playback in live mode. A disconnect pauses playback, shows
        // the error layout when status is 2 and leaves any RTC call; it also stops the watch-time
        // loop in every mode.
        netStateChangeObserver = new NetStateChangeReceiver.NetStateChangeObserver() {
            @Override
            public void onNetDisconnected() {
                if (isNormal) {
                    player.setPlayInMobile(false);
                    player.pause();
                    // Status 2 with the tiny window open clears the status overlay from the
                    // player; otherwise the full status layout is hidden, since the controller's
                    // error layout takes its place.
                    if (liveStatus == 2) {
                        if (flag) {
                            player.addLiveStatusView(null);
                        } else {
                            layoutLiveStatus.setVisibility(View.GONE);
                        }
                        AbsMediaController mediaController = player.getMediaController();
                        if (mediaController != null && mediaController instanceof LiveController) {
                            ((LiveController) mediaController).showErrorLayout(true, 1);
                        }
                    }
                    if (ObjectUtils.isNotEmpty(mRtcEngine)) {
                        mRtcEngine.leaveChannel();
                    }
                }
                handler.removeMessages(LIVE_LOG_MSG);
            }

            @Override
            public void onNetConnected(NetworkUtils.NetworkType networkType) {
                // A reconnect while live (status 1) resumes playback and restarts the five-second
                // logging loop; removeMessages before the send keeps only one pending tick.
                if (isNormal && liveStatus == 1) {
                    player.resumePlay();
                    handler.removeMessages(LIVE_LOG_MSG);
                    handler.sendEmptyMessageDelayed(LIVE_LOG_MSG, LOG_DELAY_TIME);
                } else if (isNormal && liveStatus == 2) {
                    AbsMediaController mediaController = player.getMediaController();
                    if (mediaController != null && mediaController instanceof LiveController) {
                        ((LiveController) mediaController).showErrorLayout(false, 1);
                    }
                    showLiveStatus(liveStatus);
                }
                if (isNormal) {
                    //重新连接Socket
                    getPresenter().reConnectSocket();
                }
            }
        };
        // The observer is removed in onDestroy, but registerReceiver is not undone anywhere in the
        // shown code.
        NetStateChangeReceiver.registerObserver(netStateChangeObserver);
        NetStateChangeReceiver.registerReceiver();
    }

    @Override
    public void setLiveIsNormal(boolean isNormal) {
        this.isNormal = isNormal;
        if (this.isNormal) {
            PermissionUtils.permission(Manifest.permission_group.CAMERA, Manifest.permission_group.MICROPHONE, Manifest.permission_group.PHONE)
                    .request();
            player.setVisibility(View.VISIBLE);
            player.setTeacherHead(teacherHeadPath);
            vodPlayer.setVisibility(View.GONE);
            initWebRtc();
            // Tapping the tiny floating window closes whatever activity is on top, which returns
            // the user to this screen, where onStart restores normal playback.
            player.setTinyWindowClickEvent(new DaMediaPlayer.PlayerTinyWindowClickEvent() {
                @Override
                public void tinyWindowClick() {
                    ActivityUtils.getTopActivity().finish();
                }
            });
            // The avatar row follows the member count's visibility, which isHideNumber may already
            // have turned off.
            if (tvMemberNums.isShown()) {
                topHeads.setVisibility(View.VISIBLE);
            }
        } else {
            player.setVisibility(View.GONE);
            vodPlayer.setVisibility(View.VISIBLE);
            topHeads.setVisibility(View.GONE);

        }
    }

    /**
     * Creates the RTC engine with the online or test app id chosen by the build flag, as a
     * live-broadcast profile at 640x480, 15 fps, fixed portrait. Any exception leaves mRtcEngine
     * null, and joinQueue checks for that before using it.
     */
    private void initWebRtc() {
        try {
            mRtcEngine = RtcEngine.create(getApplicationContext(), com.allenex.kaoqian.lib.communication.BuildConfig.IS_ONLINE ?
                            getString(R.string.private_app_id_online) : getString(R.string.private_app_id_test),
                    rtcHandler);
            mRtcEngine.setChannelProfile(Constants.CHANNEL_PROFILE_LIVE_BROADCASTING);
            mRtcEngine.enableVideo();
            mRtcEngine.enableAudio();
            mRtcEngine.setVideoEncoderConfiguration(new VideoEncoderConfiguration(
                    VideoEncoderConfiguration.VD_640x480,
                    VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_15, 0,
                    VideoEncoderConfiguration.ORIENTATION_MODE.ORIENTATION_MODE_FIXED_PORTRAIT));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates a render surface and binds it to the engine in hidden (crop) mode. Local video uses
     * uid 0, and a remote stream uses the given uid.
     */
    protected SurfaceView prepareRtcVideo(int uid, boolean local) {
        SurfaceView surface = RtcEngine.CreateRendererView(getApplicationContext());
        if (local) {
            mRtcEngine.setupLocalVideo(new VideoCanvas(surface, VideoCanvas.RENDER_MODE_HIDDEN, 0));
        } else {
            mRtcEngine.setupRemoteVideo(new VideoCanvas(surface, VideoCanvas.RENDER_MODE_HIDDEN, uid));
        }
        return surface;
    }

    /**
     * Unbinds the video: the local canvas is cleared with null, and the remote stream gets a
     * canvas with no view for the same uid.
     */
    protected void removeRtcVideo(int uid, boolean local) {
        if (local) {
            mRtcEngine.setupLocalVideo(null);
        } else {
            mRtcEngine.setupRemoteVideo(new VideoCanvas(null, VideoCanvas.RENDER_MODE_HIDDEN, uid));
        }
    }

    @Override
    public String getLiveNumberId() {
        return liveNumberId;
    }

    /**
     * Shows the waiting image and loader. On Wi-Fi the token is requested at once; on any other
     * network the mobile-data dialog must be confirmed first.
     */
    private void initData() {
        layoutLiveStatus.setWaittingUrl(mWaittingUrl);
        showLiveLoading();
        if (NetworkUtils.getNetworkType() == NetworkUtils.NetworkType.NETWORK_WIFI) {
            getPresenter().getToken(channelId, isFreeLive);
        } else {
            showNetNoticeDialog();
        }
    }

    /**
     * Mirrors onKeyboardShow: stores the keyboard flag in ishow and forwards it to the chat page,
     * which uses it for its own input layout.
     */
    private void initKeyboardListener() {
        KeyBoardShowListener keyBoardShowListener = new KeyBoardShowListener(this);
        keyBoardShowListener.setKeyboardListener(new KeyBoardShowListener.OnKeyboardVisibilityListener() {
            @Override
            public void onVisibilityChanged(boolean keyboardShown) {
                ishow = keyboardShown;
                if (chatFragment != null) {
                    chatFragment.ishow(keyboardShown);
                }
            }
        }, this);
    }

    /**
     * 添加软键盘显示隐藏监听
     */
    private void decorViewHeightListener() {
        // Hides the tab indicator when the keyboard would cover the chat's remaining space.
        // Example: 600 px left and an 800 px keyboard gives -200, so the indicator hides; a
        // leftCount of 0 never hides it.
        softKeyBoardListener = new SoftKeyBoardListener(this);
        softKeyBoardListener.setOnSoftKeyBoardChangeListener(new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                if (chatFragment != null) {
                    int leftCount = chatFragment.getleftSpace();
                    if (leftCount != 0 && leftCount - height < 0) {
                        //剩余空间不足时隐藏顶部指示器
                        magicIndicator.setVisibility(View.GONE);
                    }
                }
            }

            // Any keyboard hide brings the indicator back, whatever hid it.
            @Override
            public void keyBoardHide(int height) {
                if (magicIndicator.getVisibility() != View.VISIBLE) {
                    magicIndicator.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public void showNoPermissionDialog() {
        liveLoading.showPermissionError();
        new Dialog.Builder(getSupportFragmentManager())
                .setLayoutRes(R.layout.dialog_common)
                .setCancelableOutside(false)
                .setScreenWidthAspect(0.84f)
                .setDialogAnimationRes(R.style.dialogScaleAlphaAnimateStyle)
                .setOnBindViewListener(holder -> {
                            holder.setGone(R.id.iv_dialog_close, false);
                            holder.setText(R.id.tv_dialog_title, "您还未购买该直播相应的产品，请您先购买后进行观看！");
                            holder.setGone(R.id.tv_dialog_content, false);
                            holder.setText(R.id.btn_dialog_confirm, "确认");
                            holder.setGone(R.id.btn_dialog_cancel, false);
                            holder.addOnClickListener(R.id.btn_dialog_confirm);
                        }
                ).setOnViewClickListener(new OnViewClickListener() {
            @Override
            public void onViewClick(BindViewHolder holder, View view, Dialog dialog) {
                if (view.getId() == R.id.btn_dialog_confirm) {
                    finish();
                }
                dialog.dismiss();
            }
        }).create().show();
    }

    /**
     * 显示退出弹窗
     */
    public void backPressDialog() {
        // Leaves without asking unless status is 1 or 2. An older dialog is dismissed first so
        // repeated back presses don't stack prompts.
        if (liveStatus != 1 && liveStatus != 2) {
            finish();
            return;
        }
        if (backDialog != null) {
            backDialog.dismiss();
        }
        backDialog = new Dialog.Builder(getSupportFragmentManager())
                .setLayoutRes(R.layout.dialog_common)
                .setScreenWidthAspect(0.84f)
                .setCancelableOutside(false)
                .setDialogAnimationRes(R.style.dialogScaleAlphaAnimateStyle)
                .setOnBindViewListener(holder -> {
                    holder.setText(R.id.tv_dialog_title, "直播正在进行，确定离开？");
                    holder.setGone(R.id.tv_dialog_content, false);
                    holder.setText(R.id.btn_dialog_confirm, "再看看");
                    holder.setText(R.id.btn_dialog_cancel, "残忍离开");
                    holder.addOnClickListener(R.id.btn_dialog_confirm);
                    holder.addOnClickListener(R.id.btn_dialog_cancel);
                    holder.addOnClickListener(R.id.iv_dialog_close);
                }
        ).setOnViewClickListener(new OnViewClickListener() {
            @Override
            public void onViewClick(BindViewHolder holder, View view, Dialog dialog) {
                // Only the leave button finishes; the stay button and the close icon just dismiss
                // the dialog.
                if (view.getId() == R.id.btn_dialog_cancel) {
                    finish();
                }
                dialog.dismiss();
            }
        }).create().show();
    }

    @Override
    public void showPkButton(String queueName) {
        if (player.getPlayerScreen() == 1 && isInLiveActivity()) {
            hideKeyBoard();
            queueNameExamPk = queueName;
            if (responder.getAnimation() != null) {
                responder.getAnimation().cancel();
            }
            responder.setVisibility(View.GONE);
            imgPk.setVisibility(View.VISIBLE);
            rlPk.setVisibility(View.VISIBLE);
            scaleAnimate(imgPk);
        }
    }

    /**
     * Compares against the framework's top activity, so any web page, paper or login screen opened
     * on top makes this false.
     */
    private boolean isInLiveActivity() {
        return ActivityUtils.getTopActivity() == LiveActivity.this;
    }

    @Override
    public void joinSuccess(boolean isSuccess) {
        View view = View.inflate(this, R.layout.live_comment_toast, null);
        TextView tvMsg = view.findViewById(R.id.tv_msg);
        tvMsg.setBackgroundResource(R.drawable.live_comment_toast_s);
        if (isSuccess) {
            tvMsg.setText("成功抢位，请等待老师发题");
        } else {
            tvMsg.setText("抢位失败，聊天区也能答题哦");
        }
        Toast toast = new Toast(this);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setView(view);
        toast.show();
    }

    /**
     * Closes everything that can cover the player before an overlay appears: the keyboard, emoji
     * and goods views in chat, the gift panel, the profile card, the goods list and the red packet
     * dialog.
     */
    public void hideKeyBoard() {
        if (chatFragment != null) {
            chatFragment.hideKeyBoard();
            chatFragment.hideEmojiUI();
            chatFragment.hideGoodView();
        }
        if (giftLayout.getVisibility() == View.VISIBLE) {
            giftLayout.setVisibility(View.GONE);
        }
        if (LiveActivity.this.focusView.getVisibility() == View.VISIBLE) {
            LiveActivity.this.focusView.slidOut();
        }
        if (listDialog != null && listDialog.isVisible()) {
            listDialog.dismissAllowingStateLoss();
        }
        if (ObjectUtils.isNotEmpty(redPacketDialog)) {
            redPacketDialog.dismissAllowingStateLoss();
            redPacketDialog = null;
        }
    }

    /**
     * Same clean-up as hideKeyBoard, but the red packet dialog and the chat goods view are left
     * open; the PK paper uses this so a running packet isn't lost.
     */
    public void hideOthersWithoutRedPacket() {
        if (chatFragment != null) {
            chatFragment.hideKeyBoard();
            chatFragment.hideEmojiUI();
        }
        if (giftLayout.getVisibility() == View.VISIBLE) {
            giftLayout.setVisibility(View.GONE);
        }
        if (LiveActivity.this.focusView.getVisibility() == View.VISIBLE) {
            LiveActivity.this.focusView.slidOut();
        }
        if (listDialog != null && listDialog.isVisible()) {
            listDialog.dismissAllowingStateLoss();
        }
    }

    @Override
    public void showUserInfo(String fromUserId, String fromUserType) {
        // User types "1" and "2" never open a profile. IDs shaped like 8-4-4-4-12 word characters
        // (a UUID layout) are skipped too. Other IDs load the profile card, or go to login first.
        if ("1".equals(fromUserType) ||
                "2".equals(fromUserType)) {
            //这两类用户不显示详情
        } else if (fromUserId.matches("\\w{8}(-\\w{4}){3}-\\w{12}")) {
            //uuid格式的id不请求用户信息
        } else {
            if (CommunicationSp.isLogin()) {
                getPresenter().getUserInfoClick(fromUserId);
            } else {
                Router.goToLogin();
            }
        }
    }

    @Override
    public void sendGift(String giftid, int giftCount) {
        getPresenter().sendGift(giftid, giftCount, teacherId);
    }

    @Override
    public void showMergeUserResult(MergeUserInfo userInfo) {
        focusView.setDatas(userInfo);
        if (examFramlayout != null && !examFramlayout.isShown()) {
            focusView.slidIn();
        }
    }

    @Override
    public void focusUser(String userId, boolean isFocus) {
        getPresenter().focus(userId, isFocus);
    }

    @Override
    public String getSelfLiveUserId() {
        return getPresenter().getImUserId();
    }

    @Override
    public void showFocusResult(String fromUserId, boolean isFocus) {
        imgStatus.setClickable(true);
        showToast(isFocus ? "已关注" : "取消关注");
        if (fromUserId.equals(teacherId)) {
            isFocused = isFocus;
            if (isFocus) {
                imgStatus.setImageResource(R.mipmap.live_attentioned);
            } else {
                imgStatus.setImageResource(R.mipmap.live_attention);
            }
            getPresenter().checkRelation(teacherId, false);
        } else {
            if (focusView.isShown()) {
                getPresenter().getUserInfoClick(fromUserId);
            }
        }
    }

    /**
     * Shows fans plus 1000. Results of 10000 and up use one decimal plus 万: 24000 becomes 25000,
     * which shows "2.5万". Smaller results show plainly: 0 shows "1000".
     */
    private String formatNum(long fansCount) {
        String fansCountStr;
        long shownFansCount = fansCount + 1000;  //加1000虚拟粉丝数
        if (shownFansCount >= 10000) {
            DecimalFormat df = new DecimalFormat("#.0");
            fansCountStr = df.format(shownFansCount / 10000.0) + "万";
        } else {
            fansCountStr = shownFansCount + "";
        }
        return fansCountStr;
    }

    @Override
    public void showRelationStatus(MergeUserInfo.ProfileBean profileBean, boolean isSelf) {
        if (isSelf) {
            this.profileBean = profileBean;
            if (giftLayout.isShown()) {
                giftLayout.setUserCoins(getUserCurrency());
            }
        } else {
            if (profileBean != null) {
                int relation = profileBean.getRelation();
                if (relation == 1 || relation == 3) {
                    isFocused = true;
                    imgStatus.setImageResource(R.mipmap.live_attentioned);
                } else {
                    isFocused = false;
                    imgStatus.setImageResource(R.mipmap.live_attention);
                }
                teacherFans.setText(formatNum(profileBean.getFansCount()) + "粉丝");
            } else {
                isFocused = false;
                imgStatus.setImageResource(R.mipmap.live_attention);
                teacherFans.setText("1000粉丝");
            }
            // Finishes a follow started before login: once the relation check after login shows
            // the teacher not yet followed, the follow request is sent; the flag stays set if the
            // teacher is already followed.
            if (isFocusLogin) {
                if (!isFocused) {
                    isFocusLogin = false;
                    getPresenter().focus(teacherId, !isFocused);
                }
            }
        }
    }

    @Override
    public void updateUserCurrency() {
        if (NetworkUtils.isConnected()) {
            getPresenter().checkRelation("", true);
        }
    }

    @Override
    public void showGiftView() {
        if (!isNormal) {
            return;
        }
        if (CommunicationSp.isLogin()) {
            giftLayout.setUserCoins(getUserCurrency());
            giftLayout.setVisibility(View.VISIBLE);
        } else {
            isGiftLogin = true;
            Router.goToLogin();
        }
    }

    /**
     * Zero until showRelationStatus(isSelf=true) has stored a profile.
     */
    private long getUserCurrency() {
        return profileBean == null ? 0 : profileBean.getVirtualMoney();
    }

    @Override
    public void sendGiftResult(String giftid, int giftcount, int virtualMoney) {
        if (chatFragment != null) {
            if (profileBean != null) {
                profileBean.setVirtualMoney(virtualMoney);
            }
            LiveGiftBean liveGiftBean = new LiveGiftBean();
            liveGiftBean.setCount("1");//虚拟礼物个数固定为1
            liveGiftBean.setFromUserId(getPresenter().getImUserId());
            liveGiftBean.setFromUserName(getPresenter().getNickName());
            liveGiftBean.setFromUserImg(getPresenter().getUserImg());
            liveGiftBean.setGiftId(Integer.parseInt(giftid));
            liveGiftBean.setToUserId(teacherId);
            liveGiftBean.setToUserName(teacName);
            chatFragment.showGiftMessageSelf(liveGiftBean);
            if (Integer.parseInt(giftid) > 3304) {
                chatFragment.showGiftPop(liveGiftBean);
                fullScreenAnimate(giftid);
            }
        }
    }

    /**
     * Any running animation is cancelled first. Ids 3305 to 3308 each load their own asset folder
     * and JSON. Any other id replays whatever composition the view already holds.
     */
    private void fullScreenAnimate(String giftid) {
        if (animationView.isAnimating()) {
            animationView.cancelAnimation();
        }
        int gift = Integer.parseInt(giftid);
        if (gift == 3305) {
            animationView.setImageAssetsFolder("plane_fly");
            animationView.setAnimation("plane_fly.json");
        } else if (gift == 3306) {
            animationView.setImageAssetsFolder("come_on");
            animationView.setAnimation("come_on.json");
        } else if (gift == 3307) {
            animationView.setImageAssetsFolder("finger_heart");
            animationView.setAnimation("finger_heart.json");
        } else if (gift == 3308) {
            animationView.setImageAssetsFolder("love_u");
            animationView.setAnimation("love_u.json");
        }
        animationView.playAnimation();
    }

    @Override
    public void showToast(String msg) {
        super.showToast(msg);
        imgStatus.setClickable(true);
    }

    @Override
    public void showLiveNotice(LiveNoticeMessage liveNoticeMessage) {
        if (chatFragment != null) {
            chatFragment.showLiveNotice(liveNoticeMessage);
        }
    }

    @Override
    public void commentResult(int errorCode, String msg) {
        if (errorCode == 0) {
            showToastUI(true);
        } else {
            showToastUI(false);
        }
        if (evaluateDialog != null) {
            evaluateDialog.dismiss();
        }
    }

    /**
     * Custom centred toast; success and failure differ in background drawable and text.
     */
    private void showToastUI(boolean isSuccess) {
        View view = View.inflate(this, R.layout.live_comment_toast, null);
        TextView tvMsg = view.findViewById(R.id.tv_msg);
        if (isSuccess) {
            tvMsg.setBackgroundResource(R.drawable.live_comment_toast_s);
            tvMsg.setText("评价成功！感谢您的宝贵意见！");
        } else {
            tvMsg.setBackgroundResource(R.drawable.live_comment_toast_f);
            tvMsg.setText("提交失败");
        }
        Toast toast = new Toast(this);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setView(view);
        toast.show();
    }

    /**
     * 评价弹窗中是否已做出选择
     */
    private boolean isChecked = false;

    /**
     * 评价弹窗
     */
    public void evaluateDialog() {
        // Rating sheet with three choices. isChecked locks it after the first tap; that tap
        // highlights the choice, sends star 1, 2 or 3, and finishes the activity 2 s later
        // whatever the comment result.
        if (evaluateDialog != null) {
            evaluateDialog.dismiss();
        }
        evaluateDialog = new Dialog.Builder(getSupportFragmentManager())
                .setLayoutRes(R.layout.live_evaluate_dialog)
                .setScreenWidthAspect(1.0f)
                .setDialogAnimationRes(R.style.dialogTranslateAnimateStyle)
                .setGravity(Gravity.BOTTOM)
                .setOnBindViewListener(holder -> {
                    holder.addOnClickListener(R.id.tv_normal);
                    holder.addOnClickListener(R.id.tv_like);
                    holder.addOnClickListener(R.id.tv_good);
                })
                .setOnViewClickListener(new OnViewClickListener() {
                    @Override
                    public void onViewClick(BindViewHolder holder, View v, Dialog dialog) {
                        if (isChecked) {
                            return;
                        }
                        isChecked = true;
                        int id = v.getId();
                        int star = 1;
                        if (id == R.id.tv_normal) {
                            holder.setTextColor(R.id.tv_normal, getResources().getColor(R.color.white));
                            holder.setBackgroundRes(R.id.tv_normal, R.drawable.live_evaluate_pressed_bg);
                            star = 1;
                        } else if (id == R.id.tv_like) {
                            holder.setTextColor(R.id.tv_like, getResources().getColor(R.color.white));
                            holder.setBackgroundRes(R.id.tv_like, R.drawable.live_evaluate_pressed_bg);
                            star = 2;
                        } else if (id == R.id.tv_good) {
                            holder.setTextColor(R.id.tv_good, getResources().getColor(R.color.white));
                            holder.setBackgroundRes(R.id.tv_good, R.drawable.live_evaluate_pressed_bg);
                            star = 3;
                        }
                        getPresenter().comment(star);
                        //延时2s后结束页面
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                finish();
                            }
                        }, 2000);
                    }
                }).create().show();
    }

    private void showLiveLoading() {
        // Only shows the view; showConnectedProgress hides it again at 100.
        liveLoading.setVisibility(View.VISIBLE);
    }

    @Override
    public void showLiveLoadingError(int isWhere) {
        if (isWhere == 30) {
            liveLoading.netWorkError();
        } else if (isWhere == 31) {
            liveLoading.connectedServerError();
        } else if (isWhere == 32) {
            liveLoading.connectedVideoError();
        } else if (isWhere == 33) {
            liveLoading.connectedSocketError();
        }
    }

    @Override
    public void showConnectedProgress(int progress) {
        liveLoading.setProgress(progress);
        if (progress == 100) {
            //进度完成后隐藏loading控件
            liveLoading.setVisibility(View.GONE);
        }
    }

    /**
     * IM errors are shown inside the chat page; they are dropped if the page doesn't exist yet.
     */
    @Override
    public void showImError(int type) {
        if (chatFragment != null) {
            chatFragment.showImError(type);
        }
    }

    @Override
    public void imRetry(int type) {
        if (NetworkUtils.isConnected()) {
            getPresenter().imRetry(type);
        }
    }


    @Override
    public void joinImGroupSuccess() {
        //加群成功就隐藏刷新界面
        if (chatFragment != null) {
            chatFragment.hideIMLoading();
        }
    }

    @Override
    public void showChatRoomInfo(ChatRoomBaseInfo groupInfo) {
        int memberNum = groupInfo.getMemberNum();
        if (chatFragment != null) {
            chatFragment.setGroupNum(memberNum, null, -1L);
        }
        List<ChatRoomBaseInfo.AdminListBean> mangerList = groupInfo.getAdminList();
        setManagerIds(mangerList);
        if ("1".equals(groupInfo.getUserInfo().getGagStatus()) || "On".equals(groupInfo.getShutUpAllMember()) || "On".equals(groupInfo.getUserInfo().getGagStatus())) {
            showToast("您已经被禁言");
            mIsGag = true;
            if (chatFragment != null) {
                chatFragment.refrshIsGag(true);
            }
        }
    }

    /**
     * An empty or null admin list leaves the earlier map in LiveUtil untouched; otherwise a fresh
     * userId-to-role map replaces it.
     */
    private void setManagerIds(List<ChatRoomBaseInfo.AdminListBean> mangerList) {
        if (!ObjectUtils.isEmpty(mangerList)) {
            Map<String, Integer> map = new HashMap<>();
            for (ChatRoomBaseInfo.AdminListBean adminListBean : mangerList) {
                map.put(adminListBean.getUserId(), adminListBean.getRole());
            }
            LiveUtil.getInstance().setManagerIds(map);
        }
    }

    @Override
    public void initChatInfo() {
        if (NetworkUtils.isConnected()) {
            //请求推荐商品
            getPresenter().getLiveGoods();
            getPresenter().getChatRoomInfo();
            if (isNormal) {
                getPresenter().requestImSign();
            }
        }
    }

    @Override
    public void showGoods(LiveGoodsListBean goodsBean) {
        this.mGoodsData = goodsBean;
        if (chatFragment != null && goodsBean != null) {
            chatFragment.showGoodsCount(goodsBean);
        }
    }

    @Override
    public void showRecommendGoods(int goodsId) {
        if (chatFragment == null) {
            return;
        }
        if (mGoodsData == null) {
            return;
        }
        LiveGoodsListBean.GoodsBean currentGoods = mGoodsData.getGoodById(goodsId);
        if (currentGoods == null) {
            return;
        }
        hideLotteryView();
        closeGoodsList();
        chatFragment.showRecommendGoods(currentGoods);
        if (giftLayout.isShown()) {
            giftLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void showLotteryBox(LotteryMessage message) {
        if (player.isFullScreen()) {
            player.enterNormalScreen();
        }
        closeGoodsList();
        if (mLotteryView == null) {
            initLotterView();
        }
        if (chatFragment != null) {
            chatFragment.hideSoftKeyBoard();
            chatFragment.hideGoodView();
        }
        mLotteryView.showLotteryBox(message);
    }

    private void initLotterView() {
        // Built once and added full-size over the player area; mLotteryView keeps it for all later
        // lottery calls.
        LotteryView lotteryView = new LotteryView(this);
        lotteryView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout
                .LayoutParams.MATCH_PARENT));
        lotteryView.setmLotteryBoxClickListener(new LotteryView.OnLotteryClickListener() {
            @Override
            public void onClick(LotteryMessage message) {
                mLotteryData = message.getLottery();
                if (!CommunicationSp.isLogin()) {
                    toLotteryLogin = true;
                    Router.goToLogin();
                    return;
                }
                startLottery();
            }

            @Override
            public void onSuccessClick(LotteryResultBean resultBody) {
                // A winning result with a link opens that page, keeping the stream in a tiny
                // window when possible.
                if (resultBody.getIsWinning() == 1 &&
                        !TextUtils.isEmpty(resultBody.getLinkUrl())) {
                    toWebActivityWithPermission(resultBody.getLinkUrl());
                }
            }
        });
        multLiveStatus.addView(lotteryView);
        mLotteryView = lotteryView;
    }

    /**
     * Link lotteries open their page and close the box; others ask the presenter to draw, whose
     * result comes back in showLotteryResult.
     */
    private void startLottery() {
        if (mLotteryData == null) {
            return;
        }
        if (mLotteryData.isLink()) {
            toWebActivityWithPermission(mLotteryData.getLinkUrl());
            hideLotteryView();
        } else {
            getPresenter().lottery(mLotteryData.getId());
        }
    }

    @Override
    public void showLotterNetError() {
        if (isFullScreen()) {
            return;
        }
        if (mLotteryView == null) {
            initLotterView();
        }
        mLotteryView.showLotterNetError();
    }

    @Override
    public void showLotterLoading() {
        if (isFullScreen()) {
            return;
        }
        if (mLotteryView == null) {
            initLotterView();
        }
        mLotteryView.showLotterLoading();
    }

    @Override
    public void showLotteryResult(LotteryResultBean resultBody) {
        if (isFullScreen()) {
            return;
        }
        closeGoodsList();
        if (mLotteryView == null) {
            initLotterView();
        }
        mLotteryView.showLotteryResult(resultBody);
    }

    @Override
    public void hideLotteryView() {
        if (mLotteryView == null) {
            return;
        }
        mLotteryView.hideLotteryView();
    }

    private void closeGoodsList() {
        if (listDialog != null) {
            listDialog.dismissAllowingStateLoss();
        }
    }

    /**
     * Landscape is judged from the requested orientation, not the current configuration, so it
     * reflects what the player asked for.
     */
    private boolean isFullScreen() {
        return getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
    }

    @Override
    public void showLiveStatus(int liveStatus) {
        this.liveStatus = liveStatus;
        LiveStatusView liveStatusView = new LiveStatusView(getApplicationContext());
        if (liveStatus == -1) {
            livePause();
            showToast("直播已经被删除");
            layoutLiveStatus.showClassOver();
            liveStatusView.showClassOver();
        } else if (liveStatus == 0) {
            livePause();
            String liveTime = getPresenter().getLiveTime();
            long startTime = getPresenter().getStartTime();
            layoutLiveStatus.showClassUnStart(liveTime, startTime);
            liveStatusView.showClassUnStart(liveTime, startTime);
        } else if (liveStatus == 1) {
            layoutLiveStatus.showClassStart();
        } else if (liveStatus == 3) {
            livePause();
            postStudyLog();
            layoutLiveStatus.showClassOver();
            liveStatusView.showClassOver();
            if (studyFragment != null) {
                studyFragment.refreshDatas();
                studyFragment.setLiveStatus(this.liveStatus);
            }
        } else if (liveStatus == 2) {
            livePause();
            postStudyLog();
            layoutLiveStatus.showClassReset();
            liveStatusView.showClassReset();
        } else if (liveStatus == 4) {
            layoutLiveStatus.showClassStart();
            liveStatusView.showClassStart();
        } else if (liveStatus == 5) {
            livePause();
            showToast("直播回看已下线");
            layoutLiveStatus.showClassOver();
            liveStatusView.showClassOver();
        }
        // Runs for every status, including ones with no branch above, so the tiny window overlay
        // and landscape exit stay in step with liveStatus.
        setDecPlayerStatus(liveStatusView);
    }

    private void setDecPlayerStatus(LiveStatusView liveStatusView) {
        // In the tiny window, any status except 1 covers the player with a matching picture
        // (break, not started, ended, or blank), and status 1 removes it. In landscape normal
        // mode, a non-playing status makes the player leave full screen.
        if (isNormal) {
            if (flag) {
                if (liveStatus != 1) {
                    ImageView image = new ImageView(this);
                    image.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup
                            .LayoutParams.MATCH_PARENT));
                    image.setScaleType(ImageView.ScaleType.FIT_XY);
                    switch (liveStatus) {
                        case 2:
                            image.setImageResource(R.mipmap.live_status_relax);
                            break;
                        case 0:
                            image.setImageResource(R.mipmap.live_unstart_small);
                            break;
                        case 3:
                            image.setImageResource(R.mipmap.live_end_small);
                            break;
                        default:
                            break;
                    }
                    player.addLiveStatusView(image);
                } else {
                    //播放的时候移除状态的界面
                    player.addLiveStatusView(null);
                }
            } else {
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    if (liveStatus != 1) {
                        player.backPress();
                    }
                }
            }
        }
    }

    @Override
    public void showLiveStatusStart(int status) {
        this.liveStatus = status;
        livePlay();
        layoutLiveStatus.showClassStart();
        LiveStatusView liveStatusView = new LiveStatusView(getApplicationContext());
        liveStatusView.showClassStart();
        setDecPlayerStatus(liveStatusView);
    }


    /**
     * Pausing also stops the watch-time loop, so paused time isn't logged.
     */
    private void livePause() {
        if (player != null) {
            player.pause();
            handler.removeMessages(LIVE_LOG_MSG);
        }
    }

    /**
     * The first start goes through startPlay with the title and info cached from the presenter;
     * later calls just resume and restart the five-second logging loop.
     */
    private void livePlay() {
        if (player != null) {
            if (isLivePlayerInit) {
                player.resumePlay();
                handler.removeMessages(LIVE_LOG_MSG);
                handler.sendEmptyMessageDelayed(LIVE_LOG_MSG, LOG_DELAY_TIME);
            } else {
                startPlay(title, infoBean, 1, false);
            }
        }
    }

    @Override
    public void setLiveInfo(String channelName, ChannelInfo.TeacherInfoBean teacherInfoBean) {
        teacherId = teacherInfoBean.getTeacherId();
        teacName = teacherInfoBean.getTeacherName();
        this.channelName = channelName;
        layoutLiveStatus.setTitle(channelName);
        LiveUtil.getInstance().setTeacherId(teacherId);
        ILoader.Options options = new ILoader.Options(R.mipmap.live_teacher_ico, R.mipmap.live_teacher_ico);
        ILFactory.getLoader().loadCircle(teacherIcon, teacherInfoBean.getTeacherIcon(), options);
        teacherHeadPath = teacherInfoBean.getTeacherIcon();
        LivePaperInstance.Companion.getInstance().setTeacherIconUrl(teacherHeadPath);
        String placeName = teacherInfoBean.getTeacherName();
        if (placeName.length() > 4) {
            placeName = placeName.substring(0, 4) + "...";
        }
        teacherName.setText(placeName);
        teacherFans.setText("3万粉丝");
    }

    @Override
    public void isHideNumber(boolean isHide) {
        tvMemberNums.setVisibility(isHide ? View.INVISIBLE : View.VISIBLE);
        topHeads.setVisibility(isHide ? View.INVISIBLE : View.VISIBLE);
    }

    /**
     * Tells a button dismissal from any other dismissal of the mobile-data dialog.
     */
    private boolean isNetDialogClick;

    /**
     * Continue and the close icon both start the token request, while the leave button finishes.
     * Any dismissal without a button tap also finishes, because isNetDialogClick stays false.
     */
    private void showNetNoticeDialog() {
        new Dialog.Builder(getSupportFragmentManager())
                .setLayoutRes(R.layout.dialog_common)
                .setCancelableOutside(false)
                .setScreenWidthAspect(0.8f)
                .setDialogAnimationRes(R.style.dialogScaleAlphaAnimateStyle)
                .setOnBindViewListener(holder -> {
                    holder.addOnClickListener(R.id.iv_dialog_close);
                    holder.setGone(R.id.tv_dialog_title, false);
                    holder.setText(R.id.tv_dialog_content, "当前已切换至2G/3G/4G网络，继续播放会消耗您的流量，可能产生资费");
                    holder.setText(R.id.btn_dialog_confirm, "继续播放");
                    holder.setText(R.id.btn_dialog_cancel, "退出直播");
                    holder.addOnClickListener(R.id.btn_dialog_confirm);
                    holder.addOnClickListener(R.id.btn_dialog_cancel);
                }
        ).setOnViewClickListener((holder, view, dialog) -> {
            isNetDialogClick = true;
            int id = view.getId();
            if (id == R.id.btn_dialog_confirm || id == R.id.iv_dialog_close) {
                getPresenter().getToken(channelId, isFreeLive);
            } else if (id == R.id.btn_dialog_cancel) {
                finish();
            }
            dialog.dismiss();
        }).setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (!isNetDialogClick) {
                    finish();
                }
            }
        }).create().show();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        pageSelected = position;
        if (ishow) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context
                    .INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(vpLive.getWindowToken(), 0);
        }
        if (position == 1 && chatFragment != null) {
            chatFragment.hideGoodView();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * 初始化控制条MagicIndicator
     */
    private void initMagicIndicator() {
        // Adjust mode spreads titles across the width. The tab count comes from mDataList, so
        // initFreeUI must run first for the free layout to get three tabs.
        commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new AbsSimpleNavigatorAdapter() {
            @Override
            public int getCount() {
                return mDataList == null ? 0 : mDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                TextPagerTitleView commonPagerTitleView = new TextPagerTitleView(context);
                commonPagerTitleView.setText(mDataList.get(index));
                if (isFreeLive) {
                    // Free pages use grey unselected titles on white, paid pages use white; the
                    // selected colour is the same in both.
                    commonPagerTitleView.setNormalColor(Color.parseColor("#9199A2"));
                } else {
                    commonPagerTitleView.setNormalColor(Color.parseColor("#FFFFFF"));
                }
                commonPagerTitleView.setSelectedColor(Color.parseColor("#FF7052"));
                commonPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        vpLive.setCurrentItem(index);
                    }
                });
                return commonPagerTitleView;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        // Restores the last selected page before binding, so a rebuild after a new IM session
        // doesn't jump the indicator back to the first tab.
        magicIndicator.onPageSelected(pageSelected);
        ViewPagerHelper.bind(magicIndicator, vpLive);
    }
    /**
     * 推荐商品列表弹窗
     */
    private ListDialog listDialog;

    /**
     * Callers check mGoodsData for null first; an empty list opens nothing.
     */
    private void showGoodsList() {
        if (ObjectUtils.isNotEmpty(mGoodsData.getGoodsList())) {
            showKnowledgeListDialog();
        }
    }

    /**
     * Bottom sheet at 70% of screen height listing every cached product. The last row sets the
     * tv_notice visibility differently from the others, and a row tap logs the position, opens the
     * product and closes the sheet.
     */
    public void showKnowledgeListDialog() {
        if (listDialog != null && listDialog.isVisible()) {
            listDialog.dismissAllowingStateLoss();
        }
        listDialog = new ListDialog.Builder(getSupportFragmentManager())
                .setScreenHeightAspect(0.7f)
                .setScreenWidthAspect(1.0f)
                .setDialogAnimationRes(R.style.dialogTranslateAnimateStyle)
                .setListLayoutRes(R.layout.live_goodlist_dialog, 1)
                .setGravity(Gravity.BOTTOM)
                .setOnBindViewListener(new OnBindViewListener() {
                    @Override
                    public void bindView(BindViewHolder holder) {
                        holder.setText(R.id.title, "商品列表(" + mGoodsData.getGoodsList().size() + ")");
                        holder.setGone(R.id.close_btn, false);
                    }
                })
                .setAdapter(new BaseAdapter<LiveGoodsListBean.GoodsBean>(R.layout.live_good_list_item, mGoodsData
                        .getGoodsList()) {

                    @Override
                    protected void onBind(BindViewHolder holder, int position, LiveGoodsListBean.GoodsBean item) {
                        ImageView img = (ImageView) holder.getView(R.id.good_img);
                        ILFactory.getLoader().loadCorner(img, item.getGoodsImageUrl(), 4);
                        if (position == mGoodsData.getGoodsList().size() - 1) {
                            holder.setGone(R.id.tv_notice, true);
                        } else {
                            holder.setGone(R.id.tv_notice, false);
                        }
                        holder.getView(R.id.goods_layout).setOnClickListener(v -> {
                            AnalyticsManager.getInstance().traceClickEvent("b-live-detail.goods_list." + position,
                                    "liveId",
                                    liveNumberId, "actionUrl", item.getGoodsLinkUrl());
                            onGoodsClick(item);
                            listDialog.dismiss();
                        });
                    }
                }).create();
        listDialog.show();
    }

    private LiveGoodsListBean.GoodsBean selectedGoods;

    /**
     * Drops rapid repeat taps, then stores the item so onRestart can open it after login when
     * toMallLogin is set.
     */
    private void onGoodsClick(LiveGoodsListBean.GoodsBean item) {
        if (UserClickFilterUtils.isDuplicationClick()) {
            return;
        }
        this.selectedGoods = item;
        if (selectedGoods == null) {
            return;
        }
        if (CommunicationSp.isLogin()) {
            toWebActivityWithPermission(selectedGoods.getGoodsLinkUrl());
        } else {
            toMallLogin = true;
            Router.goToLogin();
        }
    }

    /**
     * Set in initView and updated in onRestart; see refreshNecessary for what a change triggers.
     */
    private boolean loginStatus;

    @Override
    protected void onResume() {
        super.onResume();
        isGoPaper = false;
        Sensor defaultSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        sensorManager.registerListener(listener, defaultSensor, SensorManager.SENSOR_DELAY_NORMAL);
        AnalyticsManager.getInstance().tracePageEvent(this, "b-live-detail", "liveId", liveNumberId);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        boolean isLogin = CommunicationSp.isLogin();
        if (loginStatus != isLogin) {
            loginStatus = isLogin;
            //重新刷新
            refreshNecessary();
        }
        if (toLotteryLogin) {
            toLotteryLogin = false;
            if (CommunicationSp.isLogin()) {
                startLottery();
            }
            return;
        }
        if (toMallLogin) {
            toMallLogin = false;
            if (CommunicationSp.isLogin()) {
                if (selectedGoods != null) {
                    toWebActivityWithPermission(selectedGoods.getGoodsLinkUrl());
                }
            }
            return;
        }
        if(isPkLogin){
            isPkLogin = false;
            if (CommunicationSp.isLogin()) {
                hidePkView();
                getPresenter().joinExamQueue(queueNameExamPk);
            }
        }
        if (isResponderLogin) {
            isResponderLogin = false;
            if (CommunicationSp.isLogin()) {
                liveStubView.setVisibility(View.VISIBLE);
                callPush_loading.setVisibility(View.VISIBLE);
                callPush_loading.playAnimation();
                getPresenter().joinQueue(queueName);
            }
        }
    }

    /**
     * Together these give a login-time chain: the teacher relation result reaches
     * showRelationStatus, which completes a follow left pending by isFocusLogin.
     */
    private void refreshNecessary() {
        if (NetworkUtils.isConnected()) {
            getPresenter().resetImDatas();
            //重置用户余额的
            getPresenter().checkRelation("", true);
            //重置老师的关注状态
            getPresenter().checkRelation(teacherId, false);
        }
    }

    @Override
    public void gotoLogin() {
        isChatLogin = true;
        Router.goToLogin();
    }

    private boolean isToPermissionPage;
    private boolean mToFloatWindowPlayFlag;

    /**
     * Opens a link while deciding whether the stream keeps playing in a tiny window. If the stream
     * isn't playing, or on Vivo ROMs (after a hint toast), the page opens without the window. With
     * float permission it opens with the window; otherwise the user is asked first.
     */
    private void toWebActivityWithPermission(String url) {
        if (!isShowFloatWindowState()) {
            toWebActivity(false, url);
        } else if (FloatWindowManager.getInstance().checkPermission(context())) {
            toWebActivity(true, url);
        } else if (RomUtils.checkIsVivoRom()) {
            showToast("在【设置】-【权限管理】中为应用开启“悬浮窗”权限，直播购买两不误~");
            toWebActivity(false, url);
        } else {
            showPermissionHintDialog(url);
        }
    }

    /**
     * Allow opens the permission page and stores the URL. Every other way of closing the dialog,
     * including the negative button, opens the link without a floating window.
     */
    private void showPermissionHintDialog(final String url) {
        new AlertDialog.Builder(context())
                .setTitle("是否允许在小窗口中继续直播")
                .setMessage("即将离开直播页，若希望直播继续播放，请开启权限")
                .setPositiveButton("允许", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        isToPermissionPage = true;
                        LiveActivity.this.mNextWebUrl = url;
                        FloatWindowManager.getInstance().toPermissionPage(LiveActivity.this);
                    }
                })
                .setNegativeButton("放弃", null)
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        if (!isToPermissionPage) {
                            toWebActivity(false, url);
                        }
                    }
                })
                .show();
    }

    /**
     * An empty URL or no network does nothing but the network toast. With a tiny window wanted,
     * preFlag keeps onStop from pausing, and 500 ms later the player shrinks if another screen is
     * on top.
     */
    private void toWebActivity(boolean isToFloatWindowPlay, String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (NetworkUtils.isConnected()) {
            isToFloatWindowPlay = isToFloatWindowPlay && isShowFloatWindowState();
            mToFloatWindowPlayFlag = isToFloatWindowPlay ? true : false;
            if (mToFloatWindowPlayFlag) {
                preFlag = true;
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!isInLiveActivity()) {
                            tinyPlay();
                        }
                        preFlag = false;
                    }
                }, 500);
            }
            // "cloudclass:" links are app routes run by the router; anything else opens in the web
            // page screen.
            if (url.startsWith("cloudclass:")) {
                Router.executorProtocol(url);
            } else {
                Router.goToWebPage(url, "");
            }
            if (listDialog != null && listDialog.isVisible()) {
                listDialog.dismissAllowingStateLoss();
            }
        } else {
            showToast(getResources().getString(R.string.network_toast_error_message));
        }
    }

    /**
     * 直播正在播放时才可切换为小窗播放
     */
    private boolean isShowFloatWindowState() {
        if (player == null) {
            return false;
        }
        return player.isPlaying();
    }

    @Override
    public void setDownloadClickStatus(boolean downloadClickStatus) {
        this.downloadClickStatus = downloadClickStatus;
    }

    @Override
    public void downloadInfo(LiveReviewPlayerInfoBean downloadBean, boolean isIntentClick) {
        this.downloadBean = downloadBean;
        downloadBean.setUserId(CommunicationSp.getUserId());
        this.downloadBean.setChannelId(channelId);
        getPresenter().getLiveReviewCourseInfo(liveNumberId, isIntentClick);
    }

    @Override
    public void downloadCourseInfo(LiveReviewCourseBean courseBean, boolean isIntentClick) {
        if (downloadBean != null) {
            isReViewFree = courseBean.getIsFree();
            downloadBean.setLiveNumberId(courseBean.getLiveNumberId());
            downloadBean.setName(courseBean.getLiveNumberName());
            downloadBean.setLiveCourseId(courseBean.getLiveCourseId());
            downloadBean.setSSubjectId(courseBean.getsSubjectId());
            downloadBean.setSort(courseBean.getStartTime());
            if (isIntentClick) {//开始请求下载
                checkDownloadStatus();
            }
        }
    }

    @Override
    public void startPlay(String title, PlayerInfoBean infoBean, int liveStatus, boolean isMp3) {
        this.title = title;
        this.infoBean = infoBean;
        player.setLiveType(10001);
        getPresenter().getLiveData().getDefaultDefinitions();
        if (liveStatus == 1) {
            if (isMp3) {
                // Audio-only playback is switched on only when the presenter both offers MP3 and
                // has it as the default.
                if (getPresenter().checkDefaultMp3()) {
                    player.setMp3(true);
                }
            }
            isLivePlayerInit = true;
            player.setTitle(title);
            player.setPlayInMobile(true);
            player.setPlayerInfoBean(infoBean);
            player.setCallback(new PlayerInfoCallbackAdapter() {
                @Override
                public void backPress() {
                    backPressDialog();
                }
            });
            // onPrepared starts the watch-time loop. onError stops it, so failed playback is not
            // logged.
            player.setListener(new PlayerEventAdapter() {
                @Override
                public void onPrepared() {
                    if (liveStatus == 1) {
                        handler.removeMessages(LIVE_LOG_MSG);
                        handler.sendEmptyMessageDelayed(LIVE_LOG_MSG, LOG_DELAY_TIME);
                    } else {
                        player.pause();
                    }
                }

                @Override
                public void onError(int what, int extra, Throwable throwable) {
                    super.onError(what, extra, throwable);
                    handler.removeMessages(LIVE_LOG_MSG);
                }

                // Forwards screen mode changes to chat and the keyboard listener. On full screen,
                // the VIP float button's position is cached and the button is moved to (0, 150
                // dp); on return to normal screen, the cached spot is restored and the cache reset
                // to -1.
                @Override
                public void getPlayerInfo(Map<String, String> map) {
                    super.getPlayerInfo(map);
                    if (chatFragment != null) {
                        int screenMode = getPlayerState(map);
                        if (screenMode != -1) {
                            chatFragment.setScreenMode(screenMode);
                            if (softKeyBoardListener != null) {
                                softKeyBoardListener.setScreenMode(screenMode);
                            }
                        }
                    }
                    for (Map.Entry<String, String> param : map.entrySet()) {
                        if (param.getKey().equals("EVT_ACTION")) {
                            if (param.getValue().equals("onEnterNormalScreen")) {
                                if (vipFloatButtonXCache != -1 && vipFloatButtonYCache != -1) {
                                    VipProvider vipProvider = ARouter.getInstance().navigation(VipProvider.class);
                                    if (vipProvider != null && getApplication() != null) {
                                        vipProvider.updateLocation(vipFloatButtonXCache, vipFloatButtonYCache);
                                        vipFloatButtonXCache = -1;
                                        vipFloatButtonYCache = -1;
                                    }
                                }
                            } else if (param.getValue().equals("onEnterFullScreen")) {
                                VipProvider vipProvider = ARouter.getInstance().navigation(VipProvider.class);
                                if (vipProvider != null && getApplication() != null) {
                                    vipFloatButtonXCache = vipProvider.getXLocation();
                                    vipFloatButtonYCache = vipProvider.getYLocation();
                                    vipProvider.updateLocation(0, DisplayUtils.INSTANCE.dp2px(LiveActivity.this, 150f));
                                }
                            }
                        }
                    }

                }
            });
        }
    }

    /**
     * Reads the EVT_ACTION entry: "onEnterFullScreen" gives 1, "onEnterNormalScreen" gives 0, and
     * anything else gives -1, which callers ignore.
     */
    private int getPlayerState(Map<String, String> map) {
        String key, value;
        for (Map.Entry<String, String> param : map.entrySet()) {
            key = param.getKey();
            value = param.getValue();
            if ("EVT_ACTION".equals(key)) {
                if ("onEnterFullScreen".equals(value)) {
                    return 1;
                } else if ("onEnterNormalScreen".equals(value)) {
                    return 0;
                }
            }
        }
        return -1;
    }

    @Override
    public void startReviewPlay() {
        vodPlayer.setPlayerType(10004);
        vodPlayer.setLiveReviewLastPosition(startTime * 1000L);
        vodPlayer.setTitle(channelName);
        vodPlayer.setLiveReviewCourseId(liveCourseId);
        vodPlayer.setLiveReviewLectureId(liveNumberId);
        vodPlayer.setViewEventListener(new VodController.PlayerViewEventListener() {
            @Override
            public void onButtonClick(int id) {
                //20008 为下载按钮
                if (id == 20008) {
                    // Download only works once isReViewFree is known. A paid review downloads
                    // directly when the player reports screen 2, and otherwise opens the download
                    // list page.
                    if (isReViewFree == 1) {
                        showToast("公开课回放暂不支持下载哦~~");
                        return;
                    } else if (isReViewFree == 0) {
                        if (vodPlayer.getPlayerScreen() == 2) {
                            checkDownloadStatus();
                        } else {
                            Router.goToDownloadMore(2, examId, liveCourseId);
                        }
                    }
                }
            }
        });
        vodPlayer.setPlayerInfoCallback(new PlayerInfoCallbackAdapter() {
            @Override
            public String getVideoId() {//直播回放使用channelId作为视频id
                return channelId;
            }

            @Override
            public void backPress() {
                finish();
            }
        });
        vodPlayer.getPlayInfo();
    }
    /**
     * 加入视频上麦队列
     *
     * @param data
     */
    @Override
    public void joinQueue(JoinQueueDataBean data) {
        callPush_loading.cancelAnimation();
        callPush_loading.setVisibility(View.GONE);
        if (ObjectUtils.isNotEmpty(data) && ObjectUtils.isNotEmpty(mRtcEngine)) {
            try {
                player.pause();
                mRtcEngine.setClientRole(Constants.CLIENT_ROLE_BROADCASTER);
                String userID = CommunicationSp.getUserId();
                int uid = Integer.valueOf(userID);
                mRtcEngine.joinChannel(data.getQueueToken(), data.getQueueName(), data.getQueuePwd(), uid);
                mRtcEngine.enableLocalVideo(false);
                mRtcEngine.enableLocalAudio(true);
                mRtcEngine.setAudioProfile(Constants.AUDIO_PROFILE_MUSIC_HIGH_QUALITY, 3);
                player.setVisibility(View.GONE);
                mRtcRemote.setVisibility(View.VISIBLE);
                mRtcHangup.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                player.start();
                mRtcRemote.setVisibility(View.GONE);
                mRtcHangup.setVisibility(View.GONE);
                player.setVisibility(View.VISIBLE);
                liveStubView.setVisibility(View.GONE);
            }
        } else {
            // Join failure without a network connection shows the network message instead of "not
            // picked", and the overlay is removed in both cases.
            if (NetworkUtils.isConnected()) {
                showToast("没抢到，再接再厉哦！");
            } else {
                showToast(R.string.network_toast_error_message);
            }
            liveStubView.setVisibility(View.GONE);
        }
    }

    /**
     * Grows the view from 0 to full size in 500 ms around its centre, then pulses between 1.0 and
     * 0.7 every 300 ms with no end. That is why the hide methods cancel getAnimation.
     */
    private void scaleAnimate(final View target) {
        ScaleAnimation scale = new ScaleAnimation(0, 1.0f, 0, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        scale.setDuration(500);
        scale.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                target.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                ScaleAnimation scale = new ScaleAnimation(1.0f, 0.7f, 1.0f, 0.7f,
                        Animation.RELATIVE_TO_SELF, 0.5f,
                        Animation.RELATIVE_TO_SELF, 0.5f);
                scale.setDuration(300);
                scale.setRepeatCount(-1);//设置重复次数
                scale.setRepeatMode(ScaleAnimation.REVERSE);//反向执行
                target.startAnimation(scale);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        target.startAnimation(scale);
    }
    @Override
    public void receiveAudioCallPushStartResponder(String queueName) {
        if (player.getPlayerScreen() == 1 && isInLiveActivity()) {
            hideKeyBoard();
            this.queueName = queueName;
            if (imgPk.getAnimation() != null) {
                imgPk.getAnimation().cancel();
            }
            imgPk.setVisibility(View.GONE);
            responder.setVisibility(View.VISIBLE);
            rlPk.setVisibility(View.VISIBLE);
            scaleAnimate(responder);
        }
    }
    @Override
    public void receiveAudioCallPushStartVoice(String queueName) {
        // These other call-push events only record the latest queue name, which the responder join
        // and the RTC error report use.
        this.queueName = queueName;
    }
    @Override
    public void receiveVideoCallPushStartVoice(String queueName) {
        this.queueName = queueName;
    }
    @Override
    public void receiveVideoCallPushStartResponder(String queueName) {
        this.queueName = queueName;
    }
    @Override
    public void receiveOtherUserCallPushVoiceSuccess(String queueName, String userId, String userName,
                                                     String headPath) {
        this.queueName = queueName;
    }
    @Override
    public void receiveOtherUserCallPushResponderSuccess(String queueName, String userId, String userName,
                                                         String headPath) {
        this.queueName = queueName;
        if (ObjectUtils.isNotEmpty(responder.getAnimation())) {
            responder.getAnimation().cancel();
        }
        hidePkView();
        hideResponderView();
    }
    @Override
    public void receiveAudioCallPushStopVoice(String queueName) {
        this.queueName = queueName;
    }
    @Override
    public void receiveAudioCallPushStopResponder(String queueName) {
        this.queueName = queueName;
        if (ObjectUtils.isNotEmpty(responder.getAnimation())) {
            responder.getAnimation().cancel();
        }
        hidePkView();
        hideResponderView();
        hangupWebRtc(1, false);
    }
    @Override
    public void receiveVideoCallPushStopVoice(String queueName) {
        this.queueName = queueName;
    }
    @Override
    public void receiveVideoCallPushStopResponder(String queueName) {
        this.queueName = queueName;
    }
    /**
     * Runs only after a download tap. With a bean ready, it downloads at the saved quality.
     * Without one, the flag is cleared and the bean is fetched, which leads back through
     * downloadInfo and downloadCourseInfo.
     */
    private void checkDownloadStatus() {
        if (downloadClickStatus) {
            if (downloadBean != null) {
                downloadBean.setClarity(CommunicationSp.getDownloadQuality());
                DownloadManager.Companion.getCourseWareDownloader().download(downloadBean, null);
            } else {
                downloadClickStatus = false;
                getPresenter().getLiveReviewDownloadInfo(channelId, true);
                return;
            }
        }
    }
    @Override
    public void refreshUserInfo(String userId, String headImage) {
        if (chatFragment != null) {
            chatFragment.refreshUserInfo(userId, headImage);
        }
    }
    @Override
    public void showImSuccess(String groupId, String sign) {
        initFragments(groupId, sign);
        liveAdapter = new LiveAdapter(getSupportFragmentManager(), fragments);
        vpLive.setAdapter(liveAdapter);
        vpLive.setOffscreenPageLimit(fragments.size());
        initMagicIndicator();
        //获取考试数据
        if (isFreeLive) {
            //免费课程只有正在直播才显示互动
            if (liveStatus == 1) {
                vpLive.setCurrentItem(1);
            }
        } else {
            if (isNormal) {
                getPresenter().getExamStatus(channelId);
            } else {
                vpLive.setCurrentItem(1);
            }
        }
    }

    /**
     * Drops old pages, then builds chat with the current gag state and signature. Free courses get
     * detail, chat and more pages; paid ones get chat and study, matching the title lists.
     */
    private void initFragments(String IMGroupId, String sign) {
        clearCacheData();
        chatFragment = LiveChatFragment.newInstance(IMGroupId, mIsGag, sign, isNormal, getPresenter().getImUserId());
        chatFragment.setOnGoodsClickListener(new LiveChatFragment.OnGoodsClickListener() {
            @Override
            public void onDefautGoodClick(LiveGoodsListBean.GoodsBean item) {
                LiveActivity.this.onGoodsClick(item);
                AnalyticsManager.getInstance().traceClickEvent("b-live-detail.pop.$", "liveId",
                        liveNumberId, "actionUrl", item.getGoodsLinkUrl());
            }

            @Override
            public void onGoodsCountClick() {
                if (mGoodsData != null) {
                    if (CommunicationSp.isLogin()) {
                        showGoodsList();
                    } else {
                        Router.goToLogin();
                    }
                } else {
                    showToast("暂无商品配置");
                }
            }
        });
        if (isFreeLive) {
            liveDetailFragment = LiveDetailFragment.Companion.newInstance(getPresenter().getLiveData(), liveNumberId,
                    appointStatus, liveName, liveDetailBean);
            liveMoreFragment = LiveMoreFragment.Companion.newInstance(channelId);
            fragments.add(liveDetailFragment);
            fragments.add(chatFragment);
            fragments.add(liveMoreFragment);
        } else {
            studyFragment = LiveStudyFragment.newInstance(liveNumberId, liveStatus);
            fragments.add(chatFragment);
            fragments.add(studyFragment);
        }
    }

    /**
     * Clears references, then removes pages whose tags contain "android:switcher:" plus the
     * pager's id, which is the naming the support FragmentPagerAdapter uses. The pending work runs
     * at once so the new adapter doesn't find stale pages.
     */
    private void clearCacheData() {
        fragments.clear();
        chatFragment = null;
        liveDetailFragment = null;
        liveMoreFragment = null;
        studyFragment = null;
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        List<Fragment> fragments = fragmentManager.getFragments();
        int viewId = vpLive.getId();
        for (Fragment fragment : fragments) {
            if (fragment.getTag() != null && fragment.getTag().contains("android:switcher:" + viewId)) {
                transaction.remove(fragment);
            }
        }
        transaction.commitAllowingStateLoss();
        fragmentManager.executePendingTransactions();
    }
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        //不保存页面状态
    }
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        String flag = intent.getStringExtra("flag");
        String channelId = intent.getStringExtra("channelId");
        if ("paper".equals(flag)) {
            leftTime = intent.getLongExtra("leftTime", -1);
            countDown();
        } else if (!TextUtils.isEmpty(channelId)) {
            if (!this.channelId.equals(channelId)) {
                getRefreshData(intent);
                getPresenter().refreshData(channelId);
            }
        }
    }

    /**
     * 考试剩余时间倒计时
     */
    private void countDown() {
        dispose();
        disposable = Observable.interval(1, TimeUnit.SECONDS)
                .compose(RxUtils.io2MainSchedulers())
                .as(RxLifecycleUtils.bindLifecycle(this))
                .subscribe(aLong -> {
                    if (leftTime >= 1) {
                        leftTime = leftTime - 1;
                    } else {
                        dispose();
                    }
                });
    }

    private void dispose() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    /**
     * Reloads the routing fields for the new channel, resets the entry time and stops the logging
     * loop, so rows for the new channel start fresh.
     */
    private void getRefreshData(Intent intent) {
        examId = intent.getStringExtra("examId");
        channelId = intent.getStringExtra("channelId");
        liveNumberId = intent.getStringExtra("classId");
        liveCourseId = intent.getStringExtra("liveCourseId");
        liveName = intent.getStringExtra("liveName");
        appointStatus = intent.getIntExtra("appointStatus", -1);
        isFree = intent.getStringExtra("isFree");
        isFreeLive = TextUtils.isEmpty(isFree) || "1".equals(isFree);
        LiveUtil.getInstance().setFreeLive(isFreeLive);
        comeInTime = System.currentTimeMillis();
        handler.removeMessages(LIVE_LOG_MSG);
    }

    /**
     * 判断是否需要考试，需要时请求试卷
     *
     * @param status
     * @param examType
     */
    @Override
    public void initLiveExamStatus(int status, int examType) {
        paperAnalyFlag = status + "";
        if (status != -1) {
            String platId = getPresenter().getExamUserId();
            getPresenter().getExamPaper(channelId, platId, true);
        } else {
            if (examFramlayout != null) {
                examFramlayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 讲评答案
     *
     * @param data
     */
    @Override
    public void showPPTAnswer(LivePptAnswerMessage data) {
        if (!TextUtils.isEmpty(data.getData().getCommon().getPushTime())) {
            answerFragment = LiveAnswerFragment.getInstance(data);
            if (examFramlayout.isShown()) {
                showFragmentWithAnimation(answerFragment);
            } else {
                showFragment(answerFragment);
            }
        }
    }

    /**
     * isGoPaper keeps onStop from pausing or posting logs while a paper screen is on top, and
     * onResume clears it.
     */
    private void gotoActivity(Class target, Bundle bundle) {
        isGoPaper = true;
        Intent intent = new Intent(this, target);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    private long leftTime = -1;
    private Disposable disposable;
    private boolean isGoPaper;//判断是否跳转作答或结果页面，不走onStop

    @Override
    public void paperIconClick() {
        ExamAnswerBean answerBean = LivePaperInstance.Companion.getInstance().getExamAnswerBean();
        if (answerBean == null) {
            return;
        }
        if (answerBean.getData().getPostAnswer() == 1) {
            if (!getPresenter().isPaperEnd()) {//考试时间没有结束
                Bundle bundle = new Bundle();
                bundle.putString("channelId", channelId);
                bundle.putBoolean("isFromLive", true);
                gotoActivity(LivePaperPostActivity.class, bundle);
            } else {//考试结束
                Bundle bundle = new Bundle();
                bundle.putString("channelId", channelId);
                gotoActivity(LivePaperResultActivity.class, bundle);
            }
        } else {
            if (!getPresenter().isPaperEnd()) {//考试未结束
                Bundle bundle = new Bundle();
                bundle.putString("channelId", channelId);
                bundle.putLong("leftTime", leftTime);
                bundle.putSerializable("examAnswerBean", answerBean);
                gotoActivity(LivePaperActivity.class, bundle);
                dispose();
            } else {//考试结束，跳转解析/结果页
                Bundle bundle = new Bundle();
                bundle.putString("channelId", channelId);
                bundle.putBoolean("isNeedPost", "0".equals(paperAnalyFlag));
                gotoActivity(LivePaperResultActivity.class, bundle);
            }
        }
    }


    /**
     * 展示考试问卷
     *
     * @param body
     */
    @Override
    public void showExamPaper(ExamAnswerBean body) {
        if (getPresenter().isPaperFromSocket()) {
            Activity topActivity = ActivityUtils.getTopActivity();
            LivePaperInstance.Companion.getInstance().setExamAnswerBean(body);
            if ((topActivity == this || topActivity.getClass().equals(LivePaperResultActivity.class) || topActivity
                    .getClass().equals(LivePaperActivity.class)) && AppUtils.isAppForeground()) {
                ToastUtils.showToast("即将进入做题界面", false);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        LivePaperStatusListener listener = LivePaperInstance.Companion.getInstance().getListener();
                        if (listener != null) {
                            listener.examStart();
                        }
                        Bundle bundle = new Bundle();
                        bundle.putString("channelId", channelId);
                        bundle.putString("channelName", channelName);
                        bundle.putSerializable("examAnswerBean", body);
                        gotoActivity(LivePaperActivity.class, bundle);
                        if (dragView != null) {
                            dragView.setVisibility(View.VISIBLE);
                        }
                    }
                }, 2000);
            } else {
                LivePaperStatusListener listener = LivePaperInstance.Companion.getInstance().getListener();
                if (listener != null) {
                    listener.examStart();
                }
                dragView.setVisibility(View.VISIBLE);
                // remainingTime is parsed as an int of seconds, which countDown then ticks down.
                leftTime = Integer.parseInt(body.getData().getRemainingTime());
                countDown();
            }
        } else {
            // A fetched paper for the same test and user only refreshes the remaining time of the
            // stored one, keeping earlier answers; any other paper replaces it. Only unposted
            // papers start the countdown.
            dragView.setVisibility(View.VISIBLE);
            ExamAnswerBean oldExamBean = LivePaperInstance.Companion.getInstance().getExamAnswerBean();
            if (oldExamBean != null && oldExamBean.getData().getTestId().equals(body.getData().getTestId()) &&
                    oldExamBean
                            .getUserId().equals(body.getUserId())) {
                oldExamBean.getData().setRemainingTime(body.getData().getRemainingTime());
            } else {
                LivePaperInstance.Companion.getInstance().setExamAnswerBean(body);
            }
            if (body.getData().getPostAnswer() == 0) {
                leftTime = Integer.parseInt(body.getData().getRemainingTime());
                countDown();
            }
        }
    }

    /**
     * 展示随堂PK
     *
     * @param bean
     */
    @Override
    public void showExamPkPaper(ExamAnswerBean bean) {
        if (!TextUtils.isEmpty(queueNameExamPk)) {
            hidePkView();
            examCompFragment = LiveExamCompFragment.getInstance(bean, getPresenter().getImUserId(), channelId);
            showFragment(examCompFragment);
            hideOthersWithoutRedPacket();
        }
    }

    /**
     * 在考试区域展示fragment
     *
     * @param fragment
     */
    private void showFragment(BaseFragment fragment) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(R.id.fram_exam, fragment);
        ft.commitAllowingStateLoss();
        fm.executePendingTransactions();
        examFramlayout.setVisibility(View.VISIBLE);
    }

    private ObjectAnimator translationX;

    /**
     * Slides in from the frame's own width to 0 over 500 ms; a slide already running isn't
     * restarted, though the content is still replaced.
     */
    private void showFragmentWithAnimation(BaseFragment fragment) {
        showFragment(fragment);
        if (translationX != null && translationX.isRunning()) {
            return;
        }
        translationX = ObjectAnimator.ofFloat(examFramlayout, "translationX", examFramlayout.getWidth(), 0);
        translationX.setDuration(500);
        translationX.start();
    }

    @Override
    public void showQrCodeDialog(final String title, String qrCodeUrl, final String allenexId) {
        new Dialog.Builder(getSupportFragmentManager())
                .setLayoutRes(R.layout.live_qrcode_dialog)
                .setScreenWidthAspect(0.84f)
                .setCancelableOutside(false)
                .addOnClickListener(R.id.img_close, R.id.bt_copy)
                .setOnBindViewListener(new OnBindViewListener() {
                    @Override
                    public void bindView(BindViewHolder holder) {
                        holder.setText(R.id.tv_notice, title);
                        holder.setText(R.id.tv_qr_name, "微信号：" + allenexId);
                        ImageView imgQrCode = (ImageView) holder.getView(R.id.img_qrCode);
                        ILFactory.getLoader().loadNet(imgQrCode, qrCodeUrl);
                    }
                }).setOnViewClickListener(new OnViewClickListener() {
            @Override
            public void onViewClick(BindViewHolder holder, View view, Dialog dialog) {
                if (view.getId() == R.id.img_close) {
                    dialog.dismissAllowingStateLoss();
                } else {
                    openWX(allenexId);
                }
            }
        }).create().show();
    }
    private void openWX(String wxNumber) {
        //获取到剪切板管理器
        ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        cmb.setPrimaryClip(ClipData.newPlainText("Label", wxNumber));
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("weixin://"));
        List<ResolveInfo> infos = getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        if (infos.size() > 0) {
            showToast("微信号已复制打开微信添加");
            AppUtils.launchAppByUrl(LiveActivity.this, "weixin://");
        } else {
            showToast("请下载手机微信客户端");
        }
    }

    @Override
    public void liveMoreAdsClick(LiveGoodsListBean.GoodsBean goodsBean) {
        onGoodsClick(goodsBean);
    }

    private LiveDetailBean liveDetailBean;
    @Override
    public void setFreeInfo(LiveDetailBean liveDetailBean) {
        this.liveDetailBean = liveDetailBean;
        if (ObjectUtils.isNotEmpty(liveDetailBean)) {
            if (ObjectUtils.isNotEmpty(liveDetailBean.getReservationList())) {
                if (liveStatus == 0) {
                    layoutLiveStatus.setWaittingUrl(((LiveDetailBean.ReservationList) liveDetailBean.getReservationList().get(0)).getHeaderImageUrl());
                }
            }
        }
    }

    @Override
    public int getLiveStatus() {
        return liveStatus;
    }

    @Override
    public void detailImageClick(String fullWechat) {
        openWX(fullWechat);
    }

    /**
     * Keyboard visibility from either keyboard listener. onPageSelected uses it to close the
     * keyboard, and isRedPacketShow counts it as busy.
     */
    private boolean ishow;
    @Override
    public void onKeyboardShow(boolean keyboardShown) {
        ishow = keyboardShown;
        if (chatFragment != null) {
            chatFragment.ishow(keyboardShown);
        }
    }

    /**
     * 聊天区禁言变更
     *
     * @param isGag
     */
    @Override
    public void isGag(boolean isGag) {
        mIsGag = isGag;
        if (!isFullScreen()) {
            if (isGag) {
                showToast("您已经被禁言");
            } else {
                showToast("您已经被解禁");
            }
        }
    }

    /**
     * 聊天区聊天被T出
     */
    @Override
    public void chatOffline() {
        ((IKickOut) Utils.getApp()).kickOut(-7);
    }

    //是否处于小窗播放
    private boolean flag;

    /**
     * 切换为小窗播放
     */
    private void tinyPlay() {
        // Only live mode has a tiny window. flag tells onStop not to pause and onStart to return
        // to normal screen.
        if (isNormal) {
            flag = true;
            player.enterTinyScreen(1);
        }
    }

    /**
     * 切换为大窗播放
     */
    private void normalPlay() {
        // Back to full size; playback resumes only if the class is live, otherwise the status
        // screen stays.
        if (isNormal) {
            flag = false;
            player.enterNormalScreen();
            if (liveStatus == 1) {
                player.resumePlay();
            }
        }
    }

    /**
     * Start and stop times used by onStop to skip pausing when the stop comes within 300 ms of the
     * last live resume in onStart.
     */
    private long onPauseTime;
    private long onStartTime;

    @Override
    protected void onPause() {
        super.onPause();
        sensorManager.unregisterListener(listener);
    }

    @Override
    protected void onStart() {
        super.onStart();
        try {
            if (isNormal) {
                player.setTinyWindowTag(false);
            }
            if (isFirstIn) {
                isFirstIn = false;
            } else {
                if (isNormal) {
                    if (flag) {
                        normalPlay();
                    } else {
                        if (liveStatus == 1) {
                            onStartTime = System.currentTimeMillis();
                            handler.removeMessages(LIVE_LOG_MSG);
                            handler.sendEmptyMessageDelayed(LIVE_LOG_MSG, LOG_DELAY_TIME);
                            player.resumePlay();
                        }
                    }
                } else {
                    vodPlayer.resumePlay();
                }
            }
        } catch (Exception e) {
            L.v(TAG, e.toString());
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (isNormal) {
            player.setTinyWindowTag(true);
            if (!flag && !preFlag && !isGoPaper) {
                onPauseTime = System.currentTimeMillis();
                if (Math.abs(onStartTime - onPauseTime) > 300) {
                    player.pausePlay();
                    handler.removeMessages(LIVE_LOG_MSG);
                    postStudyLog();
                }
            }
        } else {
            vodPlayer.pause();
        }
    }
    @Override
    protected void onDestroy() {
        TelephoneCallReceiver.setCallEventCallback(null);
        NetStateChangeReceiver.unregisterObserver(netStateChangeObserver);
        closeGoodsList();
        playerRelease();
        handler.removeCallbacksAndMessages(null);
        if (isNormal) {
            postStudyLog();
        }
        uploadLearnRecord();
        RtcEngine.destroy();
        PlayerProviderImpl.getHttpProxyCacheServer().shutdown();
        softKeyBoardListener.releaseListener();
        dispose();
        super.onDestroy();
    }

    /**
     * The provider is looked up by route path and may be missing, in which case no record is
     * uploaded.
     */
    private void uploadLearnRecord(){
        //上传直播回放学习记录
        LearnRecordProvider learnRecordProvider = (LearnRecordProvider) ARouter.getInstance().build("/player/course_provider").navigation();
        if(ObjectUtils.isNotEmpty(learnRecordProvider)) {
            learnRecordProvider.uploadLiveReviewLearnRecord();
        }
    }

    /**
     * Reads the system status bar dimension, falling back to 20 dp when it is missing or zero.
     */
    private int getStateBarHeight() {
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        int height = resourceId > 0 ? getResources().getDimensionPixelSize(resourceId) : 0;
        return height == 0 ? SizeUtils.dp2px(20) : height;
    }

    /**
     * Sets the whole window's alpha, from 0 (clear) to 1 (opaque); it affects everything drawn in
     * the window.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }

    @Override
    public void onBackPressed() {
        if (isNormal) {
            if (player.backPress()) {
                return;
            }
        } else {
            if (vodPlayer.backPress()) {
                return;
            }
        }
        backPressDialog();
    }

    private void playerRelease() {
        player.release();
        vodPlayer.release();
    }
    @Override
    protected void onRetryClick() {
        if (NetworkUtils.isConnected()) {
            initData();
        } else {
            showNoNetwork("");
        }
    }

    /**
     * 实时更新观看时长,5s后继续发送
     */
    private static final int LIVE_LOG_MSG = 666;
    /**
     * Watch-time period in ms; it is both the delay between ticks and the duration written on each
     * row.
     */
    private static final int LOG_DELAY_TIME = 5000;
    /**
     * Shared by the watch-time loop and the delayed posts. onDestroy clears all its callbacks, so
     * nothing runs against a finished activity.
     */
    private LiveLogHandler handler = new LiveLogHandler(this);
    /**
     * Entry time in ms, reset for each channel; written as seconds into each study-log row.
     */
    private long comeInTime;

    //弱引用持有Activity，定时记录观看时长
    public static class LiveLogHandler extends Handler {
        /**
         * A weak reference lets the activity be collected even while a delayed message is still
         * queued.
         */
        private WeakReference<LiveActivity> activity;

        public LiveLogHandler(LiveActivity activity) {
            this.activity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            LiveActivity liveActivity = activity.get();
            if (liveActivity != null && msg.what == LIVE_LOG_MSG) {
                liveActivity.updateWatchTime();
            }
        }
    }

    /**
     * Writes one row of 5000 / 1000 = 5 s on an IO thread, then schedules the next tick. The loop
     * runs until removeMessages stops it, so a minute of playback gives 12 rows.
     */
    private void updateWatchTime() {
        Single.just(LOG_DELAY_TIME).subscribeOn(Schedulers.io()).subscribe((duration) -> {
            LiveStudyLog log = getStudyLog();
            log.setPlayDuration(duration / 1000);
            AllenexDataBase.getInstance().studyLogDao().insertLog(log);
        });
        handler.sendEmptyMessageDelayed(LIVE_LOG_MSG, LOG_DELAY_TIME);
    }

    /**
     * Builds the row for this channel and user, marked as a live exit record. Empty lecture and
     * course ids become "" rather than null.
     */
    private LiveStudyLog getStudyLog() {
        LiveStudyLog studyLog = new LiveStudyLog();
        studyLog.setAction("UploadPlayRecord");
        studyLog.setChannelId(Long.parseLong(channelId));
        studyLog.setUserId(getPresenter().getImUserId());
        studyLog.setLectureId(TextUtils.isEmpty(liveNumberId) ? "" : liveNumberId);
        studyLog.setCourseId(TextUtils.isEmpty(liveCourseId) ? "" : liveCourseId);
        studyLog.setUserStatus("Live_Exit");
        studyLog.setLiveStatus("Live");
        studyLog.setPlayDate(comeInTime / 1000);
        return studyLog;
    }

    /**
     * 发送学习记录到后台
     */
    private void postStudyLog() {
        long nowTime = System.currentTimeMillis();
        if (NetworkUtils.isConnected() && nowTime - postLogTime > 5000) {
            LiveLogProvider logProvider = (LiveLogProvider) ARouter.getInstance().build("/live/live_post_log").navigation();
            if (logProvider != null) {
                logProvider.postLiveLog();
            }
            postLogTime = nowTime;
        }
    }

    private long postLogTime; // 记录日志发送的时间

    //登录后需要继续执行的操作标记
    private boolean toLotteryLogin;
    private boolean toMallLogin;
    private boolean isGiftLogin;
    private boolean isChatLogin;
    private boolean isResponderLogin;
    private boolean isFocusLogin;
    private boolean isPkLogin;
    private String mNextWebUrl;

    @Override
    public void onAddOne() {

    }

    @Override
    public void receiveCallRinging() {

    }

    @Override
    public void receiveCallOffHook() {
        if (!isFinishing()) {
            if (isNormal) {
                mRtcEngine.leaveChannel();
                hangupWebRtc(0, true);
            }
        }
    }

    @Override
    public void receiveCallHangup() {

    }

    @Override
    public String teacherIcon() {
        return "";
    }

    @Override
    public void liveFreeStatus(boolean freeStatus) {

    }

    @Override
    public void pausePlayer() {
        if (vodPlayer != null && vodPlayer.isPlaying()) {
            vodPlayer.pausePlay();
        }
    }

    @Override
    public void resumePlayer() {
        if (vodPlayer != null && vodPlayer.isPause()) {
            vodPlayer.resumePlay();
        }
    }

    @Override
    public VipStudyParam getStudyParam() {
        if(!TextUtils.isEmpty(liveNumberId)) {
            return new VipStudyParam(1, liveNumberId);
        }
        return null;
    }
    /**
     * VIP float button position saved while in full screen; -1 means nothing is saved.
     */
    private int vipFloatButtonXCache = -1;
    private int vipFloatButtonYCache = -1;

    private RtcEngine mRtcEngine;
    /**
     * The engine calls these on its own thread, so every view change below is posted to the UI
     * thread.
     */
    private IRtcEngineEventHandler rtcHandler = new IRtcEngineEventHandler() {
        @Override
        public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
            super.onJoinChannelSuccess(channel, uid, elapsed);
        }

        @Override
        public void onLeaveChannel(RtcStats stats) {
            // Fires after any leaveChannel, from the hang-up button, a network loss, a phone call
            // or a remote user going offline, and always restores the live player.
            super.onLeaveChannel(stats);
            runOnUiThread(() -> { //返回主线程
                hangupWebRtc(0, true);
            });
        }

        @Override
        public void onUserOffline(int uid, int reason) {
            // Any remote user going offline ends our call, which then flows through
            // onLeaveChannel.
            super.onUserOffline(uid, reason);
            runOnUiThread(() -> { //返回主线程
                mRtcEngine.leaveChannel();
            });
        }

        @Override
        public void onUserJoined(int uid, int elapsed) {
            super.onUserJoined(uid, elapsed);
        }

        @Override
        public void onFirstRemoteVideoDecoded(final int uid, int width, int height, int elapsed) {
            super.onFirstRemoteVideoDecoded(uid, width, height, elapsed);
            runOnUiThread(() -> { //返回主线程
                //非老师的远端视频添加到画面中
                if (uid != teacherWebRtcUid) {
                    SurfaceView videoSurface = prepareRtcVideo(uid, false);
                    mRtcRemote.addView(videoSurface);
                }
            });
        }

        @Override
        public void onError(int err) {
            super.onError(err);
            runOnUiThread(() -> { //返回主线程
                if (mRtcHangup.getVisibility() == View.VISIBLE) {
                    hangupWebRtc(0, true);
                    showToast("连麦发生错误");
                    CallPushMessage message = new CallPushMessage();
                    CallPushMessage.DataBean dataBean = new CallPushMessage.DataBean();
                    CallPushMessage.DataBean.CommonBean common = new CallPushMessage.DataBean.CommonBean();
                    common.setDataType("callConnectFailure");
                    common.setQueueName(queueName);
                    common.setQueueType("video");
                    common.setFromUserId(getPresenter().getImUserId());
                    dataBean.setCommon(common);
                    message.setData(dataBean);
                    message.setClientType("all");
                    message.setType("callPush");
                    message.setTimestamp(System.currentTimeMillis() / 1000 + "");
                    getPresenter().sendMsg(JSON.toJSONString(message));
                }
            });
        }
    };
    /**
     * Static RTC uid used to recognise the teacher's video in onFirstRemoteVideoDecoded.
     */
    private static int teacherWebRtcUid = 1;

    /**
     * 红包的数据
     *
     * @param senderName
     * @param senderHeadUrl
     * @param desc
     * @param cashId
     */
    @Override
    public void showRedPacketMessage(String senderName, String senderHeadUrl, String desc, String cashId) {
        // Packets show only in live mode with the player in normal screen. The bound views are
        // kept in fields so getRedPacketResult can update the open dialog.
        if (ObjectUtils.isEmpty(player) || !isNormal || player.getPlayerScreen() != 1) {
            return;
        }
        hideKeyBoard();
        redPacketDialog = new Dialog.Builder(getSupportFragmentManager()).setLayoutRes(R.layout.live_dialog_red_packet).setCancelableOutside(false).setWidth(SizeUtils.dp2px(200f)).setHeight(SizeUtils.dp2px(370f)).setGravity(Gravity.BOTTOM).setDialogAnimationRes(R.style.dialogScaleAlphaAnimateStyle).setOnBindViewListener(holder -> {
            if (!TextUtils.isEmpty(senderHeadUrl)) {
                ImageView img = (ImageView) holder.getView(R.id.dialog_red_packet_head);
                ILFactory.getLoader().loadCircle(img, senderHeadUrl, new ILoader.Options(R.mipmap.live_teacher_ico, R.mipmap.live_teacher_ico));
            }
            holder.setText(R.id.dialog_red_packet_name, senderName);
            holder.setText(R.id.dialog_red_packet_tip, "给你发了一个红包");
            redPacketBefore = holder.getView(R.id.dialog_red_packet_before);
            redPacketAfter = holder.getView(R.id.dialog_red_packet_after);
            redPacketName = (TextView) holder.getView(R.id.dialog_red_packet_name);
            redPacketTip = (TextView) holder.getView(R.id.dialog_red_packet_tip);
            redPackedDone = holder.getView(R.id.dialog_red_packet_done);
            redPacketMoney = (TextView) holder.getView(R.id.dialog_red_packet_money);
            redPacketConfirm = (TextView) holder.getView(R.id.dialog_red_packet_confirm);
        }).addOnClickListener(R.id.dialog_red_packet_done, R.id.dialog_red_packet_confirm).setOnViewClickListener(new OnViewClickListener() {
            @Override
            public void onViewClick(BindViewHolder holder, View view, Dialog dialog) {
                // Claim taps within 1000 ms of the last accepted one are dropped. Logged out,
                // isRedPacketLogin is set and login opens.
                if (view.getId() == R.id.dialog_red_packet_done) {//立即领取
                    long nowTime = System.currentTimeMillis();
                    if (nowTime - throttleClick > 1000) {
                        if (CommunicationSp.isLogin()) {
                            getPresenter().cashSnatch(cashId);
                        } else {
                            isRedPacketLogin = true;
                            Router.goToLogin();
                        }
                        throttleClick = nowTime;
                    }
                } else if (view.getId() == R.id.dialog_red_packet_confirm) {//关闭
                    // The close button shrinks to 0.8 and back once, 150 ms each way, and the
                    // dialog dismisses when the animation ends.
                    ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 0.8f, 1.0f, 0.8f, Animation
                            .RELATIVE_TO_SELF, 0.5f, Animation
                            .RELATIVE_TO_SELF, 0.5f);
                    scaleAnimation.setDuration(150);
                    scaleAnimation.setRepeatMode(Animation.REVERSE);
                    scaleAnimation.setRepeatCount(1);
                    scaleAnimation.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            dialog.dismiss();
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });
                    holder.getView(R.id.dialog_red_packet_confirm).startAnimation(scaleAnimation);
                }

            }
        }).setOnDismissListener((dialog) -> {
            redPacketBefore = null;
            redPacketAfter = null;
            redPacketName = null;
            redPacketTip = null;
            redPackedDone = null;
            redPacketMoney = null;
            redPacketConfirm = null;
            redPacketDialog = null;
        }).create();
        redPacketDialog.show();
    }

    @Override
    public void getRedPacketResult(LiveRedPacketSuccessBean response) {
        //红包弹窗还在时才处理结果
        if (ObjectUtils.isNotEmpty(redPacketBefore)) {
            if (ObjectUtils.isNotEmpty(response)) {
                redPacketConfirm.setText("确  定");
                redPacketMoney.setText(response.getReceived());
                final float centerX = redPacketBefore.getWidth() / 2.0f;
                final float centerY = redPacketBefore.getHeight() / 2.0f;
                final Rotate3dAnimation rotation = new Rotate3dAnimation(0, 180, centerX, centerY, 0, true);
                rotation.setDuration(350);
                rotation.setFillAfter(true);
                rotation.setInterpolator(new AccelerateInterpolator());
                rotation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        redPacketBefore.setVisibility(View.GONE);
                        redPacketBefore.setAlpha(0f);
                        redPacketAfter.setVisibility(View.VISIBLE);
                        redPacketConfirm.setVisibility(View.VISIBLE);
                        redPacketConfirm.setText("确  定");
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                redPacketBefore.startAnimation(rotation);
            } else {
                redPacketConfirm.setVisibility(View.VISIBLE);
                redPacketConfirm.setText("知道了");
                redPacketName.setText(teacName + "的红包");
                redPacketTip.setText("手慢了，红包已抢光");
                redPackedDone.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public boolean isRedPacketShow() {
        return (redPacketDialog != null && redPacketDialog.isVisible()) || rlPk.isShown() || ishow;
    }

    @Override
    public Context context() {
        return this;
    }

    @Override
    public void examDone() {
        close(false);
    }

    @Override
    public void close(boolean isDoingPK) {
        if (getPresenter().isJoinExamPkSucess() && isDoingPK) {
            showQuitDialog();
        } else {
            closeExamPk(isDoingPK);
        }
    }

    public void showQuitDialog() {
        new Dialog.Builder(getSupportFragmentManager())
                .setLayoutRes(R.layout.dialog_common)
                .setScreenWidthAspect(0.84f)
                .setDialogAnimationRes(R.style.dialogScaleAlphaAnimateStyle)
                .setOnBindViewListener(holder -> {
                    holder.setText(R.id.tv_dialog_title, "确定放弃PK答题吗？");
                    holder.setGone(R.id.tv_dialog_content, false);
                    holder.setText(R.id.btn_dialog_confirm, "确定");
                    holder.setText(R.id.btn_dialog_cancel, "取消");
                    holder.addOnClickListener(R.id.btn_dialog_confirm);
                    holder.addOnClickListener(R.id.iv_dialog_close);
                    holder.addOnClickListener(R.id.btn_dialog_cancel);
                }
        ).setOnViewClickListener(new OnViewClickListener() {
            @Override
            public void onViewClick(BindViewHolder holder, View view, Dialog dialog) {
                if (view.getId() == R.id.btn_dialog_confirm) {
                    closeExamPk(true);
                }
                dialog.dismiss();
            }
        }).create().show();
    }

    /**
     * Removes the PK fragment and hides the exam frame. When the user quits mid-PK, the leave
     * message goes out so the queue drops them.
     */
    private void closeExamPk(boolean isDoingPK) {
        if (examFramlayout != null) {
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            if (examCompFragment != null) {
                ft.remove(examCompFragment);
            }
            ft.commitAllowingStateLoss();
            examFramlayout.setVisibility(View.GONE);
        }
        if (isDoingPK) {
            sendQuitMsg();
        }
    }

    /**
     * Socket message of type "examPush" with data type "examPkLeave", carrying the PK queue and
     * this user.
     */
    private void sendQuitMsg() {
        LiveExamPaperMessage message = new LiveExamPaperMessage();
        LiveExamPaperMessage.DataBean dataBean = new LiveExamPaperMessage.DataBean();
        LiveExamPaperMessage.DataBean.CommonBean common = new LiveExamPaperMessage.DataBean.CommonBean();
        common.setDataType("examPkLeave");
        common.setQueueName(queueNameExamPk);
        common.setUserId(getPresenter().getImUserId());
        dataBean.setCommon(common);
        message.setData(dataBean);
        message.setClientType("all");
        message.setType("examPush");
        message.setTimestamp(System.currentTimeMillis() / 1000 + "");
        getPresenter().sendMsg(JSON.toJSONString(message));
    }

    @Override
    public void sendPkAnswer(String examId, String answer, boolean isMajor) {
        if (getPresenter().isJoinExamPkSucess()) {
            LiveExamPaperMessage message = new LiveExamPaperMessage();
            LiveExamPaperMessage.DataBean dataBean = new LiveExamPaperMessage.DataBean();
            LiveExamPaperMessage.DataBean.CommonBean common = new LiveExamPaperMessage.DataBean.CommonBean();
            common.setDataType("examPkAnswer");
            common.setQueueName(queueNameExamPk);
            common.setUserId(getPresenter().getImUserId());
            common.setExamId(examId);
            common.setAnswer(answer);
            common.setResult(isMajor);
            dataBean.setCommon(common);
            message.setData(dataBean);
            message.setClientType("all");
            message.setType("examPush");
            message.setTimestamp(System.currentTimeMillis() / 1000 + "");
            getPresenter().sendMsg(JSON.toJSONString(message));
        }
    }

    /**
     * 提交PK答案后关闭PK界面
     */
    @Override
    public void endPkPaper() {
        if (examCompFragment != null) {
            examCompFragment.postAnswers();
        }
        close(false);
    }

    @Override
    public void closePkPaper() {
        close(false);
    }

    @Override
    public void setPaperAnalyFlag() {
        paperAnalyFlag = "0";
    }

    @Override
    public String getPaperAnalyFlag() {
        return paperAnalyFlag;
    }

    @Override
    public void examPaperAnalysis() {
        if (examPaperFragment != null) {
            examPaperFragment.showAnalysis();
        }
    }

    @Override
    public void examPaperEnd() {
        LivePaperStatusListener listener = LivePaperInstance.Companion.getInstance().getListener();
        if (listener != null) {
            listener.examEnd();
        }
    }

    @Override
    public void closePaper(int doingPaper) {
        dragView.setVisibility(View.GONE);
        leftTime = -1;
        dispose();
        //doingPaper为1时移除讲评界面，其他为考试界面
        closeExamPaper(doingPaper);
    }

    @Override
    public void closeExamPaper(int doingPaper) {
        if (examFramlayout != null) {
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            if (doingPaper == 1) {
                if (answerFragment != null) {
                    ft.remove(answerFragment);
                }
            } else {
                if (examPaperFragment != null) {
                    ft.remove(examPaperFragment);
                }
            }
            ft.commitAllowingStateLoss();
            examFramlayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void closeWithAnimation(int doingPaper) {
        float one = 1.0f;
        float zero = 0.0f;
        ObjectAnimator scaleXAnim = ObjectAnimator.ofFloat(examFramlayout, "scaleX", one, zero);
        ObjectAnimator scaleYAnim = ObjectAnimator.ofFloat(examFramlayout, "scaleY", one, zero);
        ObjectAnimator alphaAnim = ObjectAnimator.ofFloat(examFramlayout, "alpha", one, zero);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(scaleXAnim, scaleYAnim, alphaAnim);
        set.setDuration(500);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                closeExamPaper(doingPaper);
                examFramlayout.setScaleX(one);
                examFramlayout.setScaleY(one);
                examFramlayout.setAlpha(one);
            }
        });
        set.start();


    }

    @Override
    public void sendPostPPtAnswer(String answer) {
        LivePptAnswerMessage pptMessage = new LivePptAnswerMessage();
        pptMessage.setClientType("all");
        pptMessage.setTimestamp(System.currentTimeMillis() / 1000 + "");
        pptMessage.setType("pptPush");
        LivePptAnswerMessage.DataBean dataBean = new LivePptAnswerMessage.DataBean();
        LivePptAnswerMessage.DataBean.CommonBean commonBean = new LivePptAnswerMessage.DataBean.CommonBean();
        commonBean.setAnswer(answer);
        commonBean.setSendId(getPresenter().getExamUserId());
        dataBean.setCommon(commonBean);
        pptMessage.setData(dataBean);
        getPresenter().sendMsg(JSON.toJSONString(pptMessage));
    }

    @Override
    protected LiveAPresenter createPresenter() {
        return new LiveAPresenter();
    }
}
