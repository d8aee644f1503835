/*
 * Drives an ExoPlayer and turns its events into the player's onInfo, onError, onSeekComplete and
 * onAutoCompletion calls. Playback begins only when a surface texture arrives:
 * onSurfaceTextureAvailable stores it and calls prepare. prepare builds a SimpleExoPlayer from the
 * player's media source, loop flag and play-when-ready flag. Before that and after release the
 * exoPlayer field is null, so the controls do nothing and the queries return 0 or false. The
 * prepared and buffering flags turn ExoPlayer's repeated state changes into one prepared report
 * and paired buffering start and end infos.
 */
package com.example.asd.playerlib.player;

import android.graphics.SurfaceTexture;
import android.net.Uri;
import android.view.Surface;

import com.example.asd.playerlib.util.Util;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.video.VideoListener;

/**
 * An engine on ExoPlayer. Its errors reach the player as what -1 with extra -1 (source), -2
 * (unexpected) or the renderer index.
 */
public class ExoMediaEngine extends AbsMediaEngine implements Player.EventListener, VideoListener {
    private SimpleExoPlayer exoPlayer;
    private boolean prepared;
    private boolean buffering;

    public ExoMediaEngine(AbsMediaPlayer daMediaPlayer) {
        super(daMediaPlayer);
    }

    @Override
    protected void prepare() {
        super.prepare();
        DaMediaSource source = daMediaPlayer.getMediaSource();
        exoPlayer = new SimpleExoPlayer.Builder(mContext).build();
        exoPlayer.addListener(this);
        exoPlayer.addVideoListener(this);
        // With REPEAT_MODE_ONE the current item restarts at its end, so STATE_ENDED and the
        // completion call are not reached while looping.
        exoPlayer.setRepeatMode(daMediaPlayer.isLoop() ? Player.REPEAT_MODE_ONE : Player.REPEAT_MODE_OFF);
        // Without a stored texture the player still prepares, but it has no video output.
        if (Util.assertNotNull(surfaceTexture)) {
            exoPlayer.setVideoSurface(new Surface(surfaceTexture));
        }
        // ExoPlayer gets only the source's current URL.
        exoPlayer.setMediaItem(MediaItem.fromUri(Uri.parse(source.getCurrentUrl())));
        // This is set before prepare, so a true flag starts playback as soon as the player reaches
        // STATE_READY.
        exoPlayer.setPlayWhenReady(daMediaPlayer.isPlayWhenReady());
        exoPlayer.prepare();
    }

    @Override
    protected void start() {
        if (exoPlayer != null) exoPlayer.setPlayWhenReady(true);
    }

    @Override
    protected void pause() {
        if (exoPlayer != null) exoPlayer.setPlayWhenReady(false);
    }

    @Override
    protected void seekTo(long time) {
        if (exoPlayer != null) exoPlayer.seekTo(time);
    }

    @Override
    protected void setSpeed(float speed) {
        if (exoPlayer != null) exoPlayer.setPlaybackParameters(new PlaybackParameters(speed));
    }

    @Override
    public long getCurrentPosition() {
        return exoPlayer != null ? exoPlayer.getCurrentPosition() : 0;
    }

    @Override
    protected long getDuration() {
        // ExoPlayer reports C.TIME_UNSET while the duration is unknown, for example before the
        // media is read; that case becomes 0 here.
        return exoPlayer != null && exoPlayer.getDuration() != C.TIME_UNSET ? exoPlayer.getDuration() : 0;
    }

    @Override
    protected int getBufferedPercentage() {
        return exoPlayer != null ? exoPlayer.getBufferedPercentage() : 0;
    }

    @Override
    protected boolean isPlaying() {
        return exoPlayer != null && exoPlayer.isPlaying();
    }

    @Override
    protected void release() {
        // Both flags are reset so that the next prepare sends its prepared report and buffering
        // infos again.
        prepared = false;
        buffering = false;
        if (exoPlayer != null) {
            exoPlayer.removeListener(this);
            exoPlayer.release();
            exoPlayer = null;
        }
    }

    @Override
    protected void clearCache(String cacheKey) {
    }

    @Override
    protected void stop() {
        if (exoPlayer != null) exoPlayer.stop();
    }

    @Override
    protected long getNetSpeed() {
        return 0;
    }

    /**
     * The TextureView calls this when its texture becomes usable, and this call is what starts
     * preparation. A null surface keeps the texture stored earlier.
     */
    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        if (surface != null) surfaceTexture = surface;
        prepare();
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // Returning false tells the TextureView not to release the SurfaceTexture itself.
        return false;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }

    @Override
    public void onPlaybackStateChanged(int state) {
        // 701 and 702 are MediaPlayer's buffering start and end info codes. The system engine
        // passes the same codes through, so the player sees the same values from either engine.
        if (state == Player.STATE_BUFFERING) {
            buffering = true;
            daMediaPlayer.onInfo(701, 0);
        } else if (state == Player.STATE_READY) {
            // STATE_READY comes again after every buffering or seek. The flag sends
            // PLAYER_PREPARED_INFO only once per prepare, with the duration in ms cast to int as
            // the extra.
            if (!prepared) {
                prepared = true;
                daMediaPlayer.onInfo(AbsMediaPlayer.PLAYER_PREPARED_INFO, (int) getDuration());
            }
            // 702 is sent only after a 701 went out, so start and end stay paired.
            if (buffering) {
                buffering = false;
                daMediaPlayer.onInfo(702, 0);
            }
        } else if (state == Player.STATE_ENDED) {
            daMediaPlayer.onAutoCompletion();
        }
    }

    @Override
    public void onPositionDiscontinuity(int reason) {
        // Only seeks are reported. Other discontinuities, such as an item restarting in repeat
        // mode, give no seek complete.
        if (reason == Player.DISCONTINUITY_REASON_SEEK) {
            daMediaPlayer.onSeekComplete();
        }
    }

    @Override
    public void onPlayerError(ExoPlaybackException error) {
        // A source failure, such as a network or parse error, gives extra -1. A renderer failure
        // gives that renderer's index, for example 1. Any other type gives -2.
        int extra = error.type == ExoPlaybackException.TYPE_SOURCE ? -1
                : error.type == ExoPlaybackException.TYPE_RENDERER ? error.rendererIndex : -2;
        daMediaPlayer.onError(-1, extra, error);
    }

    @Override
    public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
        // The rotation and pixel ratio are dropped; only the pixel size reaches the player.
        daMediaPlayer.onVideoSizeChanged(width, height);
    }
}
