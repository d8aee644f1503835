/*
 * Base for playback engines owned by AbsMediaPlayer. It holds the player, an application context,
 * a Handler, option models and the current SurfaceTexture, and each subclass implements playback,
 * seeking and release against its own decoder. The engine also acts as the TextureView's surface
 * listener, wired in AbsMediaPlayer.resetTextureView, and prepare releases first so every prepare
 * starts from a freed engine.
 */
package com.example.asd.playerlib.player;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.view.TextureView;

import com.example.asd.playerlib.util.Util;

import java.util.Collections;
import java.util.List;

/**
 * 负责mediaEngine seek设置及播放
 *
 */

public abstract class AbsMediaEngine implements TextureView.SurfaceTextureListener {
    protected AbsMediaPlayer daMediaPlayer;
    protected Context mContext;
    protected Handler handler;
    protected List<VideoOptionModel> videoOptionModels;
    protected boolean isCached;
    protected SurfaceTexture surfaceTexture;

    public AbsMediaEngine(AbsMediaPlayer daMediaPlayer){
        this.daMediaPlayer = daMediaPlayer;
        // new Handler() binds to the constructing thread's Looper, so engines must be built on a
        // thread that has one.
        handler = new Handler();
        mContext = daMediaPlayer.getContext().getApplicationContext();
    }

    protected void prepare() {
        // Subclasses that call super.prepare() free the previous session before setting up a new
        // one.
        release();
    }

    protected abstract void start();

    protected abstract void pause();

    protected abstract void seekTo(long time);

    protected abstract void setSpeed(float speed);

    public abstract long getCurrentPosition();

    protected abstract long getDuration();

    protected abstract int getBufferedPercentage();

    protected abstract boolean isPlaying();

    //释放mediaEngine资源
    protected abstract void release();

    //清除缓存
    protected abstract void clearCache(String cacheKey);

    protected void releaseSurface() {
        // Releases and clears the texture together, so a second call finds null and does nothing.
        if (Util.assertNotNull(surfaceTexture)) {
            surfaceTexture.release();
            surfaceTexture = null;
        }
    }

    protected abstract void stop();

    protected abstract long getNetSpeed();

    protected AbsMediaPlayer getMediaPlayer() {
        return daMediaPlayer;
    }

    public void setVideoOptionModels(List<VideoOptionModel> videoOptionModels){
        this.videoOptionModels = videoOptionModels;
    }

    public void setMediaCodec(boolean isOpen) {
        if (isOpen) {
            // Appends to the list given to setVideoOptionModels, so that setter must run first
            // with a mutable list. Passing false neither adds nor removes entries.
            Collections.addAll(videoOptionModels,
                    new VideoOptionModel(4, "mediacodec", 1),
                    new VideoOptionModel(4, "mediacodec-auto-rotate", 1),
                    new VideoOptionModel(4, "mediacodec-handle-resolution-change", 1));
        }
    }
}
