/*
 * Drives a video view that wraps a playback engine and a controller, tracking integer states set
 * by the onState methods (0 normal, 1 preparing, 2 prepared, 3 playing, 4 paused, 5 and 6
 * buffering while playing or paused, 7 completed, -1 error). setUp releases any earlier source,
 * stores the new one and calls prepare, which picks an engine, rebuilds the texture view and keeps
 * the screen on. The engine reports back through onInfo, onError, onSeekComplete and
 * onAutoCompletion, which move the state and forward to the listener. The view can also move
 * between its original parent (screen mode 1), the window's decor view (full screen, mode 2) and a
 * floating window (tiny, mode 3). The original parent, child index and size are saved on leaving
 * mode 1 so that enterNormalScreen can put the view back.
 */
package com.example.asd.playerlib.player;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.annotation.Size;

import com.example.asd.playerlib.R;
import com.example.asd.playerlib.subtitle.widget.SubtitleView;
import com.example.asd.playerlib.util.Util;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.lzf.easyfloat.EasyFloat;
import com.lzf.easyfloat.enums.ShowPattern;
import com.lzf.easyfloat.interfaces.OnFloatCallbacks;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class DaMediaPlayer extends AbsMediaPlayer {
    public PlayerEventListener listener;
    private ViewGroup parentView;
    private int normalScreenWidth;
    private int normalScreenHeight;
    private int tinyWindowX;
    private int tinyWindowY;
    /**
     * Decor view system UI visibility flags captured by enterFullScreen and written back by
     * enterNormalScreen.
     */
    private int system_ui;
    /**
     * When true, dismissing the floating window pauses playback if the activity is still alive;
     * release resets it to false.
     */
    private boolean tinyWindowTag;
    /**
     * Index this view had among parentView's children, so enterNormalScreen re-inserts it at the
     * same place.
     */
    private int normalScreenOrder;
    private SubtitleView subtitleView;
    /**
     * State saved by pausePlay and read by resumePlay, where 4 means playback was already paused
     * before the outside pause; reset to 0 after each resume.
     */
    private int ON_PLAY_PAUSE_TMP_STATE = 0;

    public DaMediaPlayer(Context context) {
        this(context, null);
    }

    public DaMediaPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @Override
    public int getLayoutRes() {
        return R.layout.da_mediaplayer_layout;
    }

    /**
     * Binds the container, controller and subtitle views from the layout, gives the controller a
     * back reference to this player and starts in state 0.
     */
    public void init() {
        LogRecord.d(this, "PlayerInit", "true", null);
        surface_container = findViewById(R.id.media_container);
        mediaController = findViewById(R.id.media_controller);
        mediaController.setMediaPlayer(this);
        subtitleView = findViewById(R.id.media_subtitle);
        onStateNormal();
    }

    /**
     * Throws when no source is set, so callers go through setUp, which stores the source before
     * calling this.
     */
    @Override
    public void prepare() {
        if (Util.assertNotNull(mediaSource)) {
            getDefaultEngine();
            resetTextureView();
            initAudioManager();
            // The screen stays on until release or onAutoCompletion clears this flag.
            Util.getWindow(getContext()).addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            mediaController.setTitle(mediaSource.getCurrentName());
            Map<String, String> logMap = new HashMap<>();
            logMap.put("Url", mediaSource.getUrls().toString());
            LogRecord.d(this, "PlayerPrepare", "true", logMap);
        } else {
            throw new RuntimeException("mediaSource cannot be empty.");
        }
    }

    @Override
    public void start() {
        // Ignored in error (-1) and normal (0) states, so start does nothing before setUp or after
        // release.
        if (getPlayerState() != -1 && getPlayerState() != 0) {
            //如果error布局显示中则不进入start
            if (getMediaController().isErrorLayoutVisible()) {
                return;
            }
            setPlayWhenReady(true);
            if (Util.assertNotNull(mediaEngine)) {
                mediaEngine.start();
            }
            LogRecord.d(this, "PlayerStart", "true", null);
            onStatePlaying();
            if (Util.assertNotNull(playerEvent)) {
                playerEvent.start();
            }
        }
    }

    @Override
    public void pause() {
        // Skipped when already paused (4), in error or idle, so a repeated pause neither logs nor
        // notifies playerEvent again.
        if (getPlayerState() != 4 && getPlayerState() != -1 && getPlayerState() != 0) {
            setPlayWhenReady(false);
            if (Util.assertNotNull(mediaEngine)) {
                mediaEngine.pause();
            }
            LogRecord.d(this, "PlayerPause", "true", null);
            onStatePause();
            if (Util.assertNotNull(playerEvent)) {
                playerEvent.pause();
            }
        }
    }

    /**
     * Undoes prepare: clears keep-screen-on, drops audio focus and controller timers, empties the
     * texture container and frees the engine, then resets source, duration, rotation and screen
     * mode 1 and returns to state 0.
     */
    @Override
    public void release() {
        Util.getWindow(getContext()).clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (audioFocusChangeListener != null) {
            getAudioManager().abandonAudioFocus(audioFocusChangeListener);
            audioFocusChangeListener = null;
        }
        getMediaController().cancelDismissControlView();
        getMediaController().cancelUpdateProgress();
        surface_container.removeAllViews();
        if (Util.assertNotNull(mediaEngine)) {
            mediaEngine.release();
            // The engine's surface texture is released on its own after the engine, and the
            // reference cleared so it is not reused.
            if (Util.assertNotNull(mediaEngine.surfaceTexture)) {
                mediaEngine.surfaceTexture.release();
                mediaEngine.surfaceTexture = null;
            }
            mediaEngine = null;
        }
        daTextureView = null;
        mediaSource = null;
        setPlayWhenReady(true);
        tinyWindowTag = false;
        setDuration(0);
        setPlayerRotation(0);
        setPlayerScreen(1);
        onStateNormal();
        LogRecord.d(this, "PlayerRelease", "true", "PlayerInfo", "资源释放完成.");
    }

    @Override
    public void onInfo(int what, int extra) {
        Map<String, String> logMap = new HashMap<>();
        logMap.put("what", what + "");
        logMap.put("extra", extra + "");
        LogRecord.d(this, "onInfo ", "true", logMap);
        if (Util.assertNotNull(listener)) {
            listener.onInfo(what, extra);
        }
        switch (what) {
            // Buffering from playing (3) moves to 5 and from paused (4) to 6; any other state is
            // left unchanged, but the listener still gets onLoading(true).
            case 701://视频缓冲开始，开始loading
                if (getPlayerState() == 3) {
                    onStateBufferingPlaying();
                } else if (getPlayerState() == 4) {
                    onStateBufferingPause();
                }
                if (Util.assertNotNull(listener)) {
                    listener.onLoading(true);
                }
                break;
            case 702:// 视频缓冲完毕，恢复之前的状态，loading消失
                // Playing-buffering (5) and prepared (2) both become playing, so a freshly
                // prepared source whose first buffer ends is reported as playing; paused-buffering
                // (6) returns to paused.
                if (getPlayerState() == 5 || getPlayerState() == 2) {
                    onStatePlaying();
                } else if (getPlayerState() == 6) {
                    onStatePause();
                }
                if (Util.assertNotNull(listener)) {
                    listener.onLoading(false);
                }
                break;
            case 10001://视频旋转，IJK引擎下需要旋转TextureView
                // Rotation is stored for every engine, but only engine 2 rotates the texture view
                // itself.
                setPlayerRotation(extra);
                if (getPlayerEngine() == 2 && Util.assertNotNull(daTextureView))
                    daTextureView.setRotation(extra);
                break;
            case -3001:
                // Code -3001 carries the duration in extra; for example extra -1 is stored as 0,
                // then the state becomes prepared (2).
                setDuration(extra <= 0 ? 0 : extra);//非正的时长按0处理
                onStatePrepared();
                if (Util.assertNotNull(listener)) {
                    listener.onPrepared();
                }
                break;
        }
    }

    @Override
    public void onSeekComplete() {
        if (Util.assertNotNull(listener)) {
            listener.onSeekComplete();
        }
        LogRecord.d(this, "SeekComplete ", "true", "CurrentPosition", Util.assertNotNull(mediaEngine) ? mediaEngine.getCurrentPosition() + "" : "0");
    }

    /**
     * Turns codes into log names: what -1 splits by extra into source (-1), unexpected (-2) or
     * renderer error with the renderer index in extra; what -2 and every other code log the raw
     * numbers. The state then becomes -1, which blocks start until a new setUp.
     */
    @Override
    public void onError(int what, int extra, Throwable e) {
        super.onError(what, extra, e);
        Map<String, String> logMap = new HashMap<>();
        if (what == -1) {
            if (extra == -1) {
                logMap.put("what", "EXO_SOURCE_ERROR");
            } else if (extra == -2) {
                logMap.put("what", "EXO_UNEXPECTED_ERROR");
            } else {
                logMap.put("what", "EXO_RENDERER_ERROR");
                logMap.put("extra", "Error_Render_Index: " + extra);
            }
            logMap.put("Exception", e.toString());
        } else if (what == -2) {
            logMap.put("what", "TENCENT_ERROR_CODE:" + what);
            logMap.put("extra", extra + "");
        } else {
            logMap.put("what", "IJK_ERROR_CODE:" + what);
            logMap.put("extra", extra + "");
        }
        LogRecord.d(this, "PlayerError", "true", logMap);
        onStateError();
        if (Util.assertNotNull(listener)) {
            listener.onError(what, extra, e);
        }
    }

    /**
     * Sets state 7, then asks the source for a next url; hasNext also advances the source's
     * position, so setUp on the same source releases and prepares the next url and the listener
     * gets onCompletion(false). When there is no next url, onCompletion(true) marks the end.
     */
    @Override
    public void onAutoCompletion() {
        Runtime.getRuntime().gc();
        Util.getWindow(getContext()).clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        LogRecord.d(this, "PlayerEnded", "true", "CurrentUrl", Util.assertNotNull(mediaSource) ? mediaSource.getCurrentUrl() : "play url is null.");
        onStateAutoComplete();
        if (Util.assertNotNull(mediaSource) && mediaSource.hasNext(getPlayerEngine(), loop)) {
            setUp(mediaSource);
            if (Util.assertNotNull(listener)) {
                listener.onCompletion(false);
            }
        } else {
            if (Util.assertNotNull(listener)) {
                listener.onCompletion(true);
            }
        }
    }

    @Override
    public void setUp(DaMediaSource mediaSource) {
        if (Util.assertNotNull(this.mediaSource)) {
            // Releasing first frees the earlier engine and surface before the new source is
            // stored.
            release();
        }
        // An empty url list only shows a toast; the source is still stored and prepare still runs.
        if (mediaSource.getUrls().isEmpty()) {
            Toast toast = Toast.makeText(getContext(), "No url", Toast.LENGTH_SHORT);
            toast.show();
            VdsAgent.showToast(toast);
        }
        this.mediaSource = mediaSource;
        onStatePreparing();
        setPlayerScreen(1);
        prepare();
    }

    @Override
    public void seekTo(long time) {
        // Does nothing without an engine; the completed seek comes back through onSeekComplete.
        if (Util.assertNotNull(mediaEngine)) {
            mediaEngine.seekTo(time);
            LogRecord.d(this, "PlayerSeek", "true", "seekTime", time + "");
            if (Util.assertNotNull(playerEvent)) {
                playerEvent.seekTo(time);
            }
        }
    }

    @Override
    public void setVolume(int volume) {
        // Sets the device music stream volume rather than a per-player level, with flags 0 so no
        // system volume UI is shown.
        getAudioManager().setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
        LogRecord.d(this, "changeVolume", "true", "volume", volume + "");
        if (Util.assertNotNull(playerEvent)) {
            playerEvent.setVolume(volume);
        }
    }

    @Override
    public void resumePlay() {
        // Only acts while paused (4). For example, playing (3), then pausePlay saves 3 and pauses,
        // then resumePlay sees state 4 with saved 3 and calls start; had the player already been
        // paused, the saved 4 keeps it paused.
        if (getPlayerState() == 4) {
            if (ON_PLAY_PAUSE_TMP_STATE == 4) {
                pause();
            } else {
                start();
            }
            ON_PLAY_PAUSE_TMP_STATE = 0;
        }
    }

    @Override
    public void pausePlay() {
        // A completed player (7) is left alone and the saved state is not overwritten.
        if (getPlayerState() == 7) return;
        // keep playing while the app-level float window is shown
        if (EasyFloat.appFloatIsShow()) {
            return;
        }
        // The state is saved before pause changes it to 4.
        ON_PLAY_PAUSE_TMP_STATE = getPlayerState();
        pause();
    }

    @Override
    public void setSpeed(@Size(min = 0L) float speed) {
        // Accepts 0 to 2.0 inclusive; for example 2.5 is only logged as invalid and the engine
        // keeps its current speed.
        if (speed < 0 || speed > 2.0F) {
            Map<String, String> logMap = new HashMap<>();
            logMap.put("ChangeSpeed", speed + "");
            logMap.put("PlayerInfo", "speed value is invalid");
            LogRecord.d(this, "PlayerSpeed", "false", logMap);
            return;
        }
        if (Util.assertNotNull(mediaEngine)) {
            mediaEngine.setSpeed(speed);
            LogRecord.d(this, "PlayerSpeed", "true", "ChangeSpeed", speed + "");
            if (Util.assertNotNull(playerEvent)) {
                playerEvent.setSpeed(speed);
            }
        }
    }

    //记录原始父布局、位置和尺寸，然后从父布局中移出
    private void removeViewFromParent() {
        // Size is read while the view is still attached, since these values become its fixed size
        // when it is put back.
        normalScreenWidth = getMeasuredWidth();
        normalScreenHeight = getMeasuredHeight();
        parentView = (ViewGroup) getParent();
        for (int i = 0; i < parentView.getChildCount(); ++i) {
            if (parentView.getChildAt(i) == this) {
                normalScreenOrder = i;
                break;
            }
        }
        parentView.removeView(this);
    }

    /**
     * Skipped in states 0 and -1. It saves the system UI flags, detaches from the normal parent,
     * adds the view to the decor view filling the window, applies the full-screen orientation and
     * sets screen mode 2.
     */
    @Override
    public void enterFullScreen() {
        if (getPlayerState() != 0 && getPlayerState() != -1) {
            system_ui = Util.getWindow(getContext()).getDecorView().getSystemUiVisibility();
            removeViewFromParent();
            ViewGroup vp = (ViewGroup) (Util.getWindow(getContext()).getDecorView());
            vp.addView(this, new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            Util.setRequestedOrientation(getContext(), getPlayerFullScreenOrientation());
            setPlayerScreen(2);
            LogRecord.d(this, "EnterFullScreen", "true", null);
            if (Util.assertNotNull(playerEvent)) {
                playerEvent.enterFullScreen();
            }
            super.enterFullScreen();
        }
    }

    @Override
    public void enterTinyScreen(int background) {
        super.enterTinyScreen(background);
        if (getPlayerState() != 0 && getPlayerState() != -1 && getPlayerState() != 7) {
            // Captured before pause overwrites it with 4, so the earlier state can be restored
            // afterwards.
            int _currentState = getPlayerState();
            pause();
            Activity activity = Util.scanForActivity(getContext());
            OnFloatCallbacks callbacks = new OnFloatCallbacks() {
                @Override
                public void createdResult(boolean b, String msg, View view) {
                    if (b) {
                        removeViewFromParent();
                        FrameLayout content = (FrameLayout) view.findViewById(R.id.layout);
                        content.addView(DaMediaPlayer.this, new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                        setPlayerScreen(3);
                        LogRecord.d(DaMediaPlayer.this, "EnterTinyWindow", "true", null);
                        if (Util.assertNotNull(playerEvent)) {
                            playerEvent.enterTinyScreen();
                        }
                    }
                    // Runs whether or not the window was created: a player that was playing (3)
                    // starts again, and any other state such as prepared (2) is set back as it
                    // was.
                    if (_currentState == 3) {
                        start();
                    } else {
                        setPlayerState(_currentState);
                    }
                }

                @Override
                public void dismiss() {
                    // If the hosting activity is gone the player releases itself; otherwise it
                    // only pauses, and only when tinyWindowTag is set.
                    if (activity == null || activity.isDestroyed() || activity.isFinishing()) {
                        release();
                    } else {
                        if (tinyWindowTag) {
                            pause();
                        }
                    }
                }

                @Override
                public void drag(View view, MotionEvent event) {
                    //do nothing
                }

                @Override
                public void dragEnd(View view) {
                    //do nothing
                }

                @Override
                public void touchEvent(View view, MotionEvent event) {
                    //do nothing
                }

                // Showing the float again always starts playback and hiding it always pauses,
                // whatever the state was before.
                @Override
                public void show(View view) {
                    start();
                }

                @Override
                public void hide(View view) {
                    pause();
                }
            };
            // The window type (ConstConfig.TinyWindowType) selects CURRENT_ACTIVITY (0), FOREGROUND
            // (1 and 2) or ALL_TIME (3). The position comes from setTinyWindowPosition and is 0,0
            // until set.
            EasyFloat.with(activity)
                    .setAppFloatAnimator(null)
                    .setAnimator(null)
                    .setLayout(R.layout.da_mediaplayer_floating)
                    .setShowPattern(background == 0 ? ShowPattern.CURRENT_ACTIVITY : background == 3 ? ShowPattern.ALL_TIME : ShowPattern.FOREGROUND)
                    .setDragEnable(true)
                    .registerCallbacks(callbacks)
                    .setLocation(tinyWindowX, tinyWindowY)
                    .show();
        }
    }

    @Override
    public void enterNormalScreen() {
        if (getPlayerScreen() == 2) {
            ViewGroup vp = (ViewGroup) (Util.getWindow(getContext()).getDecorView());
            vp.removeView(this);
            if (Util.assertNotNull(getParent()))
                vp.removeView(this);
            // The view returns at its old index with its measured size as fixed layout params, not
            // its original layout params.
            parentView.addView(this, normalScreenOrder, new ViewGroup.MarginLayoutParams(normalScreenWidth, normalScreenHeight));
            // Clears the full-screen window flag and restores the system UI flags saved on entry.
            Util.getWindow(getContext()).clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            Util.getWindow(getContext()).getDecorView().setSystemUiVisibility(system_ui);
        } else if (getPlayerScreen() == 3) {
            ((ViewGroup) getParent()).removeView(this);
            // 移除全部的floatView
            EasyFloat.dismiss();
            // Both the activity-level and the app-level floats are dismissed, so every EasyFloat
            // window goes, not only this player's.
            EasyFloat.dismissAppFloat(getContext());
            parentView.addView(this, normalScreenOrder, new FrameLayout.LayoutParams(normalScreenWidth, normalScreenHeight));
        }
        setPlayerScreen(1);
        Util.setRequestedOrientation(getContext(), getPlayerNormalScreenOrientation());
        LogRecord.d(this, "EnterNormalScreen", "true", null);
        if (Util.assertNotNull(playerEvent)) {
            playerEvent.enterNormalScreen();
        }
        super.enterNormalScreen();
    }

    @Override
    public boolean backPress() {
        if (getPlayerScreen() == 2) {
            enterNormalScreen();
            return true;
        }
        return false;
    }

    private void getDefaultEngine() {
        // EnginePredicate chooses the engine; its numeric id is logged by name, and an id outside
        // 0 to 3 logs an empty map.
        mediaEngine = EnginePredicate.predicate(this);
        Map<String, String> logMap = new HashMap<>();
        if (getPlayerEngine() == 0) {
            logMap.put("PlayerEngine", "SYSTEM_PREDICATE");
        } else if (getPlayerEngine() == 1) {
            logMap.put("PlayerEngine", "EXO_ENGINE");
        } else if (getPlayerEngine() == 2) {
            logMap.put("PlayerEngine", "IJK_ENGINE");
        } else if (getPlayerEngine() == 3) {
            logMap.put("PlayerEngine", "TENCENT_ENGINE");
        }
        LogRecord.d(this, "engineSelect", "true", logMap);
    }


    public void onStatePlaying() {
        setPlayerState(3);
    }

    public void onStateNormal() {
        setPlayerState(0);
    }

    public void onStatePreparing() {
        setPlayerState(1);
    }

    public void onStatePrepared() {
        setPlayerState(2);
    }

    public void onStateError() {
        setPlayerState(-1);
    }

    public void onStateAutoComplete() {
        setPlayerState(7);
    }

    public void onStatePause() {
        setPlayerState(4);
    }

    public void onStateBufferingPlaying() {
        setPlayerState(5);
    }

    public void onStateBufferingPause() {
        setPlayerState(6);
    }

    @Override
    boolean isNormal() {
        return false;
    }

    @Override
    boolean isTinyWindow() {
        return false;
    }

    @Override
    public boolean isPlaying() {
        // False when there is no engine, such as after release.
        return Util.assertNotNull(mediaEngine) && mediaEngine.isPlaying();
    }

    @Override
    public long getBufferPercentage() {
        // Reports 0 when no engine exists.
        return Util.assertNotNull(mediaEngine) ? mediaEngine.getBufferedPercentage() : 0;
    }

    public void cloneSelf() {
        // Re-runs setUp with the current source, which releases and prepares it again at the
        // source's current position.
        setUp(mediaSource);
    }

    public void setListener(PlayerEventListener listener) {
        // The same listener is also handed to LogRecord.
        this.listener = listener;
        LogRecord.setListener(listener);
    }

    public PlayerEventListener getPlayerEventListener() {
        return listener;
    }

    public void setTinyWindowTag(boolean tinyWindowTag) {
        this.tinyWindowTag = tinyWindowTag;
    }

    /**
     * The subtitle line under the picture; null when the player's layout has none.
     */
    public SubtitleView getSubtitleView() {
        return subtitleView;
    }

    /**
     * Loads a subtitle file: the copy kept in the folder when there is one, otherwise its address.
     */
    public void loadSubtitle(String dictionary, String url) {
        // Does nothing without a subtitle view or a url.
        if (subtitleView == null || url == null) return;
        // Looks in the folder for a file named after the url's last path segment; for example a
        // url ending in /subs/ep1.srt with folder /cache checks /cache/ep1.srt, and a null folder
        // or segment becomes an empty string.
        File local = new File(dictionary == null ? "" : dictionary, Uri.parse(url).getLastPathSegment() == null ? "" : Uri.parse(url).getLastPathSegment());
        // A local copy is used when it exists as a file, otherwise the url itself, read as UTF-8
        // in both cases.
        subtitleView.setSubtitlePath(local.isFile() ? local.getAbsolutePath() : url, "UTF-8");
    }

    /**
     * Only read when enterTinyScreen builds a new floating window.
     */
    public void setTinyWindowPosition(int tinyWindowX, int tinyWindowY) {
        this.tinyWindowX = tinyWindowX;
        this.tinyWindowY = tinyWindowY;
    }

    /**
     * The controller must be a DaMediaController, otherwise the cast throws.
     */
    public void setTinyWindowClickEvent(PlayerTinyWindowClickEvent clickEvent) {
        ((DaMediaController) getMediaController()).setPlayerTinyWindowClickEvent(clickEvent);
    }

    public interface PlayerTinyWindowClickEvent {
        void tinyWindowClick();
    }
}
