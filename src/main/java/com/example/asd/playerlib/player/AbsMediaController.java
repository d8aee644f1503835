/*
 * Base view for player controls. It inflates the subclass layout, polls playback progress once a
 * second while it is attached and seekable, and listens for audio becoming noisy and network
 * changes while a video is prepared. AbsMediaPlayer drives it: setDuration sets the seek flag, and
 * setPlayerState calls updateControllerState, which registers the receiver at PREPARED and removes
 * the receiver and polling at IDLE. setMediaPlayer must run before any state update, seek or
 * broadcast, because those paths dereference the player without a null check.
 */
package com.example.asd.playerlib.player;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.example.asd.playerlib.core.ConstConfig;
import com.example.asd.playerlib.util.Util;
import com.growingio.android.sdk.autoburry.VdsAgent;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * PlayerController
 *
 */

public abstract class AbsMediaController extends FrameLayout {
    /**
     * Set true only by a positive duration through AbsMediaPlayer.setDuration; it gates both
     * progress polling and the pause when audio becomes noisy.
     */
    private boolean isCanSeek;
    private AbsMediaPlayer mediaPlayer;
    private MediaPlayerReceiver playerReceiver;
    /**
     * Single-thread scheduler for progress ticks. It is null while polling is off and is recreated
     * on each start, because a shut-down executor cannot be reused.
     */
    private ScheduledExecutorService updateProgressService;
    //当前error布局是否显示
    private boolean errorLayoutVisible;

    public AbsMediaController(Context context, AttributeSet attributeSet) {
        super(context,attributeSet);
        // The constructor calls the abstract getLayoutRes before subclass field initializers run,
        // so implementations must return a constant and must not read instance state.
        inflate(context, getLayoutRes(), this);
    }

    /**
     * 获取布局文件
     * @return
     */
    public abstract int getLayoutRes();

    public void setMediaPlayer(AbsMediaPlayer absMediaPlayer) {
        this.mediaPlayer = absMediaPlayer;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Attaching restarts polling and the auto-hide timer, and detaching stops both, so no
        // ticks are posted to a view that has left the window.
        startUpdateProgress();
        startDismissControlView();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        cancelUpdateProgress();
        cancelDismissControlView();
    }

    /**
     * 设置全屏icon
     * @param enterExit
     */
    public abstract void setStartIcon(boolean enterExit);

    /**
     * 设置视频标题
     * @param title
     */
    public abstract void setTitle(String title);

    /**
     * 切换loading布局进度条显示状态
     * @param isLoading
     */
    public abstract void setLoading(boolean isLoading);

    //网络断开
    public abstract void networkErrorChanged();

    //切换到移动网络
    public abstract void networkMobileChanged();

    //切换到WiFi
    public abstract void networkWifiChanged();

    /**
     * 调整显示进度
     * @param seekProgress
     */
    public abstract void setProgress(int seekProgress);

    /**
     * 设置seek bar的二级进度
     * @param secondaryProgress 二级进度
     */
    public abstract void setSecondaryProgress(int secondaryProgress);

    /**
     * Does nothing unless the video is seekable. Otherwise it first shuts down any running
     * scheduler so two pollers never overlap, then runs updateProgress at delay 0 and every 1 s
     * after that.
     */
    public void startUpdateProgress() {
        if (!isCanSeek) {
            return;
        }
        cancelUpdateProgress();
        // cancelUpdateProgress has just set the field to null while isCanSeek is true, so a fresh
        // pool is created here on every start.
        if (!Util.assertNotNull(updateProgressService)) {
            updateProgressService = Executors.newScheduledThreadPool(1);
        }
        // Each tick is posted to the view's message queue, so updateProgress runs on the main
        // thread, not on the scheduler thread.
        updateProgressService.scheduleAtFixedRate(() -> post(this::updateProgress), 0, 1,
                TimeUnit.SECONDS);
    }

    //更新播放进度
    public abstract void updateProgress();

    protected void cancelUpdateProgress() {
        // The shutdown is skipped while isCanSeek is false and no executor is running.
        if (!isCanSeek && updateProgressService == null) {
            return;
        }
        // shutdown() stops further runs of the periodic task, but a tick already posted to the
        // main thread can still arrive once.
        if (null != updateProgressService) {
            updateProgressService.shutdown();
            updateProgressService = null;
        }
    }

