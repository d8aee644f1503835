/*
 * Base FrameLayout for a video player view, holding the media source, the playback engine, the
 * controller and the texture view inside surface_container, along with playback settings such as
 * state, screen mode, display type, rotation, engine choice and orientations. Subclasses supply
 * the layout, which the constructor inflates, and the playback operations. This base class handles
 * audio focus, teardown on error and recreation of the texture view. The setters for state, screen
 * and duration call into mediaController, so setMediaController must run before them.
 * resetTextureView also needs surface_container and mediaEngine to be set.
 */
package com.example.asd.playerlib;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.example.asd.playerlib.ConstConfig.MediaEngine;
import com.example.asd.playerlib.ConstConfig.PlayerState;
import com.example.asd.playerlib.ConstConfig.ScreenState;
import com.example.asd.playerlib.ConstConfig.VideoDisplayType;

import static com.example.asd.playerlib.ConstConfig.PlayerState.STATE_IDLE;
import static com.example.asd.playerlib.ConstConfig.ScreenState.MODE_NORMAL_SCREEN;
import static com.example.asd.playerlib.ConstConfig.VideoDisplayType.VIDEO_IMAGE_DISPLAY_TYPE_FILL_PARENT;
import static com.example.asd.playerlib.Util.assertNotNull;

/**
 * 播放器视图管理
 */
public abstract class AbsMediaPlayer extends FrameLayout {

    /*
     * 视频预加载成功
     * */
    public static final int PLAYER_PREPARED_INFO = -3001;
    /**
     * Built once by initAudioManager and then reused, so every focus request passes the same
     * listener instance.
     */
    protected AudioManager.OnAudioFocusChangeListener audioFocusChangeListener;
    /*
     * 播放器事件
     * */
    @Nullable
    public PlayerEvent playerEvent;
    /*
     * 媒体源
     * */
    @Nullable
    DaMediaSource mediaSource;
    /*
     * TextureView
     * */
    @Nullable
    DaTextureView daTextureView;
    /*
     * 播放形式
     * */
    @Nullable
    AbsMediaEngine mediaEngine;
    /*
     * 播放控制器
     * */
    @Nullable
    AbsMediaController mediaController;
    /*
     * TextureView的父控件
     * */
    @Nullable
    FrameLayout surface_container;
    /**
     * Stored by setDuration as an int and widened to long by getDuration.
     */
    private int duration;
    /*
     * 是否侧屏
     * */
    private boolean isFullScreen;
    /*
     * 音频管理
     * */
    private AudioManager mAudioManager;
    /*
     * 是否初始化视频
     * */
    private boolean playWhenReady = true;
    /*
     * 是否循环播放
     * */
    boolean loop;
    /*
     * 小屏时，是否增加竖屏下，上下滑动手势播放（亮度调节、声音调节、播放进度调节）
     * */
    private boolean portraitScreenTouch=true;
    /*
     * 流量是否播放
     * */
    private boolean playInMobile;
    /*
     * 1、播放前的状态
     * 2、播放时的子状态
     * 3、播放结束的状态
     * 4、错误的状态
     * */
    @PlayerState
    private int playerState = STATE_IDLE;
    /*
     * 1、正常屏幕
     * 2、侧屏播放
     * 3、小屏播放
     * */
    @ScreenState
    private int playerScreen = MODE_NORMAL_SCREEN;
    /*
     * 视频显示大小
     * 1、自适应屏幕
     * 2、拉伸到屏幕大小
     * 3、裁剪到屏幕大小
     * 4、视频原始大小
     * */
    @VideoDisplayType
    private int playerDisplay = VIDEO_IMAGE_DISPLAY_TYPE_FILL_PARENT;
    /*
     * 当前视频旋转角度
     * 1、正常
     * 2、90度
     * 3、180度
     * 4、270度
     * */
    private int playerRotation = 0;
    /*
     * 当前播放引擎,0===系统播放器,1===ExoPlayer播放器
     * 2===IjkPlayer播放器 3===TencentPlayer腾讯播放器
     * */
    @MediaEngine
    private int playerEngine = MediaEngine.SYSTEM_PREDICATE;
    /*
     * 播放大屏自动选择播放方向
     * 默认SCREEN_ORIENTATION_SENSOR_LANDSCAPE横向播放
     * SCREEN_ORIENTATION_PORTRAIT 为竖向播放，不建议修改
     * */
    private int playerFullScreenOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;
    /*
     * 播放小屏自动选择播放方向
     * 默认SCREEN_ORIENTATION_PORTRAIT竖向播放
     * SCREEN_ORIENTATION_SENSOR这个为传感器自动切换横竖屏，不建议修改
     * */
    private int playerNormalScreenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;

