/*
 * Abstract playback engine base. A concrete engine supplies the start, pause, seek, timing and
 * cache operations. The base holds shared state: the owning player, its application context, a
 * Handler, the surface texture and a list of player options. prepare always begins by calling the
 * subclass's release.
 */
package com.example.asd.playerlib;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.view.TextureView;

import androidx.annotation.Size;

import java.util.Collections;
import java.util.List;

public abstract class AbsMediaEngine implements TextureView.SurfaceTextureListener {

    protected Context mContext;
    protected SurfaceTexture surfaceTexture;
    protected AbsMediaPlayer daMediaPlayer;
    protected Handler handler;
    protected boolean isCached;
    protected List<VideoOptionModel> videoOptionModels;

    public AbsMediaEngine(AbsMediaPlayer exoVideoPlayer) {
        this.daMediaPlayer = exoVideoPlayer;
        // new Handler() binds to the Looper of the constructing thread, so the engine must be
        // created on a thread that has one, such as the main thread.
        this.handler = new Handler();
        this.mContext = this.daMediaPlayer.getContext().getApplicationContext();
    }

    protected abstract void start();


    protected abstract void pause();

    protected abstract void stop();

    protected void prepare() {
        release();
    }

    protected void releaseSurface() {
        if (Util.assertNotNull(surfaceTexture)) {
            surfaceTexture.release();
            // The field is nulled after release, so a second call does nothing.
            surfaceTexture = null;
        }
    }

    protected abstract void release();

    protected abstract void seekTo(long seekToValue);

    protected abstract long getDuration();

    /**
     * 获取当前播放时间
     *
     * @return 播放时间
     */
    public abstract long getCurrentPosition();

    protected abstract boolean isPlaying();

    protected abstract void setSpeed(@Size(min = 0) float speed);

    protected abstract long getNetSpeed();

    protected abstract int getBufferedPercentage();

    protected abstract void clearCache(String filePath);


    protected AbsMediaPlayer getMediaPlayer() {
        return daMediaPlayer;
    }

    public void setVideoOptionModels(List<VideoOptionModel> videoOptionModels) {
        this.videoOptionModels = videoOptionModels;
    }

    /**
     * 硬解支持
     * @param isMediaCodec
     */
    public void setMediaCodec(boolean isMediaCodec) {
        // This appends to the list given by setVideoOptionModels, so that list must already be set
        // and modifiable. Calling twice with true adds the three options twice.
        if (isMediaCodec) {
            Collections.addAll(videoOptionModels,
                    new VideoOptionModel(4, "mediacodec", 1),//开启硬解码
                    new VideoOptionModel(4, "mediacodec-auto-rotate", 1),//开启media codec的自动旋转
                    new VideoOptionModel(4, "mediacodec-handle-resolution-change", 1));
        }
    }
}
