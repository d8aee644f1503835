/*
 * Plays course, live-review, teacher, public and simple videos inside a DaMediaPlayer view, with
 * an audio-only mode as an alternative. getPlayInfo either asks PlayerManager for the data source
 * or calls startPlay directly, and setPlayerInfo stores the PlayerInfoBean and calls startPlay.
 * startPlay either plays the first audio URL and starts Mp3PlayerService, or registers a URL
 * getter with the shared HttpProxyCacheServer; that server reports back through onSuccess, onError
 * and onCacheError. PlayerHandler runs three timed jobs: a progress save every 10 s, the watermark
 * loop and the hiding of the click-learn hint. The static coursePlayerType is shared by every
 * instance, and setPlayerType, setPlayerInfoCallback and the bean must be in place before
 * startPlay, which reads all three.
 */
package com.allenex.lib.player.vod;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.alibaba.android.arouter.launcher.ARouter;
import com.allenex.kaoqian.lib.communication.sp.CommunicationSp;
import com.allenex.lib.analytics.AnalyticsManager;
import com.allenex.lib.base.utils.AppUtils;
import com.allenex.lib.base.utils.EncryptUtils;
import com.allenex.lib.base.utils.L;
import com.allenex.lib.base.utils.NetworkUtils;
import com.allenex.lib.base.utils.ObjectUtils;
import com.allenex.lib.base.utils.TimeUtils;
import com.allenex.lib.base.utils.ToastUtils;
import com.allenex.lib.db.bean.PlayerInfoBean;
import com.allenex.lib.db.entity.CourseClickLearn;
import com.allenex.lib.db.entity.VideoProtect;
import com.allenex.lib.hls.cache.HttpProxyCacheServer;
import com.allenex.lib.hls.cache.ProxyCacheException;
import com.allenex.lib.hls.cache.bean.LogInfo;
import com.allenex.lib.hls.cache.download.DownloadManager;
import com.allenex.lib.hls.cache.download.IM3u8Getter;
import com.allenex.lib.hls.cache.download.OnParseM3u8Listener;
import com.allenex.lib.player.R;
import com.allenex.lib.player.bean.PlayerInfoCallback;
import com.allenex.lib.player.provider.PlayerProviderImpl;
import com.allenex.lib.player.widget.Mp3PlayerService;
import com.allenex.lib.player.widget.ParameterUtil;
import com.allenex.lib.player.widget.PlayerConfig;
import com.allenex.lib.player.widget.VideoProtectView;
import com.allenex.lib.router.Router;
import com.allenex.lib.router.provider.PlayerProvider;
import com.example.asd.playerlib.player.DaMediaPlayer;
import com.example.asd.playerlib.player.DaMediaSource;
import com.example.asd.playerlib.player.LogRecord;
import com.example.asd.playerlib.util.Util;
import com.google.android.exoplayer2.ParserException;
import com.google.android.exoplayer2.upstream.FileDataSource;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Also acts as the proxy server's download listener, so cache failures reach onCacheError; the
 * constructor registers it with setOnM3u8DownloadListener.
 */
public class VodPlayer extends DaMediaPlayer implements DownloadManager.OnM3u8DownloadListener {
    /**
     * A PLAYER_MSG_PROTECT message carries a Long timestamp in obj, and PlayerHandler shows the
     * watermark only if at least 2000 ms have passed since that time.
     */
    private static final int PLAYER_MSG_PROTECT = 30001;
    /**
     * While a PLAYER_MSG_CLICK message is queued, the click-learn hint counts as on screen; the
     * queued message itself is the visibility flag that setClickLearnVisible and onSeekComplete
     * test.
     */
    private static final int PLAYER_MSG_CLICK = 30002;
    public static final int PLAYER_MSG_SWITCH_TEACHER = 30003;

    /**
     * Player type values; setPlayerType stores one and passes it on to the controller, and most
     * branches below compare against COURSE_PLAYER or the two live-review values.
     */
    public static final int TEACHER_PLAYER = 10001;
    public static final int PUBLIC_PLAYER = 10002;
    public static final int KNOWLEDGE_PLAYER = 10003;
    public static final int LIVE_REVIEW_PLAYER_NORMAL_SCREEN = 10004;
    public static final int COURSE_PLAYER = 10000;
    public static final int BOOK_ANALYSIS_PLAYER = 10005;
    public static final int SIMPLE_PLAYER = 10006;
    public static final int LIVE_REVIEW_PLAYER_FULL_SCREEN = 10007;

    /**
     * The handler holds only a weak reference back to this view; release and the completion of a
     * course or live review remove all of its pending messages.
     */
    private PlayerHandler handler = new PlayerHandler(this);
    //课程播放类型：100001 片头，100002 正片，100003 片尾
    public static int coursePlayerType = 100002;
    private int playerType = COURSE_PLAYER;
    /**
     * Field initialisers run after the super constructor, so the controller that the parent builds
     * is already present when this cast runs and when the constructor body uses it.
     */
    private VodController controller = (VodController) getMediaController();
    /**
     * Set by enterTinyScreen and cleared by enterNormalScreen; onSuccess reads it to put a
     * reloaded source back into screen state 3.
     */
    private boolean isTinyScreen;
    private String title;
    private VideoProtectView videoProtectView;
    private HttpProxyCacheServer httpProxyCacheServer;
    /**
     * URLs of the current source, rebuilt on every startPlay and by the cache getter; the error
     * reports send it, or a placeholder list when it is empty.
     */
    private List<String> playList;
    /**
     * Most of startPlay, getUnique and the error paths read this bean without checking it, so it
     * has to be set through setPlayerInfo before any of them run.
     */
    private PlayerInfoBean playerInfoBean;
    private int courseType;
    private boolean enableSubtitle;
    private CourseClickLearn clickLearn;
    private boolean mp3Play;
    /**
     * This exact Intent instance works as a token: release nulls it under the same lock that the
     * background start checks, so a start still waiting after release never launches the service.
     */
    private Intent mp3BackgroundPlayService;
    private PlayerInfoCallback callback;
    private PlayerManager playerManager;
    private LinearLayout vodPlayerGuideLayout;
    /**
     * Id of the lecture that startPlay last played; startPlay compares against it to decide
     * whether to reset the segment back to the opening.
     */
    private String lastLectureId;
    /**
     * Lock state saved when a main segment (or a non-course video) completes, and restored when a
     * reload happens in full screen; enterNormalScreen resets it to false.
     */
    private boolean lastLockStatus;
    /**
     * Last error code; onStatePrepared clears it to "" and the error callbacks fill it in.
     */
    private String errorCode;
    private String liveReviewLectureId;
    private String liveReviewCourseId;
    private long liveReviewLastPosition;
    private QRCodeInfoCallback codeInfoCallback;
    private String switchTeacherData;