    public AbsMediaPlayer(Context context) {
        this(context, null);
    }

    public AbsMediaPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Runs before any subclass field initializers, so getLayoutRes must not depend on subclass
        // instance state.
        inflate(context, getLayoutRes(), this);
        // Static, so every new player overwrites it; getDir returns the app-private
        // "daMediaPlayer" directory and creates it if needed.
        LogRecord.ROOT = context.getDir("daMediaPlayer", Context.MODE_PRIVATE).getAbsolutePath();
    }

    public abstract void setUp(@NonNull DaMediaSource dataSource);

    public abstract void start();

    public abstract void prepare();

    public abstract void pause();

    public abstract void resumePlay();

    public abstract void pausePlay();

    public abstract void setSpeed(float speed);

    public abstract void seekTo(long time);

    public abstract boolean backPress();

    abstract void setVolume(int s);

    public abstract boolean isPlaying();

    public abstract int getLayoutRes();

    public abstract long getBufferPercentage();

    /**
     * The base version only clears keep-screen-on on the window obtained from the context.
     */
    public void release() {
        Util.getWindow(getContext()).clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    abstract boolean isNormal();

    abstract boolean isTinyWindow();

    public void enterTinyScreen(boolean isTouch) {
    }

    /*
     * 修改为侧屏模式
     * */
    public void enterFullScreen() {
        // Only sets the flag and leaves playerScreen unchanged; the accelerometer listener reads
        // both.
        isFullScreen = true;
    }

    /*
     * 修改为正常模式
     * */
    public void enterNormalScreen() {
        isFullScreen = false;
    }

    /*
     * 设置是否循环播放
     * @param loop
     * */
    public void setLoop(boolean loop) {
        this.loop = loop;
        LogRecord.d(this,"PlayerLoopChange","true","Loop",loop+"");
    }

    abstract void onSeekComplete();

    abstract void onAutoCompletion();

    /*
     * 播放器播放可能出现错误导致错误提示
     * */
    public void onError(final int framework_err, final int impl_err, final Throwable throwable) {
        // Detaches the texture view from whatever ViewGroup holds it, but leaves the daTextureView
        // field set, and then releases the engine.
        if (assertNotNull(daTextureView) && daTextureView.getParent() instanceof ViewGroup) {
            ((ViewGroup) daTextureView.getParent()).removeView(daTextureView);
        }
        if (assertNotNull(mediaEngine)) {
            mediaEngine.release();
        }
    }

    /*
     * 重置渲染到屏幕的TextureView
     * */
    public void resetTextureView() {
        //移除全部的view
        surface_container.removeAllViews();
        //销毁
        if (assertNotNull(mediaEngine.surfaceTexture)) {
            mediaEngine.surfaceTexture.release();
        }
        // The new view takes the current playerDisplay, so a display mode set before this call is
        // applied here.
        daTextureView = new DaTextureView(getContext());
        daTextureView.setDisplay(playerDisplay);
        // -1, -1 is MATCH_PARENT in both directions, centred in surface_container.
        FrameLayout.LayoutParams params =
                new FrameLayout.LayoutParams(-1, -1, Gravity.CENTER);
        surface_container.addView(daTextureView, params);
        // Makes the engine receive the new view's surface callbacks in place of the released
        // SurfaceTexture.
        daTextureView.setSurfaceTextureListener(mediaEngine);
    }

    /*
     * 宽高度改变
     * */
    public void onVideoSizeChanged(int mVideoWidth, int mVideoHeight) {
        if (assertNotNull(daTextureView)) {
            //设置了旋转角度时旋转画面
            if (getPlayerRotation() != 0) {
                daTextureView.setRotation(getPlayerRotation());
            }
            daTextureView.setVideoSize(mVideoWidth, mVideoHeight);
        }
    }

    /*
     * 初始化
     * */
    void initAudioManager() {
        if (mAudioManager == null) {
            // Looked up through the application context; getAudioManager does the same lazy
            // lookup.
            mAudioManager = (AudioManager) getContext().getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        }
        if (audioFocusChangeListener == null) {
            // Focus change codes other than the four handled ones are ignored.
            audioFocusChangeListener = focusChange -> {
                switch (focusChange) {
                    case AudioManager.AUDIOFOCUS_GAIN:
                        onGankAudio();
                        break;
                    case AudioManager.AUDIOFOCUS_LOSS:
                        onLossAudio();
                        break;
                    case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                        onLossTransientAudio();
                        break;
                    case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                        onLossTransientCanDuck();
                        break;
                }
            };
        }
        // Asks for lasting focus on STREAM_MUSIC on every call, so calling this again repeats the
        // request with the same listener.
        mAudioManager.requestAudioFocus(audioFocusChangeListener,
                AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
    }

    protected void onGankAudio() {
    }

    protected void onLossAudio() {
    }

    protected void onLossTransientAudio() {
        try {
            // A temporary focus loss pauses playback; exceptions are caught and printed so they
            // don't escape the focus callback.
            pausePlay();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void onLossTransientCanDuck() {
    }

    /**
     * Synchronized lazy creation, so concurrent callers get the same manager.
     */
    public synchronized AudioManager getAudioManager() {
        if (mAudioManager == null) {
            mAudioManager = (AudioManager) getContext().getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        }
        return mAudioManager;
    }

    public int getCurrentVolume() {
        // Returns 0 until the manager has been fetched by initAudioManager or getAudioManager.
        if (assertNotNull(mAudioManager)) {
            return mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        } else {
            return 0;
        }
    }

    protected long getNetSpeed() {
        // Returns 0 when no engine is attached.
        if (assertNotNull(mediaEngine)) {
            return mediaEngine.getNetSpeed();
        } else {
            return 0;
        }
    }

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

    abstract void onInfo(int what, int extra);

    public void setDuration(int duration) {
        this.duration = duration;
        // Seeking is allowed only for a positive duration; for example, a duration of 0 turns it
        // off.
        mediaController.setCanSeek(duration > 0);
    }

    public void setMediaController(AbsMediaController mediaController) {
        this.mediaController = mediaController;
    }

    public long getDuration() {
        return duration;
    }

    public long getCurrentPosition() {
        if (assertNotNull(mediaEngine)) {
            return mediaEngine.getCurrentPosition();
        } else {
            return 0;
        }
    }

    public boolean isLoop() {
        return loop;
    }

    public AbsMediaController getMediaController() {
        return mediaController;
    }

    @Nullable
    public AbsMediaEngine getMediaEngine() {
        return mediaEngine;
    }

    public boolean isLocalFile() {
        return assertNotNull(getMediaSource())
                && assertNotNull(getMediaSource().getCurrentUrl())
                && (getMediaSource().getCurrentUrl().startsWith("file")
                || getMediaSource().getCurrentUrl().startsWith("/"));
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

    public void setPlayerState(@PlayerState int playerState) {
        this.playerState = playerState;
        // Every state change makes the controller refresh itself.
        mediaController.updateControllerState();
    }

    public int getPlayerScreen() {
        return playerScreen;
    }

    public void setPlayerScreen(@ScreenState int playerScreen) {
        this.playerScreen = playerScreen;
        // Reapplies the current display mode so the texture view lays out again for the new screen
        // size before the controller updates.
        setPlayerDisplay(playerDisplay);
        mediaController.setScreenState();
    }

    public int getPlayerDisplay() {
        return playerDisplay;
    }

    public void setPlayerDisplay(@VideoDisplayType int playerDisplay) {
        // Stored even without a view, and applied later when resetTextureView creates one.
        this.playerDisplay = playerDisplay;
        if (assertNotNull(daTextureView)) {
            daTextureView.setDisplay(playerDisplay);
            daTextureView.requestLayout();
        }
    }

    public int getPlayerRotation() {
        return playerRotation;
    }

    public void setPlayerRotation(int playerRotation) {
        // Only stored; it takes effect at the next onVideoSizeChanged.
        this.playerRotation = playerRotation;
    }

    public int getPlayerEngine() {
        return playerEngine;
    }

    public void setPlayerEngine(@MediaEngine int playerEngine) {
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

    public void setFullScreen(boolean fullScreen) {
        // Sets the same flag as enterFullScreen and enterNormalScreen, without running any
        // subclass overrides of those methods.
        isFullScreen = fullScreen;
    }

    public boolean isFullScreen() {
        return isFullScreen;
    }
}
