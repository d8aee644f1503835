/*
 * Drives android.media.MediaPlayer and forwards its listener callbacks to the player.
 * onSurfaceTextureAvailable stores the texture and calls prepare. prepare builds a MediaPlayer
 * with the source's URL and headers and starts asynchronous preparation. The prepared flag is set
 * in onPrepared and cleared in release; it gates the controls and the position and duration
 * queries, because MediaPlayer throws IllegalStateException when these run outside the states that
 * allow them. The buffered percentage is cached from buffering updates, since MediaPlayer has no
 * getter for it.
 */
package com.example.asd.playerlib.player;

import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.net.Uri;
import android.view.Surface;

import com.example.asd.playerlib.util.Util;

/**
 * An engine on the system's MediaPlayer.
 */
public class SystemMediaEngine extends AbsMediaEngine implements MediaPlayer.OnPreparedListener,
        MediaPlayer.OnCompletionListener, MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnSeekCompleteListener,
        MediaPlayer.OnErrorListener, MediaPlayer.OnInfoListener, MediaPlayer.OnVideoSizeChangedListener {
    private MediaPlayer mediaPlayer;
    private int bufferedPercentage;
    private boolean prepared;

    public SystemMediaEngine(AbsMediaPlayer daMediaPlayer) {
        super(daMediaPlayer);
    }

    @Override
    protected void prepare() {
        super.prepare();
        try {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setOnPreparedListener(this);
            mediaPlayer.setOnCompletionListener(this);
            mediaPlayer.setOnBufferingUpdateListener(this);
            mediaPlayer.setOnSeekCompleteListener(this);
            mediaPlayer.setOnErrorListener(this);
            mediaPlayer.setOnInfoListener(this);
            mediaPlayer.setOnVideoSizeChangedListener(this);
            mediaPlayer.setLooping(daMediaPlayer.isLoop());
            DaMediaSource source = daMediaPlayer.getMediaSource();
            // With the Context overload, the headers are sent along with http requests. This call
            // can throw IOException, which the catch below reports.
            mediaPlayer.setDataSource(mContext, Uri.parse(source.getCurrentUrl()), source.getHeaders());
            if (Util.assertNotNull(surfaceTexture)) {
                mediaPlayer.setSurface(new Surface(surfaceTexture));
            }
            // prepareAsync returns at once; onPrepared follows on success and onError on failure.
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            // Any failure during setup becomes what -3, extra 0, with the exception attached.
            // prepared stays false, so the gated calls then do nothing.
            daMediaPlayer.onError(-3, 0, e);
        }
    }

    @Override
    protected void start() {
        if (prepared) mediaPlayer.start();
    }

    @Override
    protected void pause() {
        if (prepared) mediaPlayer.pause();
    }

    @Override
    protected void seekTo(long time) {
        // MediaPlayer seeks in int milliseconds, so the cast wraps positions past
        // Integer.MAX_VALUE ms, about 24.8 days.
        if (prepared) mediaPlayer.seekTo((int) time);
    }

    @Override
    protected void setSpeed(float speed) {
        if (prepared) {
            // The other fields of the current params are kept; only the speed changes.
            PlaybackParams params = mediaPlayer.getPlaybackParams();
            mediaPlayer.setPlaybackParams(params.setSpeed(speed));
        }
    }

    @Override
    public long getCurrentPosition() {
        return prepared ? mediaPlayer.getCurrentPosition() : 0;
    }

    @Override
    protected long getDuration() {
        // MediaPlayer returns -1 when no duration is available, for example for live streams, and
        // that value passes through.
        return prepared ? mediaPlayer.getDuration() : 0;
    }

    @Override
    protected int getBufferedPercentage() {
        return bufferedPercentage;
    }

    @Override
    protected boolean isPlaying() {
        return prepared && mediaPlayer.isPlaying();
    }

    @Override
    protected void release() {
        // Clearing the flag makes every gated call do nothing until the next onPrepared.
        prepared = false;
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    protected void clearCache(String cacheKey) {
    }

    @Override
    protected void stop() {
        if (prepared) mediaPlayer.stop();
    }

    @Override
    protected long getNetSpeed() {
        return 0;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        // A null surface keeps the texture stored earlier, and preparation starts here.
        if (surface != null) surfaceTexture = surface;
        prepare();
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        return false;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        prepared = true;
        // Playback starts here rather than in prepare, because MediaPlayer may start only once it
        // is prepared.
        if (daMediaPlayer.isPlayWhenReady()) mp.start();
        // The extra is the duration in ms, matching the Exo engine's prepared report.
        daMediaPlayer.onInfo(AbsMediaPlayer.PLAYER_PREPARED_INFO, mp.getDuration());
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        daMediaPlayer.onAutoCompletion();
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        // This is the percent of the content buffered, from 0 to 100.
        bufferedPercentage = percent;
    }

    @Override
    public void onSeekComplete(MediaPlayer mp) {
        daMediaPlayer.onSeekComplete();
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        daMediaPlayer.onError(what, extra, null);
        // Returning true marks the error as handled, so MediaPlayer does not also call
        // onCompletion.
        return true;
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        // The buffering codes 701 and 702 pass through unchanged, along with every other info
        // code.
        daMediaPlayer.onInfo(what, extra);
        return false;
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        daMediaPlayer.onVideoSizeChanged(width, height);
    }
}
