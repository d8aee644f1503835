/*
 * Central constants for the player library: a 512 MiB size limit, a worker thread name, string
 * event keys handed to LogRecord.d, and int-coded enums for player state, screen mode, display
 * scaling, engine choice and floating-window scope. The nested @IntDef annotations have SOURCE
 * retention, so they only let lint check annotated parameters such as setPlayerState's; at runtime
 * the values are plain ints and no shown setter rejects an out-of-range value.
 */
package com.example.asd.playerlib.core;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class ConstConfig {

    /**
     * 1024 * 1024 * 512 = 536,870,912 bytes (512 MiB); the L suffixes make the whole product a
     * long, so it cannot overflow int.
     */
    public static final long DEFAULT_MAX_SIZE = 1024L * 1024L * 512L;

    /**
     * Not final, unlike the other constants, so any caller can reassign the thread name at
     * runtime.
     */
    public static String ThreadName = "DaMediaPlayer";

    /**
     * Event keys are plain strings passed as the second argument of LogRecord.d, as setLoop does
     * with DAMEDIAPLAYER_LOOPCHANGE; changing a value changes the key that is logged.
     */
    public static final String DAMEDIAPLAYER_PLAYERINIT = "onPlayerInit";

    public static final String DAMEDIAPLAYER_PLAYERSTART = "onPlayerStart";

    public static final String DAMEDIAPLAYER_PLAYERPAUSE = "onPause";

    public static final String DAMEDIAPLAYER_PLAYERERROR = "onPlayerError";

    public static final String DAMEDIAPLAYER_PLAYERPREPARE = "onPlayerPrepare";

    public static final String DAMEDIAPLAYER_PLAYERCOMPLETION = "onPlayerCompletion";

    public static final String DAMEDIAPLAYER_SEEKCOMPLETE = "onSeekComplete";

    public static final String DAMEDIAPLAYER_PLAYERRELEASE = "onPlayerRelease";

    public static final String DAMEDIAPLAYER_ENTERFULLSCREEN = "onEnterFullScreen";

    public static final String DAMEDIAPLAYER_ENTERNORMALSCREEN = "onEnterNormalScreen";

    public static final String DAMEDIAPLAYER_ENTERTINYWINDOW = "onEnterTinyWindow";

    public static final String DAMEDIAPLAYER_LOOPCHANGE = "onLoopChange";

    public static final String DAMEDIAPLAYER_DURATION = "onDuration";

    public static final String DAMEDIAPLAYER_SUBTITLELOADERROR = "onSubtitleLoadError";

    public static final String DAMEDIAPLAYER_CHANGEBRIGHTNESS = "onChangeBrightness";

    public static final String DAMEDIAPLAYER_CHANGEVOLUME = "onChangeVolume";

    public static final String DAMEDIAPLAYER_CHANGESPEED = "onChangeSpeed";

    public static final String DAMEDIAPLAYER_SEEK = "onSeek";

    public static final String DAMEDIAPLAYER_ONINFO = "onInfo";

    public static final String DAMEDIAPLAYER_ENGINESELECT = "onEngineSelect";

    public static final String DAMEDIAPLAYER_TENCENTENGINEINFO = "onTencentEngineInfo";

    /**
     * Error is -1 and the rest run 0 to 7. AbsMediaPlayer starts at 0 (idle),
     * updateControllerState reacts only to IDLE and PREPARED, and the accelerometer listener acts
     * only in PLAYING or PAUSED.
     */
    @IntDef({PlayerState.STATE_ERROR, PlayerState.STATE_IDLE, PlayerState.STATE_PREPARING, PlayerState.STATE_PREPARED,
            PlayerState.STATE_PLAYING, PlayerState.STATE_PAUSED, PlayerState.STATE_BUFFERING_PLAYING,
            PlayerState.STATE_BUFFERING_PAUSED, PlayerState.STATE_COMPLETED})
    @Retention(RetentionPolicy.SOURCE)
    public @interface PlayerState {
        int STATE_ERROR = -1;
        int STATE_IDLE = 0;
        int STATE_PREPARING = 1;
        int STATE_PREPARED = 2;
        int STATE_PLAYING = 3;
        int STATE_PAUSED = 4;
        int STATE_BUFFERING_PLAYING = 5;
        int STATE_BUFFERING_PAUSED = 6;
        int STATE_COMPLETED = 7;
    }

    /**
     * Screen modes start at 1, not 0; AbsMediaPlayer's constructor sets playerScreen to 1, which
     * is MODE_NORMAL_SCREEN.
     */
    @IntDef({ScreenState.MODE_NORMAL_SCREEN, ScreenState.MODE_FULL_SCREEN, ScreenState.MODE_TINY_SCREEN})
    @Retention(RetentionPolicy.SOURCE)
    public @interface ScreenState {
        int MODE_NORMAL_SCREEN = 1;
        int MODE_FULL_SCREEN = 2;
        int MODE_TINY_SCREEN = 3;
    }

    /**
     * AbsMediaPlayer defaults playerDisplay to 1 (FILL_PARENT) and passes the value to
     * DaTextureView.setDisplay.
     */
    @IntDef({VideoDisplayType.VIDEO_IMAGE_DISPLAY_TYPE_ADJUST_ADAPTER,
            VideoDisplayType.VIDEO_IMAGE_DISPLAY_TYPE_FILL_PARENT,
            VideoDisplayType.VIDEO_IMAGE_DISPLAY_TYPE_FILL_SCROP,
            VideoDisplayType.VIDEO_IMAGE_DISPLAY_TYPE_ORIGINAL})
    @Retention(RetentionPolicy.SOURCE)
    public @interface VideoDisplayType {
        //自适应窗口大小
        int VIDEO_IMAGE_DISPLAY_TYPE_ADJUST_ADAPTER = 0;
        //填充窗口
        int VIDEO_IMAGE_DISPLAY_TYPE_FILL_PARENT = 1;
        //裁剪窗口剩余部分
        int VIDEO_IMAGE_DISPLAY_TYPE_FILL_SCROP = 2;
        //默认视频大小
        int VIDEO_IMAGE_DISPLAY_TYPE_ORIGINAL = 3;
    }

    /**
     * AbsMediaPlayer defaults playerEngine to 0, and setPlayerEngine takes a plain int without
     * this annotation.
     */
    @IntDef({MediaEngine.SYSTEM_PREDICATE, MediaEngine.EXO_ENGINE, MediaEngine.IJK_ENGINE, MediaEngine.TENCENT_ENGINE})
    @Retention(RetentionPolicy.SOURCE)
    public @interface MediaEngine {
        int SYSTEM_PREDICATE = 0;
        int EXO_ENGINE = 1;
        int IJK_ENGINE = 2;
        int TENCENT_ENGINE = 3;
    }

    /**
     * AbsMediaPlayer never assigns tinyWindowLayout in its constructor, so it starts at 0,
     * CURRENT_ACTIVITY.
     */
    @IntDef({TinyWindowType.CURRENT_ACTIVITY, TinyWindowType.FOREGROUND,
            TinyWindowType.BACKGROUND, TinyWindowType.ALL_TIME})
    @Retention(RetentionPolicy.SOURCE)
    public @interface TinyWindowType {
        //当前activity可用
        int CURRENT_ACTIVITY = 0;
        //应用程序处于前台时可用
        int FOREGROUND = 1;
        //应用程序处于后台时可用
        int BACKGROUND = 2;
        //任何情况可用，即前后台及其他应用均可见悬浮窗
        int ALL_TIME = 3;
    }
}
