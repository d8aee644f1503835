/*
 * Base player view that ties together engine, media source, controller and texture view. It keeps
 * player settings and state (state, screen mode, display scaling, rotation, engine choice,
 * orientations, loop and full-screen flag) in plain fields, and some setters forward changes to
 * the controller or the texture view. initAudioManager requests audio focus, and a transient focus
 * loss pauses through pausePlay. Subclasses supply the layout, setup, playback calls and screen
 * transitions. The controller must be set before setPlayerState, setPlayerScreen or setDuration,
 * which call into it without null checks.
 */
package com.example.asd.playerlib.player;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.example.asd.playerlib.core.ConstConfig;
import com.example.asd.playerlib.util.Util;

/**
 * DaMediaPlayer
 *
 */

public abstract class AbsMediaPlayer extends FrameLayout {
    public static final int PLAYER_PREPARED_INFO = -3001;
    private boolean playWhenReady = true;

    private AudioManager mAudioManager;
    /**
     * 循环播放
     */
    boolean loop = false;
    /**
     * Holds a ConstConfig.PlayerState value; setPlayerState notifies the controller on every
     * change.
     */
    private int playerState;
    private boolean playInMobile;
    private boolean portraitScreenTouch;
    /**
     * 播放引擎
     */
    AbsMediaEngine mediaEngine;
    /**
     * 资源加载
     */
    DaMediaSource mediaSource;
    /**
     * 视频播放控制器
     */
    AbsMediaController mediaController;
    /**
     * 当前播放窗口
     */
    DaTextureView daTextureView;
    /**
     * 视频时长
     */
    private int duration;

    /**
     * Created on the constructing thread; on API 26 and later, focus callbacks are delivered
     * through it.
     */
    private Handler audioFocusChangeHandler;
    protected AudioManager.OnAudioFocusChangeListener audioFocusChangeListener;
    /**
     * 当前播放器可显示窗口类型默认CURRENT_ACTIVITY
     *
     * @see ConstConfig.TinyWindowType
     */
    private int tinyWindowLayout;
    /**
     * playerScreen holds a ScreenState, playerEngine a MediaEngine code, playerDisplay a
     * VideoDisplayType, and playerRotation is the number of degrees applied to the texture view.
     */
    private int playerScreen;
    private int playerEngine;
    private int playerDisplay;
    private int playerRotation;
    private int playerFullScreenOrientation;
    private int playerNormalScreenOrientation;


    /**
     * Tracked separately from playerScreen; the accelerometer listener checks both before
     * switching.
     */
    private boolean isFullScreen;

    /**
     * 播放画面容器
     */
    FrameLayout surface_container;
    //播放事件监听
    public PlayerEvent playerEvent;

    public AbsMediaPlayer(Context context) {
        this(context, null);
    }


    public AbsMediaPlayer(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        portraitScreenTouch = true;
        audioFocusChangeHandler = new Handler();
        // Starting values: idle state, normal screen (1), fill-parent display (1), no rotation and
        // engine 0.
        playerState = 0;
        playerScreen = 1;
        playerDisplay = 1;
        playerRotation = 0;

        playerEngine = 0;
        playerFullScreenOrientation = 6;
        playerNormalScreenOrientation = 1;

        isFullScreen = false;
        // getLayoutRes runs here during construction, before subclass fields are initialized, so
        // it must return a constant.
        inflate(context, getLayoutRes(), this);
        // Sets a static root path that all players share; each new player rewrites it with the
        // same app-private "daMediaPlayer" directory, which getDir creates if it is missing.
        LogRecord.ROOT = context.getDir("daMediaPlayer", Context.MODE_PRIVATE).getAbsolutePath();
    }

    /**
     * 获取布局文件
     */
    public abstract int getLayoutRes();

    /**
     * 加载播放地址
     *
     * @param mediaSource
     */
    public abstract void setUp(DaMediaSource mediaSource);


    abstract void setVolume(int volume);

