/*
 * Abstract control overlay that inflates a subclass layout and links a player to progress polling
 * and system broadcasts. When seeking is allowed, attaching to a window starts a one-thread
 * scheduler that posts updateProgress every second, and detaching stops it. updateControllerState
 * unregisters the broadcast receiver and stops polling in player state 0, and registers the
 * receiver in state 2. setMediaPlayer must be called before anything that reaches the player.
 */
package com.example.asd.playerlib;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.growingio.android.sdk.autoburry.VdsAgent;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public abstract class AbsMediaController extends FrameLayout {

    private ScheduledExecutorService updateProgressService;
    private boolean isCanSeek;

    private AbsMediaPlayer mediaPlayer;
    private MediaPlayerReceiver playerReceiver;
    private boolean errorLayoutVisible;

    public AbsMediaController(Context context, AttributeSet attrs) {
        super(context, attrs);
        // getLayoutRes runs inside the super constructor, so a subclass must return its layout id
        // without using its own fields, which are not initialized yet.
        inflate(context, getLayoutRes(), this);
    }

    public abstract int getLayoutRes();

    public void setMediaPlayer(AbsMediaPlayer mediaPlayer) {
        this.mediaPlayer = mediaPlayer;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startUpdateProgress();
        startDismissControlView();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        cancelUpdateProgress();
        cancelDismissControlView();
    }

    public void startUpdateProgress() {
        // Polling starts only if setCanSeek(true) was called earlier, and onAttachedToWindow
        // depends on that flag being set before attach.
        if (!isCanSeek) {
            return;
        }
        // Any earlier schedule is shut down and nulled first, so repeated calls leave a single
        // periodic task on a fresh executor.
        cancelUpdateProgress();
        if (!Util.assertNotNull(updateProgressService)) {
            updateProgressService = Executors.newScheduledThreadPool(1);
        }
        // The first tick runs at once and then every second on the pool thread, so post moves
        // updateProgress onto the view's UI thread.
        updateProgressService.scheduleAtFixedRate(() -> post(() -> updateProgress()), 0, 1, TimeUnit.SECONDS);
    }

    protected void cancelUpdateProgress() {
        if (!isCanSeek && updateProgressService == null) {
            return;
        }
        if (updateProgressService != null) {
            // After shutdown no new ticks start, and a shut-down executor rejects new tasks, so
            // the field is nulled and the next start builds a new one.
            updateProgressService.shutdown();
            updateProgressService = null;
        }
    }

    public abstract void updateProgress();

    public void seekTo(long seekToVale) {
        // Negative targets are clamped, so -300 becomes 0; other values pass through unchanged.
        mediaPlayer.seekTo(seekToVale < 0 ? 0 : seekToVale);
    }

    public void setCanSeek(boolean canSeek) {
        this.isCanSeek = canSeek;
    }

    public boolean isCanSeek() {
        return isCanSeek;
    }

    /**
     * This is synchronized with registerReceiver, so concurrent state changes cannot register and
     * unregister at the same time. States other than 0 and 2 change nothing.
     */
    public synchronized void updateControllerState() {
        if (getMediaPlayer().getPlayerState() == 0) {
            unRegisterReceiver();
            cancelUpdateProgress();
        } else if (getMediaPlayer().getPlayerState() == 2) {
            registerReceiver();
        }
    }

    private synchronized void registerReceiver() {
        // Dropping the existing receiver first keeps at most one registration, so entering state 2
        // twice does not leave two receivers.
        unRegisterReceiver();
        IntentFilter actionFilter = new IntentFilter();
        actionFilter.addAction(AudioManager.ACTION_AUDIO_BECOMING_NOISY);
        //如果不是本地视频,添加网络类型变化监听
        if (!getMediaPlayer().isLocalFile()) {
            actionFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        }
        playerReceiver = new MediaPlayerReceiver();
        // The receiver is registered on the Application found from the view's context, and
        // unRegisterReceiver resolves the same Application to remove it.
        Util.scanForActivity(getContext()).getApplication().registerReceiver(playerReceiver, actionFilter);
    }

    private void unRegisterReceiver() {
        if (Util.assertNotNull(playerReceiver)) {
            Util.scanForActivity(getContext()).getApplication().unregisterReceiver(playerReceiver);
            playerReceiver = null;
        }
    }


    public abstract void startDismissControlView();

    public abstract void cancelDismissControlView();

    public abstract void setProgress(int progress);

    public abstract void setSecondaryProgress(int secondProgress);

    public abstract void setLoading(boolean show);

    public abstract void setStartIcon(boolean isStart);

    public abstract void setScreenState();

    public abstract void setTitle(String title);

    public AbsMediaPlayer getMediaPlayer() {
        return mediaPlayer;
    }

    protected abstract void dismissVolumeDialog();

    protected abstract void dismissProgressDialog();

    protected abstract void dismissBrightnessDialog();

    public abstract void resetProgressAndTime();

    public abstract void networkErrorChanged();

    public abstract void networkMobileChanged();

    public abstract void networkWifiChanged();

    /**
     * Connectivity broadcasts map network state -1, 0 and 1 to the error, mobile and wifi
     * callbacks, and other values are ignored. A noisy-audio broadcast pauses playback only while
     * seeking is enabled.
     */
    class MediaPlayerReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            VdsAgent.onBroadcastReceiver(this, context, intent);
            String action = intent.getAction();
            if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                int wifiState = Util.getNetWorkState(context);
                if (wifiState == -1) {
                    networkErrorChanged();
                } else if (wifiState == 0) {
                    networkMobileChanged();
                } else if (wifiState == 1) {
                    networkWifiChanged();
                }
            } else if (isCanSeek()) {
                if (action.equalsIgnoreCase(AudioManager.ACTION_AUDIO_BECOMING_NOISY)) {
                    getMediaPlayer().pause();
                }
            }
        }
    }

    public boolean isErrorLayoutVisible() {
        return errorLayoutVisible;
    }

    public void setErrorLayoutVisible(boolean errorLayoutVisible) {
        this.errorLayoutVisible = errorLayoutVisible;
    }
}