    public static final int PLAYER_SHARE_QQ = 20001;
    public static final int PLAYER_SHARE_QZONE = 20002;
    public static final int PLAYER_SHARE_WX = 20003;
    public static final int PLAYER_SHARE_PYQ = 20004;
    public static final int PLAYER_SHARE_WB = 20005;
    public static final int PLAYER_BUTTON_NEXT = 20006;
    public static final int PLAYER_BUTTON_SETTING = 20007;
    public static final int PLAYER_BUTTON_DOWNLOAD = 20008;
    public static final int PLAYER_BUTTON_CLICK_LEARN = 20009;
    public static final int PLAYER_BUTTON_ADD_STAR = 20010;
    public static final int PLAYER_BUTTON_CANCEL_STAR = 20011;
    public static final int PLAYER_BUTTON_SHARE = 20012;
    /**
     * How long, in milliseconds, a click-learn hint stays up before PlayerHandler hides it.
     */
    private static final int PLAYER_TIME_CLICK = 8000;

    /**
     * Connects this view to the shared proxy cache server, stamps the current user id on it and
     * registers the view as its listener before any playback starts.
     */
    public VodPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);

        //设置播放器类型
        controller.setPlayerType(playerType);
        httpProxyCacheServer = PlayerProviderImpl.getHttpProxyCacheServer();
        httpProxyCacheServer.setUserId(CommunicationSp.getUserId());
        httpProxyCacheServer.setOnM3u8DownloadListener(this);
        httpProxyCacheServer.checkM3u8(true);
        playerManager = new PlayerManager(this);

        controller.setSpeedList(Arrays.asList(getResources().getStringArray(R.array.player_speed)));
        //获取默认的显示设置
        setPlayerDisplay(CommunicationSp.getPlayerDisplay());
        // Controller button events; each star action and the click-learn jump needs a network
        // connection and shows a toast when there is none.
        controller.addViewEventListener(event -> {
            switch (event) {
                case PLAYER_BUTTON_CANCEL_STAR:
                    if (NetworkUtils.isConnected()) {
                        playerManager.cancelCourseCollect();
                    } else {
                        ToastUtils.showShort(R.string.network_toast_error_message);
                    }
                    break;
                case PLAYER_BUTTON_ADD_STAR:
                    if (NetworkUtils.isConnected()) {
                        playerManager.addCourseCollect();
                    } else {
                        ToastUtils.showShort(R.string.network_toast_error_message);
                    }
                    break;
                case PLAYER_BUTTON_CLICK_LEARN:
                    // The hint is hidden, and its pending timer cancelled, before navigating,
                    // whether or not the network is up.
                    setClickLearnVisible(false);
                    if (NetworkUtils.isConnected()) {
                        // Uses the clickLearn saved by showClickLearn when the hint was shown,
                        // together with the current lecture from the callback.
                        Router.goToCourseClickLearn(callback.getLecture().getId(), clickLearn.getClickLearningId(), clickLearn.getClickLearningContents());
                    } else {
                        ToastUtils.showShort(R.string.network_toast_error_message);
                    }
                    break;
                // Switches between audio and video. The first branch covers leaving audio mode,
                // and a downloaded live review, which is refused below.
                case 200005:
                    //音频与视频播放切换
                    if (mp3Play || ((playerType == LIVE_REVIEW_PLAYER_NORMAL_SCREEN|| playerType == LIVE_REVIEW_PLAYER_FULL_SCREEN) && isLocalFile()) ) {
                        // With mp3Play false, this branch can only be reached for a local
                        // live-review file, so the switch to audio is refused and the mode stays
                        // as it is.
                        if (!mp3Play && (playerType == LIVE_REVIEW_PLAYER_NORMAL_SCREEN || playerType == LIVE_REVIEW_PLAYER_FULL_SCREEN) && isLocalFile()){
                            ToastUtils.showShort("下载后不支持音频听课哦~");
                            return;
                        }
                        mp3Play = !mp3Play;
                        startPlay();
                        controller.setMp3Checked(mp3Play);
                    } else {
                        // Audio mode is entered only when the bean has a non-empty list of audio
                        // URLs; otherwise a toast is shown and the mode is unchanged.
                        if (ObjectUtils.isEmpty(playerInfoBean) || ObjectUtils.isEmpty(playerInfoBean.getAudio()) || ObjectUtils.isEmpty(playerInfoBean.getAudio().getCif())) {
                            ToastUtils.showShort("暂无音频资源");
                        } else {
                            mp3Play = !mp3Play;
                            startPlay();
                            controller.setMp3Checked(mp3Play);
                        }
                    }
                    break;
                case 200007:
                    //字幕开关
                    setEnableSubtitle(!enableSubtitle);
                    break;
                case 200008:
                    backPress();
                    break;
            }
        });
    }

    public VodPlayer(Context context) {
        this(context, null);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.vod_player_layout;
    }

    @Override
    public void init() {
        // Runs after the parent's init, so the watermark and guide views exist once inflation is
        // done; tapping the guide just hides it.
        super.init();
        videoProtectView = findViewById(R.id.media_video_protect);
        vodPlayerGuideLayout = findViewById(R.id.vod_player_guide_land_layout);
        vodPlayerGuideLayout.setOnClickListener(v -> vodPlayerGuideLayout.setVisibility(GONE));
    }

    public void setPlayerInfoCallback(PlayerInfoCallback callback) {
        this.callback = callback;
    }

    /**
     * Restarts playback only when the controller's selected clarity index differs from the bean's,
     * and saves that clarity label as the preferred quality first.
     */
    public void changeClarity() {
        if (playerInfoBean.getClarityIndex() != controller.currentClarity) {
            playerInfoBean.setClarityIndex(controller.currentClarity);
            CommunicationSp.setPlayQuality(controller.getClarityList().get(controller.currentClarity));
            startPlay();
        }
    }

    @Override
    public boolean backPress() {
        // Outside screen state 1, the key is used up: it does nothing while the controller is
        // locked, and otherwise returns to normal screen. In state 1 with the full-screen flag
        // set, the state is moved to 2 before leaving full screen. Only in the remaining case does
        // the callback hear about it, and false tells the caller to handle the back press itself.
        if (getPlayerScreen() != 1) {
            if (controller.isLock()) {
                return true;
            } else {
                enterNormalScreen();
                return true;
            }
        } else {
            if (isFullScreen()) {
                setPlayerScreen(2);
                enterNormalScreen();
                return true;
            }
            if (ObjectUtils.isNotEmpty(callback)) {
                callback.backPress();
            }
            return false;
        }

    }

    @Override
    public void onStatePrepared() {
        super.onStatePrepared();

        errorCode = "";
        if (playerType == COURSE_PLAYER && coursePlayerType == 100002) {
            seekTo(playerManager.getStartTime());
            handler.sendEmptyMessageDelayed(300001, 10000);
            VideoProtect videoProtect = playerManager.getVideoProtect();
            if (ObjectUtils.isNotEmpty(videoProtect)) {
                // The watermark view is prepared from the protect record's zip path and ids before
                // the display switch is checked.
                videoProtectView.initView(CommunicationSp.getUserId() + "4",
                        videoProtect.getZipFilePath(),
                        videoProtect.getCourseId(), videoProtect.getMaterialId());
                if (videoProtect.getDisplaySwitch().equals("1")) {
                    if (!handler.hasMessages(PLAYER_MSG_PROTECT)) {
                        // The timestamp 0L makes PlayerHandler's 2000 ms check pass at once, so
                        // the first watermark appears right away; hasMessages prevents a second
                        // loop from starting.
                        handler.obtainMessage(PLAYER_MSG_PROTECT, 0L).sendToTarget();
                    }
                }
            }
            controller.setSpeed(CommunicationSp.getCoursePlaySpeed(callback.getLecture().getCourseId()));
        } else if (playerType == LIVE_REVIEW_PLAYER_NORMAL_SCREEN || playerType == LIVE_REVIEW_PLAYER_FULL_SCREEN) {
            seekTo(playerManager.getStartTime());
            handler.sendEmptyMessageDelayed(300001, 10000);
            controller.setSpeed("1.0");
        } else {
            controller.setSpeed("1.0");
        }
        // Applied again here because whether subtitles can show depends on coursePlayerType, which
        // may have changed with the new source.
        setEnableSubtitle(enableSubtitle);
    }

    /**
     * Saves course or live-review progress, then queues itself again for 10 s later, so saving
     * repeats until the handler's messages are removed.
     */
    private void studyLogMessage() {
        if (playerType == COURSE_PLAYER && coursePlayerType == 100002) {
            playerManager.insertOrUpdateCourseRecord();
        } else if (playerType == LIVE_REVIEW_PLAYER_NORMAL_SCREEN || playerType == LIVE_REVIEW_PLAYER_FULL_SCREEN) {
            playerManager.insertOrUpdateLiveReviewRecord();
        }
        handler.sendEmptyMessageDelayed(300001, 10000);
    }

    @Override
    public void release() {
        // Progress is saved before the parent releases the engine, while the current position can
        // still be read.
        if (playerType == COURSE_PLAYER && coursePlayerType == 100002) {
            playerManager.insertOrUpdateCourseRecord();
        } else if (playerType == LIVE_REVIEW_PLAYER_NORMAL_SCREEN || playerType == LIVE_REVIEW_PLAYER_FULL_SCREEN) {
            playerManager.insertOrUpdateLiveReviewRecord();
        }
        super.release();
        handler.removeCallbacksAndMessages(null);
        // Same lock as the background service start in startPlay, so stopping the service and
        // nulling the token cannot interleave with that start.
        synchronized (this) {
            if (ObjectUtils.isNotEmpty(mp3BackgroundPlayService)) {
                getContext().stopService(mp3BackgroundPlayService);
                mp3BackgroundPlayService = null;
            }
        }
    }

    @Override
    public long getCurrentPosition() {
        long position = super.getCurrentPosition();
        showClickLearn(position);
        if (playerType == COURSE_PLAYER && coursePlayerType == 100002 && getSubtitleView() != null && getSubtitleView().getVisibility() == VISIBLE) {
            getSubtitleView().notifyRefreshUI(position);
        }
        return position;
    }

    /**
     * Nothing is shown while paused (state 4, see isPause) or once playback is more than 1 s past
     * the last click-learn point. A point matches only when TimeUtils.getStringMills(position)
     * equals its stored time string exactly. Each match restarts the 8000 ms hide timer. Any
     * exception from parsing or lookup is swallowed, so a bad entry only suppresses the hint.
     */
    private void showClickLearn(long position) {
        if (playerType == COURSE_PLAYER && !ObjectUtils.isEmpty(playerManager.getCourseClickLearns())) {
            if (getPlayerState() == 4) {
                return;
            }

            //没有点击学习
            if (position - TimeUtils.getLongMills(playerManager.getCourseClickLearns().get(playerManager.getCourseClickLearns().size() - 1).getClickLearningTime()) > 1000) {
                return;
            }
            try {
                for (int i = 0; i < playerManager.getCourseClickLearns().size(); i++) {
                    if (TimeUtils.getStringMills(position).equals(playerManager.getCourseClickLearns().get(i).getClickLearningTime())) {
                        clickLearn = playerManager.getCourseClickLearns().get(i);
                        controller.setClickLearnVisible(true, clickLearn);
                        playerManager.showClickLearningRecord(clickLearn.getClickLearningId());

                        if (handler.hasMessages(PLAYER_MSG_CLICK)) {
                            handler.removeMessages(PLAYER_MSG_CLICK);
                        }
                        handler.sendEmptyMessageDelayed(PLAYER_MSG_CLICK, PLAYER_TIME_CLICK);
                        break;
                    }
                }
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Showing only puts back a hint whose 8 s window is still running and does not restart the
     * timer; hiding cancels the timer and hides the hint only if that window is open.
     */
    public void setClickLearnVisible(boolean visible) {
        if (visible) {
            if (handler.hasMessages(PLAYER_MSG_CLICK)) {
                controller.setClickLearnVisible(true, clickLearn);
            }
        } else {
            if (handler.hasMessages(PLAYER_MSG_CLICK)) {
                handler.removeMessages(PLAYER_MSG_CLICK);
                controller.setClickLearnVisible(false, clickLearn);
            }
        }

    }

    /**
     * Non-simple players get their source through PlayerManager; a simple player starts straight
     * away with whatever bean is already set.
     */
    public void getPlayInfo() {
        if (playerType != SIMPLE_PLAYER) {
            playerManager.getPlayerDataSource();
        } else {
            startPlay();
        }
    }

    public boolean isPause() {
        return getPlayerState() == 4;
    }

    /**
     * The controller's clarity choices are updated from the bean before playback starts, so that
     * getUrls and getUnique index the same clarity list.
     */
    public void setPlayerInfo(PlayerInfoBean bean) {
        playerInfoBean = bean;
        controller.setClarity(bean.getClarity(), bean.getClarityIndex());
        startPlay();
    }

    public int getCourseType() {
        return courseType;
    }

    public void setCourseType(int courseType) {
        this.courseType = courseType;
    }

    @Override
    public void setSpeed(float speed) {
        super.setSpeed(speed);
        if (playerType == COURSE_PLAYER && ObjectUtils.isNotEmpty(callback.getLecture())) {
            CommunicationSp.setCoursePlaySpeed(speed + "", callback.getLecture().getCourseId());
        }
    }

    @Override
    public void resetTextureView() {
        if (mp3Play) {
            getMediaEngine().onSurfaceTextureAvailable(null, getWidth(), getHeight());
        } else {
            super.resetTextureView();
        }
    }

    /**
     * 发起播放
     */
    public void startPlay() {
        // The same list object is reused because the cache getter and the error reporting both
        // refer to the field.
        if (ObjectUtils.isNotEmpty(playList)) {
            playList.clear();
        } else {
            playList = new ArrayList<>();
        }

        // Mobile-data playback is allowed when either the stored setting or
        // PlayerConfig.mobilePlay is true.
        setPlayInMobile(CommunicationSp.getPlayMobileInNetwork() || PlayerConfig.mobilePlay);

        if (mp3Play) {
            // Audio always counts as the main segment, so progress saving and start-time restore
            // apply to it.
            coursePlayerType = 100002;
            if (ObjectUtils.isEmpty(playerInfoBean.getAudio()) || ObjectUtils.isEmpty(playerInfoBean.getAudio().getCif())) {
                //无音频资源
                mp3Play = false;
                // Falls back to video by calling itself with mp3Play false; that call takes the
                // video branch, so the recursion ends after one level.
                startPlay();
                controller.setMp3Checked(mp3Play);
                return;
            }
            DaMediaSource source = new DaMediaSource();
            source.setNames(title);
            // Only the first audio URL is played; any others in the list are ignored.
            source.setUrls(playerInfoBean.getAudio().getCif().get(0));
            playList.add(playerInfoBean.getAudio().getCif().get(0));
            setUp(source);
            if (playerType == COURSE_PLAYER && coursePlayerType == 100002) {
                playerManager.initCourseStartTime();
            } else if (playerType == LIVE_REVIEW_PLAYER_NORMAL_SCREEN || playerType == LIVE_REVIEW_PLAYER_FULL_SCREEN) {
                playerManager.initLiveReviewStartTime();
            }
            // When the reload happens in full screen, the lock is turned off for a course opening
            // or ending and restored from lastLockStatus otherwise.
            if (isFullScreen()) {
                setPlayerScreen(2);
                if (playerType == COURSE_PLAYER && coursePlayerType != 100002) {
                    controller.controller_lock.setChecked(false);
                } else {
                    controller.controller_lock.setChecked(lastLockStatus);
                }
            }
            Intent serviceIntent = new Intent(getContext(), Mp3PlayerService.class);
            mp3BackgroundPlayService = serviceIntent;
            // The service is started on an IO thread, and it starts only if the intent is still
            // the current token, meaning release has not run and no newer audio start has replaced
            // it.
            Observable.just(1).subscribeOn(Schedulers.io())
                    .subscribe(integer -> {
                        synchronized (VodPlayer.this) {
                            if (mp3BackgroundPlayService == serviceIntent) {
                                getContext().startService(serviceIntent);
                            }
                        }
                    });

        } else {
            // The segment resets only on the first play or on a lecture change. Example:
            // lastLectureId "a", current lecture "a", coursePlayerType 100003, so a clarity change
            // keeps playing the ending.
            if (ObjectUtils.isEmpty(lastLectureId) || !lastLectureId.equals(callback.getLecture().getId())) {
                if (playerInfoBean.isHasTitleVideo() && ObjectUtils.isNotEmpty(playerInfoBean.getVideoTitleUrl())) {
                    coursePlayerType = 100001;
                } else {
                    coursePlayerType = 100002;
                }
            }

            // The download manager is keyed by getUnique, so each lecture or video, clarity and
            // segment gets its own entry; the URLs are built only when the server calls getUrls.
            httpProxyCacheServer.addDownloadManager(getUnique(), new IM3u8Getter() {
                @Override
                public List<String> getUrls() {
                    // Cleared again because the server may call the getter on its own, separately
                    // from startPlay's clearing.
                    playList.clear();
                    // Course openings and endings use their own URLs; otherwise the list is chosen
                    // by the prefix of the selected clarity label. If no prefix matches a
                    // non-empty list, the list stays empty.
                    if (playerType == COURSE_PLAYER && coursePlayerType == 100001) {
                        playList.addAll(Arrays.asList(playerInfoBean.getVideoTitleUrl()));
                    } else if (playerType == COURSE_PLAYER && coursePlayerType == 100003) {
                        playList.addAll(Arrays.asList(playerInfoBean.getVideoTailUrl()));
                    } else if (ObjectUtils.isNotEmpty(playerInfoBean.getVideo().getCif()) && playerInfoBean.getClarity().get(playerInfoBean.getClarityIndex()).startsWith("流畅")) {
                        playList.addAll(playerInfoBean.getVideo().getCif());
                    } else if (ObjectUtils.isNotEmpty(playerInfoBean.getVideo().getSd()) && playerInfoBean.getClarity().get(playerInfoBean.getClarityIndex()).startsWith("标清")) {
                        playList.addAll(playerInfoBean.getVideo().getSd());
                    } else if (ObjectUtils.isNotEmpty(playerInfoBean.getVideo().getHd()) && playerInfoBean.getClarity().get(playerInfoBean.getClarityIndex()).startsWith("高清")) {
                        playList.addAll(playerInfoBean.getVideo().getHd());
                    }

                    // Any line setting other than the "线路1" label reverses the URL order, so the
                    // list is handed over from the other end.
                    if (!CommunicationSp.getPlayLine().equals("线路1")) {
                        Collections.reverse(playList);
                    }
                    // The user id is added to every path by ParameterUtil before the list is
                    // returned to the server.
                    return ParameterUtil.addUserIdOnPaths(playList, CommunicationSp.getUserId());
                }

                @Override
                public String getKey() {
                    return playerInfoBean.getEncryption();
                }
            }, new OnParseM3u8Listener() {
                @Override
                public void onSuccess(String url) {
                    // The parsed playlist URL is rewritten to the local proxy address, so the
                    // engine reads through the cache server.
                    String newUrl = httpProxyCacheServer.getProxyUrl(url);
                    DaMediaSource source = new DaMediaSource();
                    source.setUrls(newUrl);
                    source.setNames(title);

                    setUp(source);
                    if (playerType == COURSE_PLAYER && coursePlayerType == 100002) {
                        playerManager.initCourseStartTime();
                    } else if (playerType == LIVE_REVIEW_PLAYER_NORMAL_SCREEN || playerType == LIVE_REVIEW_PLAYER_FULL_SCREEN) {
                        playerManager.initLiveReviewStartTime();
                    }
                    if (isFullScreen()) {
                        setPlayerScreen(2);
                        if (playerType == COURSE_PLAYER && coursePlayerType != 100002) {
                            controller.controller_lock.setChecked(false);
                        } else {
                            controller.controller_lock.setChecked(lastLockStatus);
                        }
                    } else if (isTinyScreen) {
                        setPlayerScreen(3);

                    }
                }

                @Override
                public void onLog(LogInfo logInfo) {
                    L.i(logInfo.toString());
                }

                @Override
                public void onError(String s, ProxyCacheException e) {

                    // Saves the proxy's error code, shows the controller's error layout (type 2)
                    // and sends the segment tag, URLs and message to analytics.
                    errorCode = e.getErrorCode() + "";
                    ((VodController) getMediaController()).showErrorLayout(true, 2);

                    AnalyticsManager.getInstance()
                            .trackOperationEvent(e.getErrorCode() + "",
                                    errorCode, (playerType == COURSE_PLAYER ? playerInfoBean.getLectureId() : playerInfoBean.getVideoId()),
                                    ObjectUtils.isEmpty(playList) ? Arrays.asList("url is empty") : playList, "", getErrorMsg(e.getErrorCode() + "", s, "onError", e));
                }
            }, CommunicationSp.isPlayProxy());
        }

        // Recorded after the start is set up, so the next startPlay can compare against this
        // lecture; it needs a callback with a lecture.
        if (playerType == COURSE_PLAYER) {
            lastLectureId = callback.getLecture().getId();
        }
    }

    /**
     * MD5 of an identity string. Example: course lecture "L1" at clarity index 0 while on the
     * opening hashes "L1_<label>_100001", so each segment is cached separately. A simple player
     * hashes its first low-clarity URL; other players hash videoId plus the clarity label.
     */
    public String getUnique() {
        if (playerType == COURSE_PLAYER) {
            return EncryptUtils.encryptMD5ToString(playerInfoBean.getLectureId() + "_" + playerInfoBean.getClarity().get(playerInfoBean.getClarityIndex()) + "_" + coursePlayerType, "utf-8");
        } else if (playerType == SIMPLE_PLAYER) {
            return EncryptUtils.encryptMD5ToString(playerInfoBean.getVideo().getCif().get(0));
        } else {
            return EncryptUtils.encryptMD5ToString(playerInfoBean.getVideoId() + "_" + playerInfoBean.getClarity().get(playerInfoBean.getClarityIndex()), "utf-8");
        }
    }

    @Override
    public void onCacheError(String key, ProxyCacheException error) {
        Observable.just(1).subscribeOn(AndroidSchedulers.mainThread())
                .map(integer -> getErrorMsg(error.getErrorCode() + "", key, "onCacheError", error))
                .subscribe(errorMsg -> {
                    errorCode = error.getErrorCode() + "";

                    AnalyticsManager.getInstance()
                            .trackOperationEvent(errorCode,"1",
                                    (playerType == COURSE_PLAYER ? playerInfoBean.getLectureId() : playerInfoBean.getVideoId()),
                                    ObjectUtils.isEmpty(playList) ? Arrays.asList("url is empty") : playList, error.getUrl(), errorMsg);
                });
    }

    @Override
    public void onSeekComplete() {
        super.onSeekComplete();
        start();
        if (playerType == COURSE_PLAYER) {
            if (handler.hasMessages(PLAYER_MSG_CLICK)) {
                handler.removeMessages(PLAYER_MSG_CLICK);
                controller.setClickLearnVisible(false, null);
            }
        }
    }

    @Override
    public void enterFullScreen() {
        super.enterFullScreen();
        if (isFullScreen() && codeInfoCallback != null && codeInfoCallback.qrCodeVisible()) {
            controller.setQRCodeCourseLayoutVisible(true, codeInfoCallback.getQRCodeImage());
        }
        if (this.hasSubtitlePersmission() && CommunicationSp.visiblePlayerSubtitleGuideLand()) {
            vodPlayerGuideLayout.setVisibility(VISIBLE);
            CommunicationSp.setVisiblePlayerSubtitleGuideLand(false);
        }
    }

    @Override
    public void enterNormalScreen() {
        if (playerType == TEACHER_PLAYER || playerType == PUBLIC_PLAYER) {
            super.enterNormalScreen();
        } else {
            if (getPlayerScreen() == 3) {
                setPlayerScreen(1);
                Util.setRequestedOrientation(getContext(), getPlayerNormalScreenOrientation());

                LogRecord.d(this, "onEnterNormalScreen", Boolean.toString(true), null);

                setFullScreen(false);
            } else {
                super.enterNormalScreen();
            }
            isTinyScreen = false;
        }
        if (codeInfoCallback != null)
            controller.setQRCodeCourseLayoutVisible(false, null);
        lastLockStatus = false;
        vodPlayerGuideLayout.setVisibility(GONE);
    }

    @Override
    public void enterTinyScreen(int type) {
        if (playerType == TEACHER_PLAYER || playerType == PUBLIC_PLAYER) {
            super.enterTinyScreen(type);
        } else {
            isTinyScreen = true;
            setPlayerScreen(3);
            LogRecord.d(this, "onEnterTinyWindow", Boolean.toString(true), null);
        }

    }

    /**
     * 片头播完接着播正片，正片播完后有片尾则接着播片尾
     */
    @Override
    public void onAutoCompletion() {
        if (playerType != COURSE_PLAYER || coursePlayerType == 100002) {
            lastLockStatus = controller.isLock();
        }
        super.onAutoCompletion();

        if (playerType == COURSE_PLAYER) {
            if (!mp3Play && coursePlayerType == 100001) {
                coursePlayerType = 100002;
                startPlay();
            } else if (coursePlayerType == 100002) {

                handler.removeCallbacksAndMessages(null);
                playerManager.insertOrUpdateCourseRecord();

                //播放片尾
                if (!mp3Play && hasCourseTailVideo()) {
                    coursePlayerType = 100003;
                    startPlay();
                }
            }
        } else if (playerType == LIVE_REVIEW_PLAYER_NORMAL_SCREEN || playerType == LIVE_REVIEW_PLAYER_FULL_SCREEN) {
            handler.removeCallbacksAndMessages(null);
            playerManager.insertOrUpdateLiveReviewRecord();
        }
    }


    @Override
    public void pausePlay() {
        boolean isOpenScreen = ((PowerManager) getContext().getSystemService(Context.POWER_SERVICE)).isScreenOn();
        boolean isActivityInTop = Util.activityInTop(getContext());
        boolean isAppForEground = AppUtils.isAppForeground();
        //关闭屏幕且activity在顶部(锁屏)，activity在前台但app在后台
        if (mp3Play && ((!isOpenScreen && isActivityInTop) || (isOpenScreen && !isAppForEground))) {
        } else {
            super.pausePlay();
        }
    }

    public void setStarChecked(boolean checked) {
        controller.setStarChecked(checked);
    }

    public void setViewEventListener(VodController.PlayerViewEventListener l) {
        controller.addViewEventListener(l);
    }

    /**
     * Places the watermark at a random spot over the texture view. All protect settings are
     * numeric strings parsed with Integer.parseInt. Height example: texture height 720 and
     * proportion 10 give 720 * 0.10 = 72 px. The next loop message is prepared now, with the
     * current time as its timestamp.
     */
    private void showVideoProtect() {
        VideoProtect videoProtect = playerManager.getVideoProtect();
        if (ObjectUtils.isNotEmpty(videoProtect) && ObjectUtils.isNotEmpty(getDaTextureView())) {
            videoProtectView.cancelDispose();
            int screenHighProportion = Integer.parseInt(videoProtect.getScreenHighProportion());//水印高度
            int displayTime = Integer.parseInt(videoProtect.getDisplayTime());//水印持续时间
            int transparency = Integer.parseInt(videoProtect.getTransparency());//水印透明比例   %
            int fadeInTime = Integer.parseInt(videoProtect.getFadeInTime());//水印淡入时间
            int fadeOutTime = Integer.parseInt(videoProtect.getFadeOutTime());//水印淡出时间

            int vodPlayerWidth = getDaTextureView().getWidth();
            int vodPlayerHeight = getDaTextureView().getHeight();
            int vodProtectH = (int) (vodPlayerHeight * ((float) screenHighProportion / 100));
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, vodProtectH);
            videoProtectView.setLayoutParams(layoutParams);
            videoProtectView.setHeight(vodProtectH);

            Message no = Message.obtain();
            no.what = PLAYER_MSG_PROTECT;
            no.obj = System.currentTimeMillis();

            if (videoProtectView.getChildCount() > 0) {
                videoProtectView.setVisibility(VISIBLE);
                // After the fade-in, display and fade-out, the next showing is queued after a
                // random whole number of seconds below the absolute interval.
                videoProtectView.showAnimate(fadeInTime, fadeOutTime, displayTime, (float) transparency / 100, () -> {
                    int intervalTime = Integer.parseInt(videoProtect.getIntervalTime());//水印时间间隔
                    Random random = new Random();
                    int t = random.nextInt(Math.abs(intervalTime));
                    handler.sendMessageDelayed(no, t * 1000);
                });
                // Area "1" removes half of the width from the horizontal range, "2" two thirds,
                // "3" one third; any other value removes nothing.
                String displayArea = videoProtect.getDisplayArea();
                float p = 0;
                if (displayArea.equals("1")) {
                    p = 0.5f;
                } else if (displayArea.equals("2")) {
                    p = (float) 2 / 3;
                } else if (displayArea.equals("3")) {
                    p = (float) 1 / 3;
                }
                Random random = new Random();
                // Example: width 1280, watermark width 200, area "1": 1280 - 200 - 640 = 440, so x
                // falls in 0..439. A zero watermark width or a non-positive range makes the bound
                // 1, giving x = 0.
                int displayWidth = vodPlayerWidth - videoProtectView.getWidth() - (int) (vodPlayerWidth * p);
                int x = random.nextInt(Math.abs(videoProtectView.getWidth() == 0 || displayWidth <= 0 ? 1 : displayWidth));
                // Example: 720 - 72 = 648, so y falls in 0..647; the bound is kept at least 1.
                // Both offsets are then shifted by the texture view's position.
                int y = random.nextInt(Math.max(1, Math.abs(vodPlayerHeight - vodProtectH)));
                x += getDaTextureView().getLeft();
                y += getDaTextureView().getTop();
                videoProtectView.setY(y);
                videoProtectView.setX(x);
            } else {
                // With nothing loaded into the watermark view it stays hidden, and the check
                // repeats after 2000 ms, which is just long enough to pass PlayerHandler's
                // timestamp check.
                videoProtectView.setVisibility(GONE);
                handler.sendMessageDelayed(no, 2000);
            }
        }
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (ObjectUtils.isNotEmpty(playerManager.getVideoProtect()) && ObjectUtils.isNotEmpty(getDaTextureView())) {
            final int oldLeft = getDaTextureView().getLeft();
            final int oldTop = getDaTextureView().getTop();
            getDaTextureView().post(() -> {
                if (ObjectUtils.isNotEmpty(getDaTextureView())) {
                    int screenHighProportion = Integer.parseInt(playerManager.getVideoProtect().getScreenHighProportion());//水印高度
                    int vodPlayerHeight = getDaTextureView().getHeight();
                    int vodProtectH = (int) (vodPlayerHeight * ((float) screenHighProportion / 100));
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, vodProtectH);
                    videoProtectView.setLayoutParams(layoutParams);
                    videoProtectView.setHeight(vodProtectH);

                    videoProtectView.setX(videoProtectView.getX() - oldLeft + getDaTextureView().getLeft());
                    videoProtectView.setY(videoProtectView.getY() - oldTop + getDaTextureView().getTop());
                }
            });
        }
    }

    public int getPlayerType() {
        return playerType;
    }

    /**
     * Keeps the controller's copy in step with this one, since the controller shows different
     * controls per type.
     */
    public void setPlayerType(int playerType) {
        this.playerType = playerType;
        controller.setPlayerType(playerType);
    }


    String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public PlayerInfoCallback getCallback() {
        return callback;
    }

    /**
     * Fetches again only when the loaded bean belongs to a different lecture or video than the
     * callback's current one; a simple player never fetches again.
     */
    public void networkWifiChanged() {
        if (ObjectUtils.isNotEmpty(playerInfoBean)) {
            if (playerType == COURSE_PLAYER) {
                if (!playerInfoBean.getLectureId().equals(callback.getLecture().getId())) {
                    getPlayInfo();
                }
            } else if (playerType != SIMPLE_PLAYER) {
                if (!playerInfoBean.getVideoId().equals(callback.getVideoId())) {
                    getPlayInfo();
                }
            }
        }
    }

    @Override
    public void onError(int what, int extra, Throwable error) {

        // Needs playerInfoBean to be set: course players report the lecture id, all others the
        // video id.
        String playId = playerType == COURSE_PLAYER ? playerInfoBean.getLectureId() : playerInfoBean.getVideoId();
        String errorMsg;
        if (what == -1) {
            if (extra == -1) {
                String extraMsg = "";
                if (error instanceof ParserException) {
                    errorCode = "30007";
                } else if (error instanceof FileDataSource.FileDataSourceException) {

                    // Captures the non-space text after the exception name and one more character,
                    // up to ": ". Example: "java.io.FileNotFoundException: /a/b.ts: open failed"
                    // gives "/a/b.ts".
                    Pattern pattern = Pattern.compile("java.io.FileNotFoundException:[\\s+?](\\S+?): ");
                    Matcher matcher = pattern.matcher(error.getMessage());
                    if (matcher.find()) {
                        com.allenex.lib.download.DownloadManager.Companion.getInstance().download(matcher.group(1), null);
                        extraMsg += "    FileNotFoundException 已尝试自动修复处理。";
                    }
                    errorCode = "30001";
                }

                errorMsg = getErrorMsg(errorCode, "", "EXOENGINE_SOURCE_ERROR", error) + extraMsg;
            } else if (extra == -2) {
                CommunicationSp.setPlayVideoEngine(2);
                ((PlayerProvider) ARouter.getInstance().build("/player/player_provider").navigation()).setPlayEngine(2);
                errorCode = "30008";
                errorMsg = getErrorMsg(errorCode, "", "EXOENGINE_UNEXPECTED_ERROR", error) + "";
            } else {

                CommunicationSp.setPlayVideoEngine(2);
                ((PlayerProvider) ARouter.getInstance().build("/player/player_provider").navigation()).setPlayEngine(2);
                errorCode = "30009";
                errorMsg = getErrorMsg("30009", "", "EXOENGINE_RENDERER_ERROR", error);
            }
        } else if (what == -2) {
            errorCode = "30011";
            errorMsg = getErrorMsg("30011", "", "TENCNETENGINE_ERROR:WHAT=" + what + ";EXTRA=" + extra, error);
        } else {
            errorCode = "30010";
            errorMsg = getErrorMsg("30010", "", "IJKENGINE_ERROR:WHAT=" + what + ";EXTRA=" + extra, error);

        }

        AnalyticsManager.getInstance()
                .trackOperationEvent(errorCode,"1",
                        playId,
                        ObjectUtils.isEmpty(playList) ? Arrays.asList("url is empty") : playList, "", errorMsg);
        super.onError(what, extra, error);
    }

    public void downloadLecture() {
        if (getPlayerType() == COURSE_PLAYER) {
            playerManager.downloadLecture();
        }
    }

    public String getLiveReviewCourseId() {
        return liveReviewCourseId;
    }

    public void setLiveReviewCourseId(String liveReviewCourseId) {
        this.liveReviewCourseId = liveReviewCourseId;
    }

    public String getLiveReviewLectureId() {
        return liveReviewLectureId;
    }

    public void setLiveReviewLectureId(String liveReviewLectureId) {
        this.liveReviewLectureId = liveReviewLectureId;
    }

    public QRCodeInfoCallback getCodeInfoCallback() {
        return codeInfoCallback;
    }

    public void setCodeInfoCallback(QRCodeInfoCallback codeInfoCallback) {
        this.codeInfoCallback = codeInfoCallback;
    }

    public long getLiveReviewLastPosition() {
        return liveReviewLastPosition;
    }

    public void setLiveReviewLastPosition(long liveReviewLastPosition) {
        this.liveReviewLastPosition = liveReviewLastPosition;
    }


    /**
     * Supplies the course QR code to the full-screen view; enterFullScreen asks whether to show it
     * and which image, and enterNormalScreen hides it whenever a callback is set.
     */
    public interface QRCodeInfoCallback {
        boolean qrCodeVisible();

        boolean qrCodeIsFree();

        String getQRCodeImage();

        String getQRCodeAddress();

        void qrCodeClose();
    }

    /**
     * Builds a single-line report from the code, the m3u8 key, the source label, the exception
     * text, the player time tag, the clarity and line info and, for course players, the segment
     * tag. Any segment value outside the three known ones is given an empty tag name.
     */
    private String getErrorMsg(String code, String key, String source, Throwable error) {
        String coursePlayerTypeInfo = "";

        if (playerType == COURSE_PLAYER) {
            if (coursePlayerType == 100001) {
                coursePlayerTypeInfo += "  ; COURSE_PLAYER_TYPE:TITLE_PLAYER";
            } else if (coursePlayerType == 100002) {
                coursePlayerTypeInfo += "  ; COURSE_PLAYER_TYPE:NORMAL_PLAYER";
            } else if (coursePlayerType == 100003) {
                coursePlayerTypeInfo += "  ; COURSE_PLAYER_TYPE:TAIL_PLAYER";
            } else {
                coursePlayerTypeInfo += "  ; COURSE_PLAYER_TYPE:";
            }
        }

        return "[ErrorCode: " + code
                + " ]     M3u8file key: " + key
                + " ; " + source
                + " Exception Msg: " + (ObjectUtils.isNotEmpty(error) ? error.toString() : "")
                + " ; PlayerTimeInfo: " + Util.getPlayerTimeTag(this)
                + PlayerConfig.getCurrentClarityAndLineInfo(controller) + coursePlayerTypeInfo;

    }

    public int getCoursePlayerType() {
        return coursePlayerType;
    }

    /**
     * An ending counts only if the bean exists, says it has one, has a non-empty ending URL and
     * audio mode is off.
     */
    public boolean hasCourseTailVideo() {
        return ObjectUtils.isNotEmpty(playerInfoBean)
                && playerInfoBean.isHasTailVideo()
                && ObjectUtils.isNotEmpty(playerInfoBean.getVideoTailUrl())
                && !mp3Play;
    }

    public boolean isEnableSubtitle() {
        return enableSubtitle;
    }


    /**
     * The preference is always stored and sent to the controller. Subtitles load and show only
     * with permission, on the main course segment and outside audio mode; in every other case the
     * view is destroyed and hidden.
     */
    public void setEnableSubtitle(boolean enableSubtitle) {
        this.enableSubtitle = enableSubtitle;
        if (getSubtitleView() != null) {
            if (hasSubtitlePersmission() && enableSubtitle && playerType == COURSE_PLAYER && coursePlayerType == 100002 && !mp3Play) {
                loadSubtitle(callback.getSubtitleDictionary(), playerInfoBean.getMainSubtitle().getAss());
                getSubtitleView().setVisibility(VISIBLE);
            } else {
                getSubtitleView().destroy();
                getSubtitleView().setVisibility(GONE);
            }
        }
        controller.setEnableSubtitle(enableSubtitle);
    }

    /**
     * Needs both the callback's course-level permission and a non-empty ASS file in the bean; the
     * callback must be set.
     */
    public boolean hasSubtitlePersmission() {
        return callback.hasCourseSubtitle() && hasSubtitleResource();
    }

    public boolean hasSubtitleResource() {
        return ObjectUtils.isNotEmpty(playerInfoBean) && ObjectUtils.isNotEmpty(playerInfoBean.getMainSubtitle()) && ObjectUtils.isNotEmpty(playerInfoBean.getMainSubtitle().getAss());
    }

    public void videoSubtitleCorrect(long time, String startTime, String dialogue, String srtId, String remark) {
        playerManager.videoSubtitleCorrect(time, startTime, dialogue, srtId, remark);

    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getSwitchTeacherData() {
        return switchTeacherData;
    }

    public void setSwitchTeacherData(String switchTeacherData) {
        this.switchTeacherData = switchTeacherData;
    }

    /**
     * If audio focus is lost while in screen state 3, the host activity is closed when the context
     * is one.
     */
    @Override
    protected void onLossAudio() {
        super.onLossAudio();
        if (getPlayerScreen() == 3) {
            if (getContext() instanceof Activity) {
                ((Activity) getContext()).finish();
            }
        }
    }

    /**
     * Static and holding a weak reference, so messages still waiting in the queue do not keep the
     * view alive; messages that arrive after the view is gone are dropped.
     */
    public static class PlayerHandler extends Handler {

        private WeakReference<VodPlayer> vodPlayer;

        public PlayerHandler(VodPlayer player) {
            vodPlayer = new WeakReference<>(player);
        }

        @Override
        public void handleMessage(Message msg) {
            VodPlayer player = vodPlayer.get();
            if (player != null) {
                switch (msg.what) {
                    case PLAYER_MSG_PROTECT:
                        // The cast needs obj to be a Long; both senders put a long timestamp in
                        // it.
                        if (System.currentTimeMillis() - (long) msg.obj >= 2000) {
                            player.showVideoProtect();
                        }
                        break;
                    case PLAYER_MSG_CLICK:
                        player.controller.setClickLearnVisible(false, null);
                        break;
                    case 300001:
                        //定时记录学习进度
                        player.studyLogMessage();
                        break;
                }
            }

        }
    }


}
