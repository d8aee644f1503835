/*
 * Runs an operated live room. It streams the broadcast through LivePlayer, or plays a review
 * through VodPlayer once setLiveIsNormal(false) is called, and it is the view for LiveAPresenter,
 * whose status, chat, goods, lottery and download results arrive through the LiveAView callbacks.
 * Loading starts in initDatas or onRetryClick: on Wi‑Fi the token is requested at once, on any
 * other network only after a confirmation dialog. After IM login, showImSuccess attaches the chat
 * fragment and, before the live starts, an info fragment. The liveStatus field drives playback,
 * dialogs and network recovery. While a live plays, LiveLogHandler writes a watch-time record
 * every five seconds, and leaving for a link can move the stream into a tiny floating window that
 * onStart restores.
 */
package com.allenex.kaoqian.module.live.operate;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.arouter.launcher.ARouter;
import com.galratix.kaoqian.imsdk.business.InitBusiness;
import com.galratix.kaoqian.imsdk.model.LiveUserNew;
import com.galratix.kaoqian.imsdk.ui.OnChatFragmentListener;
import com.galratix.kaoqian.imsdk.util.LiveUtil;
import com.allenex.kaoqian.lib.communication.sp.CommunicationSp;
import com.allenex.kaoqian.lib.communication.utils.LearnVideoFloatWindowsUtil;
import com.allenex.kaoqian.lib.communication.vip.IVipPlayerControl;
import com.allenex.kaoqian.livesocketlib.message.LiveNoticeMessage;
import com.allenex.kaoqian.livesocketlib.message.LivePptAnswerMessage;
import com.allenex.kaoqian.livesocketlib.message.LotteryMessage;
import com.allenex.kaoqian.module.live.LiveAPresenter;
import com.allenex.kaoqian.module.live.LiveAView;
import com.allenex.kaoqian.module.live.R;
import com.allenex.kaoqian.module.live.bean.ExamAnswerBean;
import com.allenex.kaoqian.module.live.bean.JoinQueueDataBean;
import com.allenex.kaoqian.module.live.bean.LiveDetailBean;
import com.allenex.kaoqian.module.live.bean.LiveGoodsListBean;
import com.allenex.kaoqian.module.live.bean.LiveRedPacketSuccessBean;
import com.allenex.kaoqian.module.live.bean.LiveReviewCourseBean;
import com.allenex.kaoqian.module.live.bean.MergeUserInfo;
import com.allenex.kaoqian.module.live.bean.live.ChannelInfo;
import com.allenex.kaoqian.module.live.bean.live.ChatRoomBaseInfo;
import com.allenex.kaoqian.module.live.bean.live.LotteryResultBean;
import com.allenex.kaoqian.module.live.paper.util.LivePaperInstance;
import com.allenex.kaoqian.module.live.ui.LiveFocusView;
import com.allenex.kaoqian.module.live.ui.LiveLoadingView;
import com.allenex.kaoqian.module.live.ui.LiveStatusView;
import com.allenex.kaoqian.module.live.utils.KeyBoardShowListener;
import com.allenex.kaoqian.module.live.utils.SoftKeyBoardListener;
import com.allenex.kaoqian.module.live.utils.UserClickFilterUtils;
import com.allenex.kaoqian.module.live.utils.floatpermission.FloatWindowManager;
import com.allenex.kaoqian.module.live.utils.floatpermission.rom.RomUtils;
import com.allenex.kaoqian.module.live.utils.lottery.ILotteryView;
import com.allenex.kaoqian.module.live.utils.lottery.LotteryView;
import com.allenex.kaoqian.module.live.utils.receiver.TelephoneCallReceiver;
import com.allenex.lib.analytics.AnalyticsManager;
import com.allenex.lib.base.core.IKickOut;
import com.allenex.lib.base.imageloader.ILFactory;
import com.allenex.lib.base.imageloader.ILoader;
import com.allenex.lib.base.mvp.BaseMvpActivity;
import com.allenex.lib.base.utils.ActivityUtils;
import com.allenex.lib.base.utils.AppUtils;
import com.allenex.lib.base.utils.L;
import com.allenex.lib.base.utils.NetworkUtils;
import com.allenex.lib.base.utils.ObjectUtils;
import com.allenex.lib.base.utils.ScreenUtils;
import com.allenex.lib.base.utils.SizeUtils;
import com.allenex.lib.base.utils.Utils;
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
import com.allenex.lib.view.dialog.Dialog;
import com.allenex.lib.view.dialog.ListDialog;
import com.allenex.lib.view.dialog.base.BaseAdapter;
import com.allenex.lib.view.dialog.base.BindViewHolder;
import com.allenex.lib.view.dialog.listener.OnBindViewListener;
import com.allenex.lib.view.dialog.listener.OnViewClickListener;
import com.example.asd.playerlib.player.AbsMediaController;
import com.example.asd.playerlib.player.AccelerometerSensorListener;
import com.example.asd.playerlib.player.DaMediaPlayer;
import com.example.asd.playerlib.player.PlayerEventAdapter;

import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 直播页面
 */
public class LiveOperateActivity extends BaseMvpActivity<LiveAPresenter> implements LiveAView, OnChatFragmentListener, LiveFocusView.FocusClickListener, View.OnClickListener, LiveChatOperateFragment.OnShareClickListener, LiveOperateInfoFragment.LiveDetailsListener, IVipPlayerControl {
    /**
     * Message id of the periodic watch-time write. Every place that starts the loop first removes
     * pending messages with this id, so only one chain of ticks is queued.
     */
    private static final int LIVE_LOG_MSG = 666;
    private static final String TAG = "LiveActivitySelf";
    /**
     * Interval in ms of the watch-time loop, and also the minimum gap postStudyLog keeps between
     * two study-log posts.
     */
    private static final int LOG_DELAY_TIME = 5 * 1000;
    private static int teacherWebRtcUid = 1;
    /**
     * These package-private fields are set from Intent extras by the generated ARouter syringe,
     * which needs direct access to them.
     */
    String examId;
    String channelId;
    String liveNumberId;
    String liveCourseId;
    String liveName;
    /**
     * Stays -1 when no appointStatus extra is given; it is passed unchanged to the info fragment
     * in showImSuccess.
     */
    int appointStatus = -1;
    private LivePlayer player;
    private VodPlayer vodPlayer;
    private RelativeLayout multLiveStatus;
    private LiveStatusView layoutLiveStatus;
    private FrameLayout foreground;
    private FrameLayout unStartLayout;
    private ImageView teacherIcon;
    private ImageView imgBack;
    private ImageView imgStatus;
    private LiveFocusView focusView;
    private LiveLoadingView liveLoading;
    /**
     * Set when the follow button sends a logged-out user to login, so that the next teacher
     * relation result can complete the follow.
     */
    private boolean isFocusLogin;
    /**
     * Teacher follow state. The follow button sends its inverse, and showFocusResult and
     * showRelationStatus update it.
     */
    private boolean isFocused;
    private boolean isChatLogin;
    private TextView teacherName;
    private TextView teacherFans;
    /**
     * Mute state, handed to the chat fragment when showImSuccess creates it.
     */
    private boolean mIsGag = false;
    private MergeUserInfo.ProfileBean profileBean;
    private LiveChatOperateFragment chatFragment;
    private RelativeLayout lltopContent;
    private RelativeLayout playLayout;
    /**
     * True while the soft keyboard is up; while set, dispatchTouchEvent does not toggle the
     * overlay.
     */
    private boolean ishow;
    private String mNextWebUrl;
    /**
     * Set once the user accepts the floating-window hint, so the hint's dismiss listener does not
     * also open the link.
     */
    private boolean isToPermissionPage;
    /**
     * Marks a goods click that needed login; onRestart opens the stored goods link after login.
     */
    private boolean toMallLogin;
    private LiveGoodsListBean.GoodsBean selectedGoods;
    private LiveGoodsListBean mGoodsData;
    private Dialog evaluateDialog;
    private Dialog backDialog;
    /**
     * Latches on the first rating tap. Nothing in this class resets it, so later taps on any
     * rating sheet send nothing.
     */
    private boolean isChecked = false;
    /**
     * -1 until the first status arrives; the status codes are listed in showLiveStatus.
     */
    private int liveStatus = -1;
    private String mWaittingUrl;
    /**
     * Built in a field initializer, so the no-argument Handler binds to the looper of the thread
     * creating the Activity, the main thread.
     */
    private LiveLogHandler handler = new LiveLogHandler(this);
    private TextView tvMemberNums;
    private long startTime;
    /**
     * Y of the last ACTION_DOWN, read again on ACTION_UP and cleared by resetTouchY.
     */
    private float y = 0;
    private LiveOperateInfoFragment operateInfoFragment;
    /**
     * Lets onStart skip all resume work on the first start after onCreate.
     */
    private boolean isFirstIn = true;
    private LiveDetailBean liveDetailBean;
    private ListDialog listDialog;
    private SoftKeyBoardListener softKeyBoardListener;
    private boolean mToFloatWindowPlayFlag;
    /**
     * True during the 500 ms wait in toWebActivity, so an onStop in that window does not pause a
     * stream that is about to move to the tiny window.
     */
    private boolean preFlag;
    /**
     * Set once startPlay has configured the live player; from then on livePlay only resumes.
     */
    private boolean isLivePlayerInit;
    private String channelName;
    private ILotteryView mLotteryView;
    private AccelerometerSensorListener listener;
    /**
     * True for live mode on LivePlayer, false for review mode on VodPlayer.
     */
    private boolean isNormal = true;
    private String teacherId;
    private String teacName;
    private String teacherHeadPath;
    boolean isFreeLive;
    private NetStateChangeReceiver.NetStateChangeObserver netStateChangeObserver;
    private String title;
    private PlayerInfoBean infoBean;
    private LiveReviewPlayerInfoBean downloadBean;
    private boolean downloadClickStatus;
    private boolean isNetDialogClick;
    private long comeInTime;
    /**
     * -1 until course info arrives, then 1 for a free review or 0 otherwise; the review download
     * button acts only on 0 or 1.
     */
    private int isReViewFree = -1;
    private LotteryMessage.Data.LotteryBean mLotteryData;