    //释放播放器
    public void release() {
        //取消手机系统的设置keep screen on
        Util.getWindow(getContext()).clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    //设置全屏状态的UI
    public void enterFullScreen() {
        // The base class only records the flag. An override that skips super leaves isFullScreen
        // unchanged.
        isFullScreen = true;
    }


    //设置普通状态的UI
    public void enterNormalScreen() {
        isFullScreen = false;
    }


    public abstract void pausePlay();

    public abstract void resumePlay();

    public abstract void start();

    public abstract void pause();

    public abstract void seekTo(long time);

    public abstract boolean backPress();

    public void enterTinyScreen(int portrait) {
    }

    public void setLoop(boolean loop) {
        this.loop = loop;
        // Logs the new value as the text "true" or "false" under the loop-change key.
        LogRecord.d(this, ConstConfig.DAMEDIAPLAYER_LOOPCHANGE, "true", "Loop", loop + "");
    }

    abstract boolean isTinyWindow();

    abstract boolean isNormal();

    public void onError(int framework_err, int impl_err,Throwable throwable) {

        // Removes the texture view from its parent, then releases the engine. The null checks let
        // onError run even before either has been created.
        if (Util.assertNotNull(daTextureView) && daTextureView.getParent() instanceof ViewGroup) {
            ((ViewGroup) daTextureView.getParent()).removeView(daTextureView);
        }
        if (Util.assertNotNull(mediaEngine)) {
            mediaEngine.release();
        }
    }

    public void resetTextureView() {
        // Clears the container, releases the old SurfaceTexture, then adds a fresh DaTextureView
        // with the current display mode. mediaEngine must be non-null here, because it is
        // dereferenced and becomes the new view's surface listener.
        surface_container.removeAllViews();
        if (Util.assertNotNull(mediaEngine.surfaceTexture)) {
            mediaEngine.surfaceTexture.release();
        }
        daTextureView = new DaTextureView(getContext());
        daTextureView.setDisplay(playerDisplay);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER);
        surface_container.addView(daTextureView, lp);

        daTextureView.setSurfaceTextureListener(mediaEngine);
    }

    public abstract void onInfo(int what, int extra);

    /**
     * 设置播放速度
     *
     * @param speed 播放倍速
     */
    public abstract void setSpeed(float speed);

    public abstract void onAutoCompletion();

    public abstract void onSeekComplete();

    public void onVideoSizeChanged(int width, int height) {
        if (Util.assertNotNull(daTextureView)) {
            // Only a nonzero rotation is applied to the view; the video size is passed on in every
            // case.
            if (getPlayerRotation() != 0) {
                daTextureView.setRotation(getPlayerRotation());
            }
            daTextureView.setVideoSize(width, height);
        }
    }


    public abstract long getBufferPercentage();


    public abstract boolean isPlaying();

    /**
     * 开启播放器获取音频焦点
     */
    void initAudioManager() {
        // Fetched lazily from the application context; getAudioManager fills the same field.
        if (mAudioManager == null) {
            mAudioManager = (AudioManager) getContext().getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        }
        if (audioFocusChangeListener == null) {
            // Built once and reused, so every focus request hands the system the same listener
            // instance.
            audioFocusChangeListener = focusChange -> {
                switch (focusChange) {
                    case AudioManager.AUDIOFOCUS_LOSS:
                        onLossAudio();
                        break;
                    case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                        onLossTransientCanDuck();
                        break;
                    case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                        onLossTransientAudio();
                        break;
                    case AudioManager.AUDIOFOCUS_GAIN:
                        onGankAudio();
                    default:
                        break;
                }
            };
        }
        // API 26 and later use an AudioFocusRequest with media usage, delayed gain accepted and
        // callbacks on audioFocusChangeHandler. Older versions use the stream-based request on
        // STREAM_MUSIC.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            AudioFocusRequest audioFocusRequest = new AudioFocusRequest
                    .Builder(AudioManager.AUDIOFOCUS_GAIN)
                    .setAudioAttributes(new AudioAttributes.Builder()
                            .setUsage(AudioAttributes.USAGE_MEDIA)
                            .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                            .build())
                    .setAcceptsDelayedFocusGain(true)
                    .setWillPauseWhenDucked(false)
                    .setOnAudioFocusChangeListener(audioFocusChangeListener, audioFocusChangeHandler)
                    .build();
            mAudioManager.requestAudioFocus(audioFocusRequest);
        } else {
            mAudioManager.requestAudioFocus(audioFocusChangeListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        }
    }

    //短暂性丢失焦点，例如来电
    //暂停播放

