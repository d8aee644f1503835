/*
 * Player constants plus IntDef annotations that limit which ints may be passed for engine, screen
 * mode, display type and player state. Retention is SOURCE, so only lint checks these values; at
 * runtime they are plain ints and any int is accepted.
 */
package com.example.asd.playerlib;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 播放器常量配置
 */
public class ConstConfig {
    //线程名称
    public static String ThreadName = "DaMediaPlayer";
    //这里是缓存大小，单位是byte
    public static final long DEFAULT_MAX_SIZE = 512 * 1024 * 1024;

    @IntDef({
            MediaEngine.SYSTEM_PREDICATE,
            MediaEngine.EXO_ENGINE,
            MediaEngine.IJK_ENGINE,
            MediaEngine.TENCENT_ENGINE,
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface MediaEngine {
        int SYSTEM_PREDICATE = 0;//系统播放器

        int EXO_ENGINE = 1;//ExoPlayer播放器

        int IJK_ENGINE = 2;//IjkPlayer播放器

        int TENCENT_ENGINE = 3;//TencentPlayer腾讯播放器
    }

    @IntDef({
            ScreenState.MODE_NORMAL_SCREEN,
            ScreenState.MODE_FULL_SCREEN,
            ScreenState.MODE_TINY_SCREEN,
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface ScreenState {
        // Screen modes start at 1, so 0, the default value of an int, is not a valid screen state.
        int MODE_NORMAL_SCREEN = 1;//正常屏幕
        int MODE_FULL_SCREEN = 2;//侧屏播放
        int MODE_TINY_SCREEN = 3;//小屏播放
    }

    @IntDef({
            VideoDisplayType.VIDEO_IMAGE_DISPLAY_TYPE_ADJUST_ADAPTER,
            VideoDisplayType.VIDEO_IMAGE_DISPLAY_TYPE_FILL_PARENT,
            VideoDisplayType.VIDEO_IMAGE_DISPLAY_TYPE_FILL_SCROP,
            VideoDisplayType.VIDEO_IMAGE_DISPLAY_TYPE_ORIGINAL,
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface VideoDisplayType {
        int VIDEO_IMAGE_DISPLAY_TYPE_ADJUST_ADAPTER = 0;//自适应屏幕
        int VIDEO_IMAGE_DISPLAY_TYPE_FILL_PARENT = 1;//拉伸到屏幕大小
        int VIDEO_IMAGE_DISPLAY_TYPE_FILL_SCROP = 2;//裁剪到屏幕大小
        int VIDEO_IMAGE_DISPLAY_TYPE_ORIGINAL = 3;//视频原始大小
    }

    @IntDef({
            PlayerState.STATE_ERROR,
            PlayerState.STATE_IDLE,
            PlayerState.STATE_PREPARING,
            PlayerState.STATE_PREPARED,
            PlayerState.STATE_PLAYING,
            PlayerState.STATE_PAUSED,
            PlayerState.STATE_BUFFERING_PLAYING,
            PlayerState.STATE_BUFFERING_PAUSED,
            PlayerState.STATE_COMPLETED
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface PlayerState {
        // The error state is -1, below idle at 0.
        int STATE_ERROR = -1;//错误状态
        int STATE_IDLE = 0;//初始
        int STATE_PREPARING = 1;//准备拉流
        int STATE_PREPARED = 2;//准备成功

        int STATE_PLAYING = 3;//播放中
        int STATE_PAUSED = 4;//暂停中
        // The buffering states are separate values, so a check for STATE_PLAYING or STATE_PAUSED
        // alone doesn't match while the player is buffering.
        int STATE_BUFFERING_PLAYING = 5;//播放时正在缓冲
        int STATE_BUFFERING_PAUSED = 6;//暂停时视频缓冲
        int STATE_COMPLETED = 7;//播放完成
    }
}