    @Override
    protected LiveAPresenter createPresenter() {
        return new LiveAPresenter();
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.live_operate_activity;
    }

    /**
     * Does not call super, so the Activity's view and fragment state are not written into
     * outState.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //初始化
        InitBusiness.checkIMStatus(false);
        // Entry time; getStudyLog stores it in seconds as the play date of every watch-time
        // record.
        comeInTime = System.currentTimeMillis();
        // Fills examId, channelId and the other extras-backed fields; channelId is later needed by
        // getToken, getStudyLog and the review player.
        ARouter.getInstance().inject(this);
        initView();
        LearnVideoFloatWindowsUtil.dismissVideoFloat();
    }

    @Override
    public void initDatas() {
        // Offline, only the loading view's network error is shown; its retry callback, set in
        // initView, requests the token once a connection exists.
        if (NetworkUtils.isConnected()) {
            initData();
        } else {
            liveLoading.netWorkError();
        }
    }

    /**
     * Finds the views and players and installs the listeners. It runs in onCreate before any
     * presenter callback, and many callbacks use these fields without null checks.
     */
    private void initView() {
        // Login state snapshot that onRestart compares with the current state to detect a login or
        // logout made on another page.
        loginStatus = CommunicationSp.isLogin();
        getToolbar().setVisibility(View.GONE);
        Intent intent = getIntent();
        // Review resume position in seconds, 0 when the extra is absent; startReviewPlay converts
        // it to milliseconds.
        startTime = intent.getLongExtra("startTime", 0);
        mWaittingUrl = intent.getStringExtra("liveWaitingImgUrl");
        LiveUtil.getInstance().setFreeLive(false);
        LiveUtil.getInstance().setOperate(true);
        playLayout = findViewById(R.id.player_content);
        //播放器的初始化
        player = findViewById(R.id.player);
        player.setPlayerDisplay(2);
        vodPlayer = findViewById(R.id.vodPlayer);
        vodPlayer.setPlayerDisplay(2);
        multLiveStatus = findViewById(R.id.mult_live_status);
        liveLoading = findViewById(R.id.live_loading);
        layoutLiveStatus = findViewById(R.id.layout_live_status);
        foreground = findViewById(R.id.fram_foreground);
        unStartLayout = findViewById(R.id.fram_unstart);
        focusView = findViewById(R.id.focus_view);
        imgBack = findViewById(R.id.img_back);
        imgBack.setOnClickListener(this);
        teacherIcon = (ImageView) findViewById(R.id.img_teacher_icon);
        imgStatus = (ImageView) findViewById(R.id.img_status);
        teacherName = (TextView) findViewById(R.id.tv_teacher_name);
        teacherFans = (TextView) findViewById(R.id.tv_teacher_fans);
        lltopContent = (RelativeLayout) findViewById(R.id.ll_live_top);
        tvMemberNums = findViewById(R.id.tv_nums);
        imgStatus.setOnClickListener(this);
        liveLoading.setOnErrorClickListener(new LiveLoadingView.OnErrorClickListener() {
            @Override
            public boolean onRetryClick() {
                // Returns true only when a token request was actually sent; offline it sends
                // nothing and returns false.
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
        //监听软键盘显示状态
        initKeyboardListener();
        //注册网络监听
        initNetworkListener();
        initTinyPosition();
        decorViewHeightListener();
    }

    /**
     * The overlay toggles on UP, using the Y saved at DOWN. It only toggles when no keyboard is
     * shown and the page is in live mode. The event is always passed on.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        //如果软键盘显示了，则不隐藏
        if (!ishow && isNormal) {
            //隐藏/显示 titlebar
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                y = event.getY();
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                // Uses the Y from the matching DOWN, so a drag that starts in the band counts even
                // if it ends elsewhere. Chat overlay and top bar are always toggled together.
                if (isInArea(y)) {
                    if (foreground.isShown()) {
                        foreground.setVisibility(View.GONE);
                        lltopContent.setVisibility(View.GONE);
                    } else {
                        foreground.setVisibility(View.VISIBLE);
                        lltopContent.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * Accepts Y strictly between 90 dp from the top (two times 20 dp plus 50 dp) and 88 dp above
     * the app screen bottom (50 dp plus 38 dp). At density 3 on a 2000 px screen the band is 270
     * to 1736 px, so taps on the top bar or the bottom input strip never toggle the overlay.
     */
    private boolean isInArea(float y) {
        int dp50 = SizeUtils.dp2px(50);
        int dp20 = SizeUtils.dp2px(20);
        int screenHeight = ScreenUtils.getAppScreenHeight();
        if (y > dp20 * 2 + (dp50) && y < screenHeight - (dp50 + SizeUtils.dp2px(38))) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The back icon goes through onBackPressed, so the player and the leave dialog get the
        // same chance as with the system back key.
        if (id == R.id.img_back) {
            onBackPressed();
        } else if (id == R.id.img_status) {
            if (NetworkUtils.isConnected()) {
                if (CommunicationSp.isLogin()) {
                    // Stays disabled until showFocusResult or any showToast re-enables it, so
                    // repeated taps cannot send overlapping follow requests.
                    imgStatus.setClickable(false);
                    // Sends the inverse of the current state: follow when not followed, unfollow
                    // when followed.
                    getPresenter().focus(teacherId, !isFocused);
                } else {
                    isFocusLogin = true;
                    Router.goToLogin();
                }
            } else {
                showToast(getResources().getString(R.string.no_network_view_hint));
            }
        }
    }

    @Override
    public void setMemberNums(String s, List<LiveUserNew> checklist, long fansNum) {
        tvMemberNums.setText(s);
        // A fansNum of -1 means no fan count came with the update, so only the member text
        // changes.
        if (fansNum != -1) {
            teacherFans.setText(formatNum(fansNum) + "粉丝");
        }
    }

    /**
     * Places the tiny floating window at 199 dp by 400 dp, converted to pixels for this screen.
     */
    private void initTinyPosition() {
        int dp200 = SizeUtils.dp2px(199);
        int dp380 = SizeUtils.dp2px(400);
        player.setTinyWindowPosition(dp200, dp380);
    }

    /**
     * Registers a process-wide observer that onDestroy unregisters. Both callbacks touch the live
     * player only in live mode.
     */
    private void initNetworkListener() {
        netStateChangeObserver = new NetStateChangeReceiver.NetStateChangeObserver() {
            @Override
            public void onNetDisconnected() {
                if (isNormal) {
                    player.setPlayInMobile(false);
                    player.pause();
                    // Status 2 means the stream is reconnecting: in the tiny window the status
                    // cover is cleared, otherwise the status layout is hidden, and the live
                    // controller shows its error layout.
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
                }
                // The watch-time loop stops on every disconnect, in either mode and any status.
                handler.removeMessages(LIVE_LOG_MSG);
            }

            @Override
            public void onNetConnected(NetworkUtils.NetworkType networkType) {
                // A running live resumes and restarts the watch-time loop; a reconnecting one
                // hides the error layout and re-applies status 2 through showLiveStatus.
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
                    // The socket is reconnected in live mode whatever the status.
                    getPresenter().reConnectSocket();
                }
            }
        };
        NetStateChangeReceiver.registerObserver(netStateChangeObserver);
        NetStateChangeReceiver.registerReceiver();
    }

    /**
     * Shows one player and hides the other. It passes the current teacherHeadPath, which is null
     * until setLiveInfo has run.
     */
    @Override
    public void setLiveIsNormal(boolean flag) {
        this.isNormal = flag;
        if (isNormal) {
            player.setVisibility(View.VISIBLE);
            player.setTeacherHead(teacherHeadPath);
            vodPlayer.setVisibility(View.GONE);
            player.setTinyWindowClickEvent(new DaMediaPlayer.PlayerTinyWindowClickEvent() {
                @Override
                public void tinyWindowClick() {
                    // A tap on the tiny window finishes whichever Activity is on top, closing the
                    // page shown over this live room.
                    ActivityUtils.getTopActivity().finish();
                }
            });
        } else {
            player.setVisibility(View.GONE);
            vodPlayer.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public String getLiveNumberId() {
        return liveNumberId;
    }

    /**
     * Shows the loading view first. Only Wi‑Fi fetches the token directly; every other network
     * type, including none, goes through showNetNoticeDialog.
     */
    private void initData() {
        layoutLiveStatus.setWaittingUrl(mWaittingUrl);
        showLiveLoading();
        NetworkUtils.NetworkType netType = NetworkUtils.getNetworkType();
        if (netType == NetworkUtils.NetworkType.NETWORK_WIFI) {
            getPresenter().getToken(channelId, isFreeLive);
        } else {
            showNetNoticeDialog();
        }
    }

    /**
     * 监听软键盘是否打开，并同步给聊天页
     */
    private void initKeyboardListener() {
        KeyBoardShowListener keyBoardShowListener = new KeyBoardShowListener(this);
        keyBoardShowListener.setKeyboardListener(new KeyBoardShowListener.OnKeyboardVisibilityListener() {
            @Override
            public void onVisibilityChanged(boolean isShown) {
                ishow = isShown;
                if (chatFragment != null) {
                    chatFragment.ishow(isShown);
                }
            }
        }, this);
    }

    /**
     * Gives the chat fragment the keyboard height less the 38 dp input strip, and 0 once hidden; a
     * 900 px keyboard at density 3 gives 900 − 114 = 786 px.
     */
    private void decorViewHeightListener() {
        softKeyBoardListener = new SoftKeyBoardListener(this);
        //监听软键盘弹出和隐藏的状态
        softKeyBoardListener.setOnSoftKeyBoardChangeListener(new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                if (chatFragment != null) {
                    chatFragment.setBottomHeight(height - SizeUtils.dp2px(38));
                }
            }

            @Override
            public void keyBoardHide(int height) {
                if (chatFragment != null) {
                    chatFragment.setBottomHeight(0);
                }
            }
        });
    }

    @Override
    public void showNoPermissionDialog() {
        // Marks the loading view with the permission error, then shows a notice that cannot be
        // cancelled by an outside touch.
        liveLoading.showPermissionError();
        new Dialog.Builder(getSupportFragmentManager())
                .setLayoutRes(R.layout.dialog_common)
                .setCancelableOutside(false)
                .setScreenWidthAspect(0.84f)
                .setDialogAnimationRes(R.style.dialogScaleAlphaAnimateStyle)
                .setOnBindViewListener(
                        holder -> {
                            holder.setGone(R.id.iv_dialog_close, false);
                            holder.setText(R.id.tv_dialog_title, "您还未购买该直播相应的产品，请您先购买后进行观看！");
                            holder.setGone(R.id.tv_dialog_content, false);
                            holder.setText(R.id.btn_dialog_confirm, "确认");
                            holder.setGone(R.id.btn_dialog_cancel, false);
                            holder.addOnClickListener(R.id.btn_dialog_confirm);
                        })
                .setOnViewClickListener(new OnViewClickListener() {
                    @Override
                    public void onViewClick(BindViewHolder holder, View v, Dialog dialog) {
                        // Only the confirm button finishes the Activity; every click dismisses the
                        // dialog.
                        if (v.getId() == R.id.btn_dialog_confirm) {
                            finish();
                        }
                        dialog.dismiss();
                    }
                })
                .create()
                .show();
    }

    public void backPressDialog() {
        // Confirmation is asked only while the live runs (1) or reconnects (2); in any other
        // status the Activity finishes at once.
        if (liveStatus == 1 || liveStatus == 2) {
            // Dismisses an earlier instance so repeated back presses do not stack two dialogs.
            if (backDialog != null) {
                backDialog.dismiss();
            }
            backDialog = new Dialog.Builder(getSupportFragmentManager())
                    .setLayoutRes(R.layout.dialog_common)
                    .setScreenWidthAspect(0.84f)
                    .setCancelableOutside(false)
                    .setDialogAnimationRes(R.style.dialogScaleAlphaAnimateStyle)
                    .setOnBindViewListener(
                            holder -> {
                                holder.setText(R.id.tv_dialog_title, "直播正在进行，确定离开？");
                                holder.setGone(R.id.tv_dialog_content, false);
                                holder.setText(R.id.btn_dialog_confirm, "再看看");
                                holder.setText(R.id.btn_dialog_cancel, "残忍离开");
                                holder.addOnClickListener(R.id.btn_dialog_confirm);
                                holder.addOnClickListener(R.id.btn_dialog_cancel);
                                holder.addOnClickListener(R.id.iv_dialog_close);
                            })
                    .setOnViewClickListener(new OnViewClickListener() {
                        @Override
                        public void onViewClick(BindViewHolder holder, View v, Dialog dialog) {
                            // Only the cancel button finishes; confirm and the close icon just
                            // dismiss.
                            if (v.getId() == R.id.btn_dialog_cancel) {
                                finish();
                            }
                            dialog.dismiss();
                        }
                    })
                    .create().show();
        } else {
            finish();
        }
    }

    /**
     * Compares the top Activity by identity; toWebActivity uses it after its 500 ms delay to tell
     * whether the link page opened on top.
     */
    private boolean isInLiveActivity() {
        if (ActivityUtils.getTopActivity() == this) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 抢位结果提示
     */
    @Override
    public void joinSuccess(boolean isSuccess) {
        View view = View.inflate(this, R.layout.live_comment_toast, null);
        TextView tvMsg = view.findViewById(R.id.tv_msg);
        // Both outcomes use the success background; only the text differs.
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

    @Override
    public void showUserInfo(String uid, String isTeacher) {
        //console和老师不跳转个人信息
        if ("1".equals(isTeacher) || "2".equals(isTeacher)
                || uid.matches("\\w{8}(-\\w{4}){3}-\\w{12}")) {
            //uid为UUID格式时为console用户
        } else {
            //判断是否登录。如何没有登录，跳转到登录页，在关注回调处再次获取用户信息。
            if (CommunicationSp.isLogin()) {
                // uid must not be null here, since matches is called on it whenever isTeacher is
                // neither "1" nor "2".
                getPresenter().getUserInfoClick(uid);
            } else {
                Router.goToLogin();
            }
        }
    }

    @Override
    public void sendGift(String giftId, int nums) {
        // Gifts go to the teacher id set by setLiveInfo.
        getPresenter().sendGift(giftId, nums, teacherId);
    }

    @Override
    public void focusUser(String uid, boolean isFocused) {
        //关注用户。
        getPresenter().focus(uid, isFocused);
    }

    @Override
    public String getSelfLiveUserId() {
        return getPresenter().getImUserId();
    }


    @Override
    public void showFocusResult(String uid, boolean isFocused) {
        // Re-enables the follow button disabled in onClick.
        imgStatus.setClickable(true);
        showToast(isFocused ? "已关注" : "取消关注");
        // equals is called on uid, so it must not be null; while teacherId is still null this
        // branch is not taken.
        if (uid.equals(teacherId)) {
            //用户关注的是老师，查询老师的关注状态，更新页面状态
            this.isFocused = isFocused;
            if (isFocused) {
                imgStatus.setImageResource(R.mipmap.live_attentioned);
            } else {
                imgStatus.setImageResource(R.mipmap.live_attention);
            }
            // Re-reads the teacher relation so showRelationStatus refreshes the follow icon and
            // fan count.
            getPresenter().checkRelation(teacherId, false);
        } else if (focusView.isShown()) {
            //用户关注的不是老师，查询用户的关注状态，更新页面状态
            getPresenter().getUserInfoClick(uid);
        }
    }

    /**
     * Adds a fixed 1000 to the count. Totals under 10000 print as they are (0 gives "1000");
     * larger totals are shown in units of 10000 with one decimal and 万, e.g. 24000 gives 25000,
     * 2.5, then "2.5万". Since such totals are at least 1.0, the "#.0" pattern always has an
     * integer digit to print.
     */
    private String formatNum(long followerCount) {
        long sumVirtualNum = followerCount + 1000;
        if (sumVirtualNum >= 10000) {
            DecimalFormat decimalFormat = new DecimalFormat("#.0");
            return decimalFormat.format(sumVirtualNum / 10000.0d) + "万";
        } else {
            return sumVirtualNum + "";
        }
    }

    @Override
    public void showRelationStatus(MergeUserInfo.ProfileBean profile, boolean isMine) {
        // isMine results only cache the user's own profile; everything below concerns the teacher.
        if (isMine) {
            profileBean = profile;
        } else {
            if (profile != null) {
                //relation =1/3时，关注teacher，变为关注中
                int relation = profile.getRelation();
                // Relations 1 and 3 both count as following the teacher.
                if (relation == 1 || relation == 3) {
                    isFocused = true;
                    imgStatus.setImageResource(R.mipmap.live_attentioned);
                } else {
                    isFocused = false;
                    imgStatus.setImageResource(R.mipmap.live_attention);
                }
                teacherFans.setText(formatNum(profile.getFansCount()) + "粉丝");
            } else {
                isFocused = false;
                imgStatus.setImageResource(R.mipmap.live_attention);
                // Same text that formatNum(0) would produce.
                teacherFans.setText("1000粉丝");
            }
            // Completes a follow started while logged out: the first teacher relation result
            // showing no follow sends one follow and clears the flag.
            if (isFocusLogin && !isFocused) {
                isFocusLogin = false;
                getPresenter().focus(teacherId, !isFocused);
            }
        }
    }

    @Override
    public void updateUserCurrency() {
        if (NetworkUtils.isConnected()) {
            // Empty id with isMine true refreshes only the user's own profile.
            getPresenter().checkRelation("", true);
        }
    }

    @Override
    public void showMergeUserResult(MergeUserInfo userInfo) {
        focusView.setDatas(userInfo);
        focusView.slidIn();
    }

    @Override
    public void showToast(String message) {
        // Any toast also ends the follow-button lock, so a path that reports through a toast
        // leaves the button usable.
        super.showToast(message);
        imgStatus.setClickable(true);
    }

    /**
     * 接收直播通知
     *
     * @param liveNoticeMessage
     */
    @Override
    public void showLiveNotice(LiveNoticeMessage liveNoticeMessage) {
        if (chatFragment != null) {
            chatFragment.showLiveNotice(liveNoticeMessage);
        }
    }

    @Override
    public void commentResult(int code, String msg) {
        // Code 0 counts as success, any other code as failure. The rating sheet closes either way,
        // and the delayed finish set in evaluateDialog still runs.
        showToastUI(code == 0);
        if (evaluateDialog != null) {
            evaluateDialog.dismiss();
        }
    }


    private void showToastUI(boolean isSuccess) {
        View view = View.inflate(this, R.layout.live_comment_toast, null);
        TextView tvMsg = (TextView) view.findViewById(R.id.tv_msg);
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
     * Bottom sheet whose three buttons map to rating types 1, 2 and 3. The tap highlights the
     * chosen button, sends the rating, and finishes the Activity 2 s later through handler;
     * onDestroy's removeCallbacksAndMessages drops that finish if the page is already closing.
     */
    public void evaluateDialog() {
        if (evaluateDialog != null) {
            evaluateDialog.dismiss();
        }
        evaluateDialog = new Dialog.Builder(getSupportFragmentManager())
                .setLayoutRes(R.layout.live_evaluate_dialog)
                .setScreenWidthAspect(1.0f)
                .setDialogAnimationRes(R.style.dialogTranslateAnimateStyle)
                .setGravity(Gravity.BOTTOM)
                .setOnBindViewListener(holder -> {
                    holder.addOnClickListener(R.id.tv_normal).addOnClickListener(R.id.tv_like).addOnClickListener(R.id.tv_good);
                })
                .setOnViewClickListener(new OnViewClickListener() {
                    @Override
                    public void onViewClick(BindViewHolder holder, View v, Dialog dialog) {
                        if (!isChecked) {
                            isChecked = true;
                            // 1 is the fallback type if the clicked view matches none of the three
                            // ids.
                            int type = 1;
                            int id = v.getId();
                            if (id == R.id.tv_normal) {
                                holder.setTextColor(R.id.tv_normal, getResources().getColor(R.color.white));
                                holder.setBackgroundRes(R.id.tv_normal, R.drawable.live_evaluate_pressed_bg);
                                type = 1;
                            } else if (id == R.id.tv_like) {
                                holder.setTextColor(R.id.tv_like, getResources().getColor(R.color.white));
                                holder.setBackgroundRes(R.id.tv_like, R.drawable.live_evaluate_pressed_bg);
                                type = 2;
                            } else if (id == R.id.tv_good) {
                                holder.setTextColor(R.id.tv_good, getResources().getColor(R.color.white));
                                holder.setBackgroundRes(R.id.tv_good, R.drawable.live_evaluate_pressed_bg);
                                type = 3;
                            }
                            getPresenter().comment(type);
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    finish();
                                }
                            }, 2 * 1000);
                        }
                    }
                })
                .create()
                .show();
    }

    private void showLiveLoading() {
        liveLoading.setVisibility(View.VISIBLE);
    }

    @Override
    public void showLiveLoadingError(int errorCode) {
        // Codes 30 to 33 map to network, server, video and socket errors; any other code changes
        // nothing.
        if (errorCode == 30) {
            liveLoading.netWorkError();
        } else if (errorCode == 31) {
            liveLoading.connectedServerError();
        } else if (errorCode == 32) {
            liveLoading.connectedVideoError();
        } else if (errorCode == 33) {
            liveLoading.connectedSocketError();
        }
    }

    @Override
    public void showConnectedProgress(int progress) {
        liveLoading.setProgress(progress);
        // The loading view hides only at exactly 100; lower values just move the progress.
        if (progress == 100) {
            liveLoading.setVisibility(View.GONE);
        }
    }

    @Override
    public void showImError(int erroCode) {
        if (chatFragment != null) {
            chatFragment.showImError(erroCode);
        }
    }

    @Override
    public void imRetry(int erroCode) {
        //重新连接IM
        if (NetworkUtils.isConnected()) {
            // Offline retries are dropped without any message.
            getPresenter().imRetry(erroCode);
        }
    }

    //加入聊天室后的回调
    @Override
    public void joinImGroupSuccess() {
        if (chatFragment != null) {
            chatFragment.hideIMLoading();
        }
    }

    @Override
    public void showChatRoomInfo(ChatRoomBaseInfo chatRoomInfo) {
        // getUserInfo() must be non-null. The member count goes to the chat fragment with no user
        // list and -1 as the fan count.
        int memberNum = chatRoomInfo.getMemberNum();
        if (chatFragment != null) {
            chatFragment.setGroupNum(memberNum, null, -1);
        }
        setManagerIds(chatRoomInfo.getAdminList());
        // The user counts as muted when their own gag status is "1" or "On", or when the whole
        // room is muted. This path only sets mIsGag to true; isGag is the path that can clear it.
        if ("1".equals(chatRoomInfo.getUserInfo().getGagStatus())
                || "On".equals(chatRoomInfo.getShutUpAllMember())
                || "On".equals(chatRoomInfo.getUserInfo().getGagStatus())) {
            showToast("您已经被禁言");
            mIsGag = true;
            if (chatFragment != null) {
                chatFragment.refrshIsGag(true);
            }
        }
    }

    /**
     * 管理员信息缓存
     */
    private void setManagerIds(List<ChatRoomBaseInfo.AdminListBean> adminList) {
        // An empty list leaves the manager map already held by LiveUtil unchanged.
        if (!ObjectUtils.isEmpty(adminList)) {
            Map<String, Integer> adminIds = new HashMap<>();
            for (ChatRoomBaseInfo.AdminListBean adminBean : adminList) {
                // A user id listed twice keeps the role of its last entry.
                adminIds.put(adminBean.getUserId(), adminBean.getRole());
            }
            LiveUtil.getInstance().setManagerIds(adminIds);
        }
    }

    @Override
    public void initChatInfo() {
        // Offline calls do nothing. Goods and room info load in both modes, while the IM signature
        // is requested only in live mode.
        if (NetworkUtils.isConnected()) {
            getPresenter().getLiveGoods();
            getPresenter().getChatRoomInfo();
            if (isNormal) {
                getPresenter().requestImSign();
            }
        }
    }

    //显示商品数量
    @Override
    public void showGoods(LiveGoodsListBean goodsListBean) {
        // Stored as given, even null, and even before the chat fragment exists, so the goods-count
        // button and showRecommendGoods can read it later.
        this.mGoodsData = goodsListBean;
        if (chatFragment != null) {
            if (goodsListBean != null) {
                chatFragment.showGoodsCount(goodsListBean);
            }
        }
    }

    @Override
    public void showRecommendGoods(int goodsId) {
        // A pushed recommendation is shown only when the chat fragment, the goods list and a goods
        // with this id all exist; otherwise it is dropped.
        if (chatFragment == null) {
            return;
        }
        if (mGoodsData == null) {
            return;
        }
        LiveGoodsListBean.GoodsBean goodById = mGoodsData.getGoodById(goodsId);
        if (goodById == null) {
            return;
        }
        // Lottery box and goods sheet close first so neither covers the recommendation card.
        hideLotteryView();
        closeGoodsList();
        chatFragment.showRecommendGoods(goodById);
    }

    @Override
    public void showLotteryBox(LotteryMessage lotteryMessage) {
        // Leaves full screen first so the box is visible in the normal layout, then clears the
        // goods sheet, keyboard and goods card that could cover it.
        if(player.isFullScreen()){
            player.enterNormalScreen();
        }
        closeGoodsList();
        // The lottery view is created on first use and reused afterwards.
        if (mLotteryView == null) {
            initLotterView();
        }
        if (chatFragment != null) {
            chatFragment.hideSoftKeyBoard();
            chatFragment.hideGoodView();
        }
        mLotteryView.showLotteryBox(lotteryMessage);
    }

    /**
     * Added once at MATCH_PARENT size over the live status area. A click without login sets
     * toLotteryLogin so onRestart can resume the draw.
     */
    private void initLotterView() {
        LotteryView lotteryView = new LotteryView(this);
        lotteryView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        lotteryView.setmLotteryBoxClickListener(new LotteryView.OnLotteryClickListener() {
            @Override
            public void onClick(LotteryMessage message) {
                mLotteryData = message.getLottery();
                if (CommunicationSp.isLogin()) {
                    startLottery();
                } else {
                    toLotteryLogin = true;
                    Router.goToLogin();
                }
            }

            @Override
            public void onSuccessClick(LotteryResultBean bean) {
                // Only a winning result that carries a link opens a page; other result clicks do
                // nothing here.
                if (bean.getIsWinning() == 1 && !TextUtils.isEmpty(bean.getLinkUrl())) {
                    toWebActivityWithPermission(bean.getLinkUrl());
                }
            }

        });
        multLiveStatus.addView(lotteryView);
        mLotteryView = lotteryView;
    }

    private void startLottery() {
        // Needs mLotteryData from a box click. Link lotteries open their link and hide the box;
        // others send the lottery id to the presenter.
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
        // Lottery feedback is skipped while the requested orientation is landscape; otherwise the
        // view is created lazily, as in showLotteryBox.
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
    public void showLotteryResult(LotteryResultBean lotteryResultBean) {
        if (isFullScreen()) {
            return;
        }
        // The goods sheet closes first so it does not hide the result.
        closeGoodsList();
        if (mLotteryView == null) {
            initLotterView();
        }
        mLotteryView.showLotteryResult(lotteryResultBean);
    }

    @Override
    public void showExamPaper(ExamAnswerBean paper) {

    }

    @Override
    public void closePaper(int paperType) {

    }

    @Override
    public void setPaperAnalyFlag() {

    }

    @Override
    public void examPaperAnalysis() {

    }

    @Override
    public void examPaperEnd() {

    }

    @Override
    public void detailImageClick(String flag) {
    }

    @Override
    public void onAddOne() {
    }

    @Override
    public void getRedPacketResult(LiveRedPacketSuccessBean liveRedPacketSuccessBean) {

    }

    @Override
    public void showRedPacketMessage(String title, String desc, String link, String srcH5) {

    }

    @Override
    public int getLiveStatus() {
        return liveStatus;
    }

    @Override
    public boolean isRedPacketShow() {
        return false;
    }

    @Override
    public void joinQueue(JoinQueueDataBean joinQueueDataBean) {

    }

    @Override
    public void initLiveExamStatus(int fineStatus, int examType) {

    }

    @Override
    public Context context() {
        return this;
    }

    @Override
    public void paperIconClick() {

    }

    @Override
    public void showExamPkPaper(ExamAnswerBean data) {

    }

    @Override
    public void showPkButton(String totalScore) {

    }

    @Override
    public void closePkPaper() {

    }

    @Override
    public void endPkPaper() {

    }

    @Override
    protected int getStatusId() {
        return 0;
    }

    @Override
    public void liveFreeStatus(boolean isFree) {

    }

    @Override
    public void hideLotteryView() {
        if (mLotteryView == null) {
            return;
        }
        mLotteryView.hideLotteryView();
    }

    /**
     * dismissAllowingStateLoss lets this run after state is saved, for example from onDestroy,
     * without the state-loss exception a plain dismiss would throw.
     */
    private void closeGoodsList() {
        if (listDialog != null) {
            listDialog.dismissAllowingStateLoss();
        }
    }

    /**
     * Reads only the requested orientation, and only SCREEN_ORIENTATION_LANDSCAPE matches; sensor
     * or reverse landscape, or a rotation with no request, give false.
     */
    private boolean isFullScreen() {
        int requestedOrientation = getRequestedOrientation();
        if (requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            return true;
        }
        return false;
    }

    @Override
    public void showLiveStatus(int fineStatus) {
        // Stored first, since setDecPlayerStatus, the network observer and the back dialog read
        // the field. Status 1 here only updates the layout and does not resume playback;
        // showLiveStatusStart does that.
        liveStatus = fineStatus;
        LiveStatusView viewDialogLiveStatus = new LiveStatusView(getApplicationContext());
        //-1：视频删除 0：即将开始  1：正在直播  2：直播重新连接中  3：直播已结束（等待回放视频地址）4回放视频地址已还原  5 视频下线
        if (fineStatus == -1) {
            livePause();
            showToast("直播已经被删除");
            layoutLiveStatus.showClassOver();
            viewDialogLiveStatus.showClassOver();
        } else if (fineStatus == 0) {
            livePause();
            // startTime here is a local from the presenter and hides the Intent field that review
            // playback uses.
            String liveTime = getPresenter().getLiveTime();
            long startTime = getPresenter().getStartTime();
            layoutLiveStatus.showClassUnStart(liveTime, startTime);
            viewDialogLiveStatus.showClassUnStart(liveTime, startTime);
        } else if (fineStatus == 1) {
            layoutLiveStatus.showClassStart();
        } else if (fineStatus == 3) {
            livePause();
            // Ending or reconnecting posts the study log, subject to postStudyLog's 5 s throttle.
            postStudyLog();
            layoutLiveStatus.showClassOver();
            viewDialogLiveStatus.showClassOver();
        } else if (fineStatus == 2) {
            livePause();
            postStudyLog();
            layoutLiveStatus.showClassReset();
            viewDialogLiveStatus.showClassReset();
        } else if (fineStatus == 4) {
            layoutLiveStatus.showClassStart();
            viewDialogLiveStatus.showClassStart();
        } else if (fineStatus == 5) {
            livePause();
            showToast("直播回看已下线");
            layoutLiveStatus.showClassOver();
            viewDialogLiveStatus.showClassOver();
        }
        //小窗的状态显示
        setDecPlayerStatus(viewDialogLiveStatus);
        // The unstarted info frame is hidden for every status, 0 included.
        unStartLayout.setVisibility(View.GONE);
    }

    /**
     * Acts only in live mode. In the tiny window a full-size cover sits over the player for every
     * status but 1: statuses 2, 0 and 3 get their own images, others get an image view with no
     * picture, and status 1 removes the cover.
     */
    private void setDecPlayerStatus(LiveStatusView viewDialogLiveStatus) {
        if (isNormal) {
            if (flag) {
                if (liveStatus != 1) {
                    ImageView imageView = new ImageView(this);
                    imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                    if (liveStatus == 2) {
                        imageView.setImageResource(R.mipmap.live_status_relax);
                    } else if (liveStatus == 0) {
                        imageView.setImageResource(R.mipmap.live_unstart_small);
                    } else if (liveStatus == 3) {
                        imageView.setImageResource(R.mipmap.live_end_small);
                    }
                    player.addLiveStatusView(imageView);
                } else {
                    player.addLiveStatusView(null);
                }
            } else {
                //横屏且未在直播时，交给播放器处理返回
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    if (liveStatus != 1) {
                        player.backPress();
                    }
                }
            }
        }
    }

    @Override
    public void showLiveStatusStart(int fineStatus) {
        // Unlike showLiveStatus(1), this also starts or resumes playback through livePlay.
        liveStatus = fineStatus;
        livePlay();
        layoutLiveStatus.showClassStart();
        LiveStatusView viewDialogLiveStatus = new LiveStatusView(getApplicationContext());
        viewDialogLiveStatus.showClassStart();
        setDecPlayerStatus(viewDialogLiveStatus);
    }

    /**
     * Stops the watch-time loop along with the stream, so paused time is not written as watched.
     */
    private void livePause() {
        if (player != null) {
            player.pause();
            handler.removeMessages(LIVE_LOG_MSG);
        }
    }

    private void livePlay() {
        if (player != null) {
            // Before the player is configured, startPlay is called with the title and infoBean
            // fields, which only startPlay itself sets.
            if (isLivePlayerInit) {
                player.resumePlay();
                handler.removeMessages(LIVE_LOG_MSG);
                handler.sendEmptyMessageDelayed(LIVE_LOG_MSG, LOG_DELAY_TIME);
            } else {
                //因为初始化播放器的时候判断了，liveStatus的值，所以将liveStatus的值暂时设为1，再调用初始化播放器
                startPlay(title, infoBean, 1, false);
            }
        }
    }

    @Override
    public void setLiveInfo(String liveName, ChannelInfo.TeacherInfoBean teacherInfo) {
        // teacherInfo and its teacher name must be non-null. The teacher id is shared through
        // LiveUtil and the icon URL through LivePaperInstance for other screens.
        teacherId = teacherInfo.getTeacherId();
        teacName = teacherInfo.getTeacherName();
        channelName = liveName;
        layoutLiveStatus.setTitle(liveName);
        LiveUtil.getInstance().setTeacherId(teacherId);
        ILoader.Options options = new ILoader.Options(R.mipmap.live_teacher_ico, R.mipmap.live_teacher_ico);
        ILFactory.getLoader().loadCircle(teacherIcon, teacherInfo.getTeacherIcon(), options);
        teacherHeadPath = teacherInfo.getTeacherIcon();
        LivePaperInstance.Companion.getInstance().setTeacherIconUrl(teacherHeadPath);
        String teacherName = teacherInfo.getTeacherName();
        // Names longer than 4 characters keep their first 4 plus "...", so "ABCDEF" becomes
        // "ABCD...".
        teacherName = teacherName.length() > 4 ? teacherName.substring(0, 4) + "..." : teacherName;
        this.teacherName.setText(teacherName);
        // The fan text starts as a fixed "3万粉丝" until showRelationStatus or setMemberNums replaces
        // it.
        String fans = "3万";
        String fansNum = fans + "粉丝";
        teacherFans.setText(fansNum);
    }

    /**
     * An outside touch cannot close the dialog, and the close icon counts as continuing.
     * isNetDialogClick is set before dismiss, so the dismiss listener finishes the Activity only
     * when the dialog closes without any of its buttons.
     */
    private void showNetNoticeDialog() {
        new Dialog.Builder(getSupportFragmentManager())
                .setLayoutRes(R.layout.dialog_common)
                .setCancelableOutside(false)
                .setScreenWidthAspect(0.8f)
                .setDialogAnimationRes(R.style.dialogScaleAlphaAnimateStyle)
                .setOnBindViewListener(holder -> holder
                        .addOnClickListener(R.id.iv_dialog_close)
                        .setGone(R.id.tv_dialog_title, false).setText(R.id.tv_dialog_content,"当前已切换至2G/3G/4G网络，继续播放会消耗您的流量，可能产生资费").setText(R.id.btn_dialog_confirm, "继续播放").setText(R.id.btn_dialog_cancel, "退出直播")
                        .addOnClickListener(R.id.btn_dialog_confirm).addOnClickListener(R.id.btn_dialog_cancel)).setOnViewClickListener((holder, view, dialog) -> {
            isNetDialogClick = true;
            int id = view.getId();
            if (id == R.id.btn_dialog_confirm || id == R.id.iv_dialog_close) {
                getPresenter().getToken(channelId, isFreeLive);
            } else if (id == R.id.btn_dialog_cancel) {
                finish();
            }
            dialog.dismiss();
        })
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        if (!isNetDialogClick) {
                            finish();
                        }
                    }
                })
                .create()
                .show();
    }

    private void showGoodsList() {
        // mGoodsData must be non-null; its only caller checks it. An empty goods list opens
        // nothing.
        if (ObjectUtils.isNotEmpty(mGoodsData.getGoodsList())) {
            showKnowledgeListDialog();
        }
    }

    /**
     * 商品列表
     */
    public void showKnowledgeListDialog() {
        // A visible list is replaced rather than stacked under a second one.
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
                .setAdapter(new BaseAdapter<LiveGoodsListBean.GoodsBean>(R.layout.live_good_list_item, mGoodsData.getGoodsList()) {
                    @Override
                    protected void onBind(BindViewHolder holder, int position, LiveGoodsListBean.GoodsBean goodsBean) {
                        ILFactory.getLoader().loadCorner((ImageView) holder.getView(R.id.good_img), goodsBean.getGoodsImageUrl(), 4);
                        // Only the last row shows the notice view.
                        if (position == mGoodsData.getGoodsList().size() - 1) {
                            holder.setGone(R.id.tv_notice, true);
                        } else {
                            holder.setGone(R.id.tv_notice, false);
                        }
                        holder.getView(R.id.goods_layout).setOnClickListener(view -> {
                            // The event id carries the row position, so a click on row 2 is traced
                            // as b-live-detail.goods_list.2.
                            AnalyticsManager.getInstance().traceClickEvent("b-live-detail.goods_list." + position,
                                    "liveId", liveNumberId,
                                    "actionUrl", goodsBean.getGoodsLinkUrl());
                            onGoodsClick(goodsBean);
                            listDialog.dismiss();
                        });
                    }
                })
                .create();
        listDialog.show();
    }

    private void onGoodsClick(LiveGoodsListBean.GoodsBean goodsBean) {
        // Quick repeat taps are dropped by UserClickFilterUtils.
        if (UserClickFilterUtils.isDuplicationClick()) {
            return;
        }
        // Kept so that after a login started here, onRestart can open this goods link.
        selectedGoods = goodsBean;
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

    @Override
    protected void onResume() {
        super.onResume();
        // Traces a page view on every resume, not just the first.
        AnalyticsManager.getInstance().tracePageEvent(this, "b-live-detail", "liveId", liveNumberId);
    }

    private boolean toLotteryLogin;
    private boolean loginStatus;

    @Override
    protected void onRestart() {
        super.onRestart();
        boolean status = CommunicationSp.isLogin();
        // A login or logout made on another page refreshes IM data and both relation states.
        if (loginStatus != status) {
            loginStatus = status;
            refreshNecessary();
        }
        // The pending-login checks are exclusive and lottery comes first, so at most one pending
        // action resumes per restart.
        if (toLotteryLogin) {
            toLotteryLogin = false;
            if (CommunicationSp.isLogin()) {
                startLottery();
            }
        } else if (toMallLogin) {
            toMallLogin = false;
            if (CommunicationSp.isLogin()) {
                if (selectedGoods != null) {
                    toWebActivityWithPermission(selectedGoods.getGoodsLinkUrl());
                }
            }
        }
    }

    private void refreshNecessary() {
        // Runs only when connected; offline, the old state stays until the next login change.
        if (NetworkUtils.isConnected()) {
            getPresenter().resetImDatas();
            //刷新自己的信息
            getPresenter().checkRelation("", true);
            //刷新老师的关注状态和粉丝数
            getPresenter().checkRelation(teacherId, false);
        }
    }

    @Override
    public void gotoLogin() {
        isChatLogin = true;
        Router.goToLogin();
    }

    /**
     * Picks how to leave for a link. With the live player not playing, the link opens directly;
     * with overlay permission it opens and the stream moves to the tiny window; on a ROM matched
     * by RomUtils.checkIsVivoRom without permission, a settings hint is shown and the link opens
     * without the window; otherwise the user is asked first.
     */
    private void toWebActivityWithPermission(final String link) {
        if (!isShowFloatWindowState()) {
            //没有在播放就直接打开页面
            toWebActivity(false, link);
            return;
        }
        if (FloatWindowManager.getInstance().checkPermission(context())) {
            //已有悬浮窗权限
            toWebActivity(true, link);
        } else {
            if (RomUtils.checkIsVivoRom()) {
                showToast("在【设置】-【权限管理】中为应用开启“悬浮窗”权限，直播购买两不误~");
                toWebActivity(false, link);
            } else {
                //去开启悬浮窗功能
                showPermissionHintDialog(link);
            }
        }
    }

    /**
     * Allow stores the link and opens the permission settings page instead of the link. Deny, or
     * any other dismissal before Allow, opens the link without the tiny window.
     */
    private void showPermissionHintDialog(final String link) {
        new AlertDialog.Builder(context())
                .setTitle("是否允许在小窗口中继续直播")
                .setMessage("即将离开直播页，若希望直播继续播放，请开启权限")
                .setPositiveButton("允许", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        isToPermissionPage = true;
                        mNextWebUrl = link;
                        FloatWindowManager.getInstance().toPermissionPage(LiveOperateActivity.this);
                    }
                })
                .setNegativeButton("放弃", null)
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        if (!isToPermissionPage) {
                            toWebActivity(false, link);
                        }
                    }
                }).show();
    }

    private void toWebActivity(boolean hasPermission, String nextWebUrl) {
        // Empty or null links are ignored, and offline only a toast is shown.
        if (TextUtils.isEmpty(nextWebUrl)) {
            return;
        }
        if (NetworkUtils.isConnected()) {
            // Tiny-window play needs both the permission and a stream that is still playing at
            // this moment.
            mToFloatWindowPlayFlag = (hasPermission && isShowFloatWindowState());
            if (mToFloatWindowPlayFlag) {
                preFlag = true;
                //需要小窗播放,但是页面可能还没走到onstop，所以加个延迟500
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // If the live page is still on top after the delay, nothing opened over it
                        // and the stream stays in normal mode.
                        if (!isInLiveActivity()) {
                            tinyPlay();
                        }
                        preFlag = false;
                    }
                }, 500);
            }
            //判断前缀是否是自定义之后，再拉起web页
            if (nextWebUrl.startsWith("cloudclass:")) {
                // Links with the cloudclass: scheme go to the in-app protocol router; any other
                // string goes to the web page.
                Router.executorProtocol(nextWebUrl);
            } else {
                Router.goToWebPage(nextWebUrl, "");
            }
            // The goods sheet closes so it is gone when the user comes back.
            if (listDialog != null && listDialog.isVisible()) {
                listDialog.dismissAllowingStateLoss();
            }
        } else {
            showToast(getResources().getString(R.string.network_toast_error_message));
        }
    }

    /**
     * Checks only the live player, so review playback never leads to the tiny window.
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
    public void downloadInfo(LiveReviewPlayerInfoBean playerInfoBean, boolean downloadClickStatus) {
        // Stores the review download record, stamps it with the current user and the channel, then
        // requests course info with the same click flag.
        downloadBean = playerInfoBean;
        playerInfoBean.setUserId(CommunicationSp.getUserId());
        playerInfoBean.setChannelId(channelId);
        getPresenter().getLiveReviewCourseInfo(liveNumberId, downloadClickStatus);
    }

    @Override
    public void downloadCourseInfo(LiveReviewCourseBean liveReviewCourseBean, boolean downloadClickStatus) {
        // Ignored until downloadInfo has stored a record. Fills the record's lecture, name,
        // course, subject and sort (the course start time), records whether the review is free,
        // and starts the download only when the request came from a click.
        if (downloadBean != null) {
            isReViewFree = liveReviewCourseBean.getIsFree();
            downloadBean.setLiveNumberId(liveReviewCourseBean.getLiveNumberId());
            downloadBean.setName(liveReviewCourseBean.getLiveNumberName());
            downloadBean.setLiveCourseId(liveReviewCourseBean.getLiveCourseId());
            downloadBean.setSSubjectId(liveReviewCourseBean.getsSubjectId());
            downloadBean.setSort(liveReviewCourseBean.getStartTime());
            if (downloadClickStatus) {
                checkDownloadStatus();
            }
        }
    }

    @Override
    public void startPlay(String title, PlayerInfoBean playerInfoBean, final int liveStatus, boolean isMp3) {
        this.title = title;
        infoBean = playerInfoBean;
        // The live player is configured only for liveStatus 1; for any other status only the title
        // and info are kept for a later livePlay.
        player.setLiveType(10002);
        if (liveStatus == 1) {
            // MP3 mode needs both the isMp3 argument and the presenter's default check.
            if(isMp3&&getPresenter().checkDefaultMp3()){
                player.setMp3(true);
            }
            // Marks the player as configured, so later livePlay calls only resume.
            isLivePlayerInit = true;
            player.setTitle(title);
            player.setPlayInMobile(true);
            player.setPlayerInfoBean(playerInfoBean);
            player.setCallback(new PlayerInfoCallbackAdapter() {
                @Override
                public void backPress() {
                    // The player's own back button goes through the same leave confirmation as the
                    // system back key.
                    backPressDialog();
                }
            });
            player.setListener(new PlayerEventAdapter() {
                @Override
                public void onPrepared() {
                    // liveStatus is the captured parameter, not the field; on preparation the
                    // watch-time loop is started.
                    if (liveStatus == 1) {
                        handler.removeMessages(LIVE_LOG_MSG);
                        handler.sendEmptyMessageDelayed(LIVE_LOG_MSG, LOG_DELAY_TIME);
                    } else {
                        player.pause();
                    }
                }

                @Override
                public void onError(int what, int extra, Throwable error) {
                    super.onError(what, extra, error);
                    handler.removeMessages(LIVE_LOG_MSG);
                }

                @Override
                public void getPlayerInfo(Map<String, String> map) {
                    super.getPlayerInfo(map);
                    if (chatFragment != null) {
                        // Forwards full-screen changes to the chat fragment and keyboard listener;
                        // other player events give -1 and are ignored.
                        int playerState = getPlayerState(map);
                        if (playerState != -1) {
                            chatFragment.setScreenMode(playerState);
                            if (softKeyBoardListener != null) {
                                softKeyBoardListener.setScreenMode(playerState);
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * Scans for the EVT_ACTION entry: onEnterFullScreen gives 1, onEnterNormalScreen gives 0, and
     * any other value, or no such key, gives -1.
     */
    private int getPlayerState(Map<String, String> map) {
        for (Map.Entry<String, String> entry : map.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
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
        vodPlayer.setPlayerType(10007);
        // startTime is in seconds and the player takes milliseconds, so 90 becomes 90000.
        vodPlayer.setLiveReviewLastPosition(startTime * 1000);
        vodPlayer.setTitle(channelName);
        vodPlayer.setLiveReviewCourseId(liveCourseId);
        vodPlayer.setLiveReviewLectureId(liveNumberId);
        vodPlayer.setViewEventListener(new VodController.PlayerViewEventListener() {
            @Override
            public void onButtonClick(int id) {
                switch (id) {
                    case 20008://点击下载按钮
                        // While isReViewFree is still -1, the download button does nothing.
                        if (isReViewFree == 1) {
                            showToast("公开课回放暂不支持下载哦~~");
                        } else if (isReViewFree == 0) {
                            // In player screen mode 2 the download starts here; in other modes the
                            // download picker page opens.
                            if (vodPlayer.getPlayerScreen() == 2) {
                                checkDownloadStatus();
                            } else {
                                Router.goToDownloadMore(0x02, examId, liveCourseId);
                            }
                        }
                        break;
                }
            }
        });
        vodPlayer.setPlayerInfoCallback(new PlayerInfoCallbackAdapter() {
            @Override
            public String getVideoId() {
                // The review video is looked up by the channel id.
                return channelId;
            }

            @Override
            public void backPress() {
                finish();
            }

        });
        vodPlayer.getPlayInfo();
    }

    private void checkDownloadStatus() {
        // With a stored record the download starts at the quality saved in settings. Without one,
        // the click flag is cleared and download info is requested as a click, whose reply through
        // downloadInfo and downloadCourseInfo can call this again once the record exists.
        if (downloadClickStatus) {
            if (downloadBean != null) {
                //已有下载信息时直接下载
                downloadBean.setClarity(CommunicationSp.getDownloadQuality());
                DownloadManager.Companion.getCourseWareDownloader().download(downloadBean, null);
            } else {
                downloadClickStatus = false;
                getPresenter().getLiveReviewDownloadInfo(channelId, true);
            }
        }
    }

    /**
     * 刷新课节信息
     *
     * @param liveNumberName
     * @param liveNumberId
     */
    @Override
    public void refreshUserInfo(String liveNumberName, String liveNumberId) {
        if (chatFragment != null) {
            chatFragment.refreshUserInfo(liveNumberName, liveNumberId);
        }
    }

    /**
     * Time of the last study-log post. It starts at 0, so the first connected call posts.
     */
    private long postLogTime;
    /**
     * True while the live player is in the tiny window; set by tinyPlay and cleared by normalPlay.
     */
    private boolean flag;
    /**
     * Set only when onStart resumes a live stream; onStop compares the stop time against it.
     */
    private long onStartTime;
    private long onPauseTime;

    @Override
    public void receiveAudioCallPushStartVoice(String roomInfo) {

    }

    @Override
    public void receiveAudioCallPushStartResponder(String roomInfo) {

    }

    @Override
    public void receiveAudioCallPushStopVoice(String roomInfo) {

    }

    @Override
    public void receiveAudioCallPushStopResponder(String roomInfo) {

    }

    @Override
    public void receiveVideoCallPushStartVoice(String roomInfo) {

    }

    @Override
    public void receiveVideoCallPushStartResponder(String roomInfo) {

    }

    @Override
    public void receiveVideoCallPushStopVoice(String roomInfo) {

    }

    @Override
    public void receiveVideoCallPushStopResponder(String roomInfo) {

    }

    @Override
    public void receiveOtherUserCallPushResponderSuccess(String roomInfo, String userId, String userIcon, String userName) {
    }

    @Override
    public void receiveOtherUserCallPushVoiceSuccess(String roomInfo, String userId, String userIcon, String userName) {

    }

    @Override
    public void sendGiftResult(String logo, int giftType, int liveType) {
    }

    /**
     * IM 登录成功后加载聊天页，未开播时同时加载直播信息页
     */
    @Override
    public void showImSuccess(String liveNumberId, String liveNumberName) {
        // Review mode gets no chat fragment, and the top bar is hidden.
        if (!isNormal) {
            lltopContent.setVisibility(View.GONE);
            return;
        }
        // The fragment receives the current mute state and the presenter's IM user id.
        chatFragment = LiveChatOperateFragment.newInstance(liveNumberId, mIsGag, liveNumberName, isNormal, getPresenter().getImUserId());
        chatFragment.setShareClickListener(this);
        chatFragment.setOnGoodsClickListener(new LiveChatOperateFragment.OnGoodsClickListener() {
            @Override
            public void onDefautGoodClick(LiveGoodsListBean.GoodsBean goodsBean) {
                onGoodsClick(goodsBean);
                AnalyticsManager.getInstance().traceClickEvent("b-live-detail.pop.$", "liveId", LiveOperateActivity.this.liveNumberId,
                        "actionUrl", goodsBean.getGoodsLinkUrl());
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
        FragmentManager supportFragmentManager = LiveOperateActivity.this.getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = supportFragmentManager.beginTransaction();
        FragmentTransaction replace = fragmentTransaction.replace(R.id.fram_foreground, chatFragment);
        // The info fragment is added only before the live starts, with the live data,
        // appointStatus, liveName and the liveDetailBean from setFreeInfo as they are now.
        if (!getPresenter().isLiveStart()) {
            operateInfoFragment = LiveOperateInfoFragment.Companion.newInstance(getPresenter().getLiveData(),this.liveNumberId,appointStatus,liveName,liveDetailBean);
            replace = replace.replace(R.id.fram_unstart, operateInfoFragment);
            unStartLayout.setVisibility(View.VISIBLE);
        } else {
            unStartLayout.setVisibility(View.GONE);
        }
        // commitAllowingStateLoss avoids the state-loss exception if state was already saved, and
        // executePendingTransactions attaches the fragments at once.
        replace.commitAllowingStateLoss();
        supportFragmentManager.executePendingTransactions();
    }

    @Override
    public void setFreeInfo(LiveDetailBean liveDetailBean) {
        this.liveDetailBean = liveDetailBean;
    }

    @Override
    public void showGiftView() {
        // The QR dialog needs live data, its QR info and a non-empty QR URL; otherwise a toast
        // says there is none.
        if (getPresenter().getLiveData() != null && getPresenter().getLiveData().getQrcodeInfo() != null && !TextUtils.isEmpty(getPresenter().getLiveData().getQrcodeInfo().getQrcodeUrl())) {
            showQrCodeDialog(getPresenter().getLiveData().getQrcodeInfo().getQrcodeTitle(), getPresenter().getLiveData().getQrcodeInfo().getQrcodeUrl(), getPresenter().getLiveData().getQrcodeInfo().getWechatId());
        } else {
            showToast("暂无二维码数据");
        }
    }

    @Override
    public void shareBtClick() {
        ChannelInfo.ShareInfoBean shareInfoBean = getPresenter().getLiveData().getShareInfo();
        if (shareInfoBean != null) {
            Router.startShareForResult("0", shareInfoBean.getShareTitle(), shareInfoBean.getShareDescription(), shareInfoBean.getShareImageUrl(), shareInfoBean.getShareLink());
        }
    }

    @Override
    public void resetTouchY() {
        // 0 fails the lower bound in isInArea, so the next ACTION_UP toggles nothing unless a new
        // ACTION_DOWN records a Y.
        y = 0;
    }

    @Override
    public void isHideNumber(boolean isHide) {
        tvMemberNums.setVisibility(isHide ? View.INVISIBLE : View.VISIBLE);
    }

    @Override
    public void onKeyboardShow(boolean isShow) {
        ishow = isShow;
        if (chatFragment != null) {
            chatFragment.ishow(isShow);
        }
    }

    @Override
    public void isGag(boolean isGag) {
        // The state is always updated; only the toast is skipped while the requested orientation
        // is landscape.
        mIsGag = isGag;
        if (!isFullScreen()) {
            showToast(mIsGag ? "您已经被禁言" : "您已经被解禁");
        }
    }

    @Override
    public void chatOffline() {
        ((IKickOut) Utils.getApp()).kickOut(-7);
    }

    @Override
    public void showQrCodeDialog(String qrcodeTitle, String qrcodeUrl, String chatId) {
        new Dialog.Builder(getSupportFragmentManager())
                .setLayoutRes(R.layout.live_qrcode_dialog_operate)
                .addOnClickListener(R.id.img_qrCode, R.id.ll_bottom)
                .setDimAmount(0f)
                .setScreenWidthAspect(0.9f)
                .setGravity(Gravity.BOTTOM)
                .setOnBindViewListener(new OnBindViewListener() {
                    @Override
                    public void bindView(BindViewHolder holder) {
                        ImageView img_qrCode = (ImageView) holder.getView(R.id.img_qrCode);
                        ILFactory.getLoader().loadNet(img_qrCode, qrcodeUrl);
                    }
                }).setOnViewClickListener(new OnViewClickListener() {
            @Override
            public void onViewClick(BindViewHolder holder, View v, Dialog dialog) {
                int id = v.getId();
                if (id == R.id.ll_bottom) {
                    dialog.dismissAllowingStateLoss();
                } else if (id == R.id.img_qrCode) {
                    openWX(chatId);
                }
            }
        })
                .create()
                .show();
    }

    /**
     * 打开微信
     */
    private void openWX(String account) {
        ClipboardManager clipboard = (ClipboardManager)getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("Label", account);
        clipboard.setPrimaryClip(clip);
        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("weixin://"));
        List<ResolveInfo> resolveinfoList = getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        if (resolveinfoList.size() > 0) {
            showToast("微信号已复制打开微信添加");
            AppUtils.launchAppByUrl(this,"weixin://");
        } else {
            showToast("请下载手机微信客户端");
        }
    }

    private void tinyPlay() {
        if (isNormal) {
            // flag tells onStart, onStop, setDecPlayerStatus and the network observer that the
            // stream is in the tiny window.
            flag = true;
            player.setTinyWindowLayout(R.layout.live_tiny_operate);
            player.enterTinyScreen(1);
        }
    }

    private void normalPlay() {
        if (isNormal) {
            flag = false;
            player.enterNormalScreen();
            // Only a running live (status 1) resumes on return to normal size.
            if (liveStatus == 1) {
                player.resumePlay();
            }
        }
    }

    @Override
    protected void onStart() {
        // Clears the tiny-window tag set in onStop. The first start after onCreate only clears
        // isFirstIn. Later starts restore a tiny window to normal, or resume a running live with
        // its watch-time loop; in review mode the VOD player resumes. Exceptions are logged, not
        // thrown.
        super.onStart();
        try {
            if (isNormal) {
                player.setTinyWindowTag(false);
            }
            if (!isFirstIn) {
                if (isNormal) {
                    if (flag) {
                        normalPlay();
                    } else if (liveStatus == 1) {
                        onStartTime = System.currentTimeMillis();
                        handler.removeMessages(LIVE_LOG_MSG);
                        handler.sendEmptyMessageDelayed(LIVE_LOG_MSG, LOG_DELAY_TIME);
                        player.resumePlay();
                    }
                } else {
                    vodPlayer.resumePlay();
                }
            } else {
                isFirstIn = false;
            }
        } catch (Exception e) {
            L.v(TAG, e.toString());
        }
    }

    @Override
    protected void onStop() {
        // In live mode the stream keeps playing while it is in or entering the tiny window (flag
        // or preFlag). Otherwise it pauses and posts the study log, unless the stop comes within
        // 300 ms of the last onStart resume; onStartTime is 0 before any such resume, so the check
        // passes.
        super.onStop();
        if (isNormal) {
            player.setTinyWindowTag(true);
            if (!flag && !preFlag) {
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

    /**
     * 界面销毁时销毁播放器
     */
    @Override
    protected void onDestroy() {
        // Clears the call-event callback and the network observer first, so neither reaches this
        // page while the players are released.
        TelephoneCallReceiver.setCallEventCallback(null);
        NetStateChangeReceiver.unregisterObserver(netStateChangeObserver);
        closeGoodsList();
        playerRelease();
        // Drops all pending messages and runnables: the watch-time loop, the delayed tiny play and
        // the delayed finish from the rating sheet.
        handler.removeCallbacksAndMessages(null);
        //直播模式下上报学习日志
        if (isNormal) {
            // Only live mode posts a study log here; the learn record upload below runs in both
            // modes.
            postStudyLog();
        }
        uploadLearnRecord();
        PlayerProviderImpl.getHttpProxyCacheServer().shutdown();
        // softKeyBoardListener is created in initView, so it is non-null once onCreate has
        // finished.
        softKeyBoardListener.releaseListener();
        super.onDestroy();
    }

    private void uploadLearnRecord() {
        LearnRecordProvider learnRecordProvider = (LearnRecordProvider) ARouter.getInstance().build("/player/course_provider").navigation();
        if (ObjectUtils.isNotEmpty(learnRecordProvider)) {
            learnRecordProvider.uploadLiveReviewLearnRecord();
        }
    }

    private void postStudyLog() {
        long currentTimeMillis = System.currentTimeMillis();
        // Posts only when connected and more than 5000 ms after the last post, and postLogTime
        // moves only on a post; a second call 3000 ms after a post is dropped.
        if (NetworkUtils.isConnected() && currentTimeMillis - postLogTime > LOG_DELAY_TIME) {
            LiveLogProvider liveLogProvider = (LiveLogProvider) ARouter.getInstance().build("/live/live_post_log").navigation();
            if (liveLogProvider != null) {
                liveLogProvider.postLiveLog();
            }
            postLogTime = currentTimeMillis;
        }
    }

    @Override
    public void onBackPressed() {
        // The visible player sees the back press first; if its backPress returns true it has
        // handled it and nothing else happens.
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
        // Offline, the base no-network view is shown instead of reloading.
        if (NetworkUtils.isConnected()) {
            initData();
        } else {
            showNoNetwork("");
        }
    }

    private void updateWatchTime() {
        // Each tick writes one record of 5000 / 1000 = 5 s on an IO thread and queues the next
        // tick 5 s later, so the loop runs until removeMessages stops it.
        Single.just(LOG_DELAY_TIME)
                .subscribeOn(Schedulers.io())
                .subscribe(object -> {
                    LiveStudyLog studyLog = getStudyLog();
                    studyLog.setPlayDuration(object / 1000);
                    AllenexDataBase.getInstance().studyLogDao().insertLog(studyLog);
                });
        handler.sendEmptyMessageDelayed(LIVE_LOG_MSG, 5 * 1000);
    }

    private LiveStudyLog getStudyLog() {
        LiveStudyLog studyLog = new LiveStudyLog();
        studyLog.setAction("UploadPlayRecord");
        // channelId must be a decimal string, since Long.parseLong throws otherwise.
        studyLog.setChannelId(Long.parseLong(channelId));
        studyLog.setUserId(getPresenter().getImUserId());
        // Null or empty lecture and course ids are stored as empty strings.
        studyLog.setLectureId(TextUtils.isEmpty(liveNumberId) ? "" : liveNumberId);
        studyLog.setCourseId(TextUtils.isEmpty(liveCourseId) ? "" : liveCourseId);
        studyLog.setUserStatus("Live_Exit");
        studyLog.setLiveStatus("Live");
        studyLog.setPlayDate(comeInTime / 1000);
        return studyLog;
    }

    /**
     * Holds the Activity weakly so queued messages do not keep a destroyed page alive. Messages
     * that arrive after collection are dropped, and ids other than LIVE_LOG_MSG are ignored.
     */
    public static class LiveLogHandler extends Handler {
        private WeakReference<LiveOperateActivity> activity;

        public LiveLogHandler(LiveOperateActivity activity) {
            this.activity = new WeakReference<LiveOperateActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            final LiveOperateActivity activity = this.activity.get();
            if (activity == null) {
                return;
            }
            switch (msg.what) {
                case LIVE_LOG_MSG:
                    activity.updateWatchTime();
                    break;
            }
        }
    }

    @Override
    public String teacherIcon() {
        return "";
    }

    /**
     * Controls only the review player; the live player is left as it is.
     */
    @Override
    public void pausePlayer() {
        if (vodPlayer != null && vodPlayer.isPlaying()) {
            vodPlayer.pausePlay();
        }
    }

    @Override
    public void resumePlayer() {
        // Resumes only a review player that is currently paused.
        if (vodPlayer != null && vodPlayer.isPause()) {
            vodPlayer.resumePlay();
        }
    }
}