    //开始ControlView自动消失计时
    public abstract void startDismissControlView();

    //结束ControlView自动消失的计时
    public abstract void cancelDismissControlView();

    //设置seek的位置
    public void seekTo(long time) {
        // Negative times clamp to 0 (a drag to -500 seeks to 0). Values past the duration are
        // passed through unchanged.
        mediaPlayer.seekTo(time < 0 ? 0 : time);
    }

    //设置是否可以进行seekbar进度控制
    public void setCanSeek(boolean canSeek) {
        // Only sets the flag. Polling that is already running or stopped stays as it is until the
        // next startUpdateProgress or cancelUpdateProgress.
        this.isCanSeek = canSeek;
    }

    //获取当前视频是否能seek进度条
    public boolean isCanSeek() {
        return isCanSeek;
    }


    //根据播放状态注册或注销广播
    public synchronized void updateControllerState() {
        //视频播放停止
        if (getMediaPlayer().getPlayerState() == ConstConfig.PlayerState.STATE_IDLE) {
            // Going idle removes the receiver and stops polling. Other states such as PLAYING or
            // PAUSED leave both as they are.
            unRegisterReceiver();
            cancelUpdateProgress();
        } else if (getMediaPlayer().getPlayerState() == ConstConfig.PlayerState.STATE_PREPARED) {
            // Each PREPARED transition re-registers the receiver; registerReceiver removes any old
            // one first, so repeated transitions do not stack receivers.
            registerReceiver();
        }
    }

    private synchronized void registerReceiver() {
        // Unregistering first keeps at most one receiver registered per controller.
        unRegisterReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(AudioManager.ACTION_AUDIO_BECOMING_NOISY);
        // Connectivity changes are subscribed only for remote sources. isLocalFile treats URLs
        // starting with "file" or "/" as local, so those react only to audio becoming noisy.
        if (!getMediaPlayer().isLocalFile()) {
            filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        }
        playerReceiver = new MediaPlayerReceiver();
        // The receiver is registered on the Application reached from the view's context, and
        // unregistered the same way, so scanForActivity must resolve to an Activity in both calls.
        Util.scanForActivity(getContext()).getApplication().registerReceiver(playerReceiver, filter);
    }

    private void unRegisterReceiver() {
        // The null check plus clearing the field make repeated calls do nothing after the first.
        if (Util.assertNotNull(playerReceiver)) {
            Util.scanForActivity(getContext()).getApplication().unregisterReceiver(playerReceiver);
            playerReceiver = null;
        }
    }

    //音量、亮度、进度显示UIView Dismiss

    //dismiss Progress
    protected abstract void dismissProgressDialog();

    //dismiss volume
    protected abstract void dismissVolumeDialog();

    //dismiss brightness
    protected abstract void dismissBrightnessDialog();

    public abstract void resetProgressAndTime();

    public abstract void setScreenState();

    public AbsMediaPlayer getMediaPlayer() {
        return mediaPlayer;
    }

    public boolean isErrorLayoutVisible() {
        return errorLayoutVisible;
    }

    public void setErrorLayoutVisible(boolean errorLayoutVisible) {
        this.errorLayoutVisible = errorLayoutVisible;
    }

    //监听网络改变和播放状态的广播
    class MediaPlayerReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            VdsAgent.onBroadcastReceiver(this, context, intent);
            String action = intent.getAction();
            /*
             * 网络状态改变提示
             */
            if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                // A network code other than -1, 0 or 1 matches no case and is ignored.
                int newWorkState = Util.getNetWorkState(context);
                // 当网络发生变化判断当前网络状态，并作出相应的处理
                switch (newWorkState) {
                    case -1:
                        networkErrorChanged();
                        break;
                    case 0:
                        networkMobileChanged();
                        break;
                    case 1:
                        networkWifiChanged();
                        break;
                }
            } else if (isCanSeek() && action.equalsIgnoreCase(AudioManager.ACTION_AUDIO_BECOMING_NOISY)) {
                //音频输出变化（如耳机拔出）时暂停
                getMediaPlayer().pause();
            }
        }
    }


}