    protected void onLossTransientAudio() {
        // Exceptions from pausePlay are caught and printed, so a focus callback cannot throw into
        // the system's dispatch.
        try {
            pausePlay();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 短暂性丢失焦点并作降音处理
     */
    protected void onLossTransientCanDuck() {

    }

    //长时间丢失焦点，例如其他应用开始播放音乐

    protected void onLossAudio() {

    }

    /**
     * 重新获得焦点
     */
    protected void onGankAudio() {

    }

    /**
     * 获取AudioManager
     */
    public synchronized AudioManager getAudioManager() {
        // Synchronized lazy fetch that returns the same manager initAudioManager uses.
        if (null == mAudioManager) {
            mAudioManager = (AudioManager) getContext().getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        }
        return mAudioManager;
    }

    /**
     * 获取当前系统音量
     */
    public int getCurrentVolume() {
        // Returns 0 until initAudioManager or getAudioManager has obtained the manager; after that
        // it returns the music stream volume.
        if (Util.assertNotNull(mAudioManager))
            return mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        else
            return 0;
    }

    /**
     * 获取当前网速
     */
    protected long getNetSpeed() {
        // Returns 0 while no engine is set.
        if (Util.assertNotNull(mediaEngine)) {
            return mediaEngine.getNetSpeed();
        } else {
            return 0L;
        }
    }

    /**
     * 设置播放事件监听
     *
     * @param playerEvent
     */
    public void setPlayerEvent(PlayerEvent playerEvent) {
        this.playerEvent = playerEvent;
    }

    public DaMediaSource getMediaSource() {
        return mediaSource;
    }

    public DaTextureView getDaTextureView() {
        return daTextureView;
    }

    public boolean isPlayWhenReady() {
        return playWhenReady;
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        this.playWhenReady = playWhenReady;
    }

    public void setDuration(int duration) {
        // Stored as an int and widened to long by getDuration.
        this.duration = duration;
        // A duration of 0 or less marks the video as not seekable, which keeps progress polling
        // off; mediaController must already be set.
        mediaController.setCanSeek(duration > 0);
    }

    public void setMediaController(AbsMediaController mediaController) {
        this.mediaController = mediaController;
    }

    public long getDuration() {
        return duration;
    }

    public long getCurrentPosition() {
        // Reads the position straight from the engine, or returns 0 when there is none.
        if (Util.assertNotNull(mediaEngine))
            return mediaEngine.getCurrentPosition();
        else
            return 0L;
    }



    public boolean isLoop() {
        return loop;
    }

    public AbsMediaController getMediaController() {
        return mediaController;
    }

    public AbsMediaEngine getMediaEngine() {
        return mediaEngine;
    }


    public boolean isLocalFile() {
        return Util.assertNotNull(getMediaSource()) && Util.assertNotNull(getMediaSource().getCurrentUrl()) && (getMediaSource().getCurrentUrl().startsWith("file") || getMediaSource().getCurrentUrl().startsWith("/"));
    }


    public void setPlayInMobile(boolean playInMobile) {
        this.playInMobile = playInMobile;
    }

    public boolean isPlayInMobile() {
        return playInMobile;
    }

    public boolean isPortraitScreenTouch() {
        return portraitScreenTouch;
    }

    public void setPortraitScreenTouch(boolean portraitScreenTouch) {
        this.portraitScreenTouch = portraitScreenTouch;
    }


    public int getPlayerState() {
        return playerState;
    }


    public void setPlayerState(@ConstConfig.PlayerState int playerState) {
        // Stores the state first, so the controller reads the new value when it registers or
        // removes its receiver and polling.
        this.playerState = playerState;
        mediaController.updateControllerState();
    }

    public int getPlayerScreen() {
        return playerScreen;
    }

    public void setPlayerScreen(@ConstConfig.ScreenState int playerScreen) {
        this.playerScreen = playerScreen;
        // 刷新显示画面
        setPlayerDisplay(playerDisplay);
        // Runs after the display mode has been reapplied for the new screen mode.
        mediaController.setScreenState();
    }

    public int getPlayerDisplay() {
        return playerDisplay;
    }

    public void setPlayerDisplay(@ConstConfig.VideoDisplayType int playerDisplay) {
        this.playerDisplay = playerDisplay;
        // The value is kept even with no texture view; resetTextureView applies it to the next
        // view it creates.
        if (Util.assertNotNull(daTextureView)) {
            daTextureView.setDisplay(playerDisplay);
            daTextureView.requestLayout();
        }
    }

    public int getPlayerRotation() {
        return playerRotation;
    }

    public void setPlayerRotation(int playerRotation) {
        // Takes effect only at the next onVideoSizeChanged.
        this.playerRotation = playerRotation;
    }

    public int getPlayerEngine() {
        return playerEngine;
    }

    public void setPlayerEngine(int playerEngine) {
        // Only stores the code; no engine is switched here.
        this.playerEngine = playerEngine;
    }

    public int getPlayerFullScreenOrientation() {
        return playerFullScreenOrientation;
    }

    public void setPlayerFullScreenOrientation(int playerFullScreenOrientation) {
        this.playerFullScreenOrientation = playerFullScreenOrientation;
    }

    public int getPlayerNormalScreenOrientation() {
        return playerNormalScreenOrientation;
    }

    public void setPlayerNormalScreenOrientation(int playerNormalScreenOrientation) {
        this.playerNormalScreenOrientation = playerNormalScreenOrientation;
    }

    public abstract void prepare();

    public void setFullScreen(boolean isFullScreen) {
        // Unlike enterFullScreen, this only sets the flag and gives subclasses no hook.
        this.isFullScreen = isFullScreen;
    }

    public boolean isFullScreen() {
        return isFullScreen;
    }

    public int getTinyWindowLayout() {
        return tinyWindowLayout;
    }

    public void setTinyWindowLayout(@ConstConfig.TinyWindowType int tinyWindowType) {
        // Only stores the value.
        this.tinyWindowLayout = tinyWindowType;
    }

}
