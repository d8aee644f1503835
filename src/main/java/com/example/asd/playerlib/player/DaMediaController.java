/*
 * Overlays a video player with bars, a seek bar, a lock box, an error panel and a shared gesture
 * dialog, and keeps them in step with the player's state and screen values. Player changes arrive
 * through updateControllerState() and setScreenState. onTouch turns each drag into a seek,
 * brightness or volume change and feeds a GestureDetector for taps. Clicks and lock changes pass
 * through a tracking aspect before their static aroundBody methods act. A one-thread scheduled
 * executor times the hiding of the bars and posts back to the view, and the error panel pauses
 * playback and saves the prior state for resuming.
 */
package com.example.asd.playerlib.player;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.allenex.lib.track.ActionAspect;
import com.example.asd.playerlib.R;
import com.example.asd.playerlib.util.Util;
import com.growingio.android.sdk.autoburry.VdsAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

/**
 * Registers itself for every listener role in initView, so one instance handles clicks, seek bar
 * tracking, raw touches and the lock box.
 */
public class DaMediaController extends AbsMediaController implements View.OnClickListener,SeekBar.OnSeekBarChangeListener, View.OnTouchListener, CompoundButton.OnCheckedChangeListener {

    public static final int ERROR_TYPE_MOBILE = 0;

    public static final int ERROR_TYPE_NONETWORK = 1;

    public static final int ERROR_TYPE_INTERNAL = 2;

    /**
     * Distance in pixels that a move must exceed on either axis before onTouchScreen picks a drag
     * mode; shorter moves adjust nothing.
     */
    private static final int THRESHOLD = 80;

    /**
     * Built once in the static initializer and passed to Factory.makeJP on every onClick call;
     * onCheckedChangedJoinPoint below plays the same role for onCheckedChanged.
     */
    private static JoinPoint.StaticPart onClickJoinPoint;

    private static JoinPoint.StaticPart onCheckedChangedJoinPoint;

    public ImageView controller_back;

    public ImageView controller_fullscreen, controller_start, controller_tiny_back;

    public TextView controller_title,controller_clarity,controller_speed;

    public LinearLayout controller_bottom;

    public LinearLayout controller_top;

    public TextView controller_time;

    public SeekBar controller_seekbar;

    public ProgressBar controller_loading;

    public CheckBox controller_lock;

    public TextView controller_error_btn;

    public TextView controller_error_tip;

    protected RelativeLayout controller_error_layout;

    /**
     * While true, onTouch skips drag handling, double taps are ignored and single taps only fade
     * the lock box in or out.
     */
    protected boolean isLock;

    /**
     * The code inverts this flag: it is true when the next updateControllerState(true) will show
     * the bars. Hiding the bars sets it, and showing them clears it.
     */
    protected boolean controlViewVisible;

    /**
     * Player state saved when the error panel is first shown, with -1 meaning none is saved.
     * Hiding the panel restarts playback only for saved states 1, 2, 3 or 5, then resets the value
     * to -1.
     */
    private int networkChangeState = -1;

    /**
     * One dialog shared by the progress, volume and brightness feedback. It is created lazily by
     * createGestureDialog, and the dialog view fields below are assigned there.
     */
    private Dialog gestureDialog;

    public TextView controller_dialog_time;

    public ImageView controller_dialog_img;

    public ProgressBar controller_dialog_progress;

    /**
     * Recreated for every hide timer: startDismissControlView always cancels first, and cancelling
     * shuts the executor down and nulls this field.
     */
    protected ScheduledExecutorService dismissControlViewService;

    /**
     * Speed labels without the "x" suffix. The speed button steps through them in list order and
     * wraps after the last.
     */
    private List<String> speed = new ArrayList<>();

    /**
     * Delay in milliseconds before the bars hide, 5000 by default. It is read each time a timer is
     * scheduled.
     */
    private long dismissTime = 5 * 1000;

    /**
     * Length in milliseconds of each fade in viewAlphaAnim.
     */
    private long controllerAnimTime = 250;

    /**
     * Drag mode flags. onTouchScreen sets at most one per touch, because it only runs while all
     * three are clear, and ACTION_DOWN clears all three.
     */
    protected boolean mChangeVolume;

    protected boolean mChangeBrightness;

    /**
     * Anchor of the current touch. Every move measures its deltas from here, and mDownX also
     * decides between brightness (left half) and volume (right half).
     */
    protected float mDownX;

    protected float mDownY;

    /**
     * Playback position when a seek drag began; the drag offset is added to it.
     */
    protected long mGestureDownPosition;

    /**
     * Brightness on a 0 to 255 scale when the brightness drag began, taken from the window or the
     * system setting.
     */
    protected float mGestureDownBrightness;

    /**
     * Music stream volume when the volume drag began.
     */
    protected int mGestureDownVolume;

    /**
     * Seek target computed during the drag and clamped to 0..duration. It is applied only on
     * ACTION_UP.
     */
    protected long mSeekTimePosition;

    protected boolean mChangePosition;

    private DaMediaPlayer.PlayerTinyWindowClickEvent playerTinyWindowClickEvent;

    /**
     * Built on the application context and fed every event at the end of onTouch, including events
     * that arrive while the screen is locked.
     */
    protected GestureDetector gestureDetector = new GestureDetector(getContext().getApplicationContext(),
            new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onDoubleTap(MotionEvent e) {
                    // Double tap does nothing when locked or on screen value 3; otherwise it acts
                    // like tapping the start button.
                    if (!isLock() && getMediaPlayer().getPlayerScreen() != 3) {
                        touchDoubleUp();
                    }
                    return super.onDoubleTap(e);
                }

                @Override
                public boolean onSingleTapConfirmed(MotionEvent e) {
                    // On screen value 3 a tap goes to the tiny-window listener if one is set. When
                    // locked, a tap fades the lock box and rearms the hide timer. Otherwise a tap
                    // toggles the bars, unless a drag mode flag is still set.
                    if (getMediaPlayer().getPlayerScreen() == 3) {
                        if (Util.assertNotNull(playerTinyWindowClickEvent)) {
                            playerTinyWindowClickEvent.tinyWindowClick();
                        }
                    } else if (isLock()) {
                        updateControllerState(true);
                        startDismissControlView();
                    } else if (!mChangePosition && !mChangeVolume && !mChangeBrightness) {
                        updateControllerState(true);
                    }
                    return super.onSingleTapConfirmed(e);
                }
            });

    /**
     * Reuses the start button's click path, so a double tap also passes through onClick and its
     * tracking aspect.
     */
    protected void touchDoubleUp() {
        controller_start.performClick();
    }

    public DaMediaController(Context context) {
        this(context, null);
    }

    /**
     * The gestureDetector field initializer runs after super and before initView. initView finds
     * views by id, so the views must exist once the base constructor returns.
     */
    public DaMediaController(Context context, AttributeSet attrs) {
        super(context, attrs);

        initView();
    }

    @Override
    public int getLayoutRes() {
        return R.layout.da_mediacontroller_layout;
    }

    /**
     * Looks up every view, then registers this controller as click listener on the buttons, as
     * seek bar and check box listener, and as touch listener for the whole view.
     */
    public void initView() {
        controller_fullscreen = findViewById(R.id.controller_fullscreen);
        controller_back = findViewById(R.id.controller_back);
        controller_start = findViewById(R.id.controller_start);
        controller_title = findViewById(R.id.controller_title);
        controller_bottom = findViewById(R.id.controller_bottom);
        controller_time = findViewById(R.id.controller_time);
        controller_speed = findViewById(R.id.controller_speed);
        controller_clarity = findViewById(R.id.controller_clarity);
        controller_seekbar = findViewById(R.id.controller_seekbar);
        controller_loading = findViewById(R.id.controller_loading);
        controller_top = findViewById(R.id.controller_top);
        controller_lock = findViewById(R.id.controller_lock);
        controller_error_layout = findViewById(R.id.controller_error_layout);
        controller_error_tip = findViewById(R.id.controller_error_tip);
        controller_error_btn = findViewById(R.id.controller_error_btn);
        controller_tiny_back = findViewById(R.id.controller_tiny_back);

        controller_fullscreen.setOnClickListener(this);
        controller_tiny_back.setOnClickListener(this);
        controller_back.setOnClickListener(this);
        controller_start.setOnClickListener(this);
        controller_clarity.setOnClickListener(this);
        controller_speed.setOnClickListener(this);
        controller_error_tip.setOnClickListener(this);

        controller_seekbar.setOnSeekBarChangeListener(this);
        controller_lock.setOnCheckedChangeListener(this);
        controller_error_btn.setOnClickListener(this);

        setOnTouchListener(this);
    }

    /**
     * While the error panel shows, events are swallowed before both the drag logic and the gesture
     * detector. The method always returns true, so this view keeps receiving the rest of each
     * touch sequence.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // 如果处于错误界面，直接拦截事件。不处理
        if (controller_error_layout.getVisibility() == View.VISIBLE) {
            return true;
        }
        //如果没有锁住当前屏幕，可以左右滑动改变进度等
        if (!isLock()) {
            // When unlocked, DOWN records the anchor, MOVE picks and applies a drag mode, and UP
            // closes the dialog and commits any seek.
            float x = event.getX();
            float y = event.getY();
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    resetTouchDown(x, y);
                    break;
                case MotionEvent.ACTION_MOVE:
                    float deltaX = x - mDownX;
                    float deltaY = y - mDownY;
                    float absDeltaX = Math.abs(deltaX);
                    float absDeltaY = Math.abs(deltaY);
                    // 竖屏且允许竖屏手势，或全屏时，才根据滑动方向决定调节进度、音量还是亮度
                    if (getMediaPlayer().getPlayerScreen() == 1
                            && getMediaPlayer().isPortraitScreenTouch()
                            || getMediaPlayer().getPlayerScreen() == 2) {
                        // Reached only on screen value 1 with portrait touch enabled, or on screen
                        // value 2. On other screens no flag gets set, so the three handlers below
                        // do nothing.
                        if (!mChangePosition && !mChangeVolume && !mChangeBrightness) {
                            onTouchScreen(absDeltaX, absDeltaY);
                        }
                    }
                    // Each handler returns at once unless its flag is set, so only the chosen mode
                    // acts on each move. Volume and brightness both read deltaY.
                    onScreenChangeProgress(deltaX);
                    onScreenChangeVolume(deltaY);
                    onScreenChangeBrightness(deltaY);
                    break;
                case MotionEvent.ACTION_UP:
                    dismissProgressDialog();
                    dismissVolumeDialog();
                    dismissBrightnessDialog();
                    // The seek happens once, when the finger lifts; during the drag the dialog and
                    // seek bar only preview the target.
                    if (mChangePosition) {
                        seekTo(mSeekTimePosition);
                    }
                    // Progress updates resume even if no seek drag happened, and the hide timer is
                    // rearmed.
                    startUpdateProgress();
                    startDismissControlView();
                    break;
            }
        }
        // The detector sees every event, locked or not, so single taps still reach the lock box
        // while locked.
        gestureDetector.onTouchEvent(event);
        return true;
    }

    /**
     * 重置手指抬下的坐标值
     */
    protected void resetTouchDown(float x, float y) {
        mDownX = x;
        mDownY = y;
        mChangeVolume = false;
        mChangePosition = false;
        mChangeBrightness = false;
    }

    // 点击事件经由埋点切面分发到 onClick_aroundBody0
    @Override
    public void onClick(View v) {
        try {
            // Each click builds a join point from the static part and hands the aspect's around
            // advice a closure holding this, the view and the join point. Running that closure
            // calls onClick_aroundBody0, which does the actual work.
            JoinPoint joinPoint = Factory.makeJP(onClickJoinPoint, this, this, v);
            ActionAspect aspect = ActionAspect.aspectOf();
            Object[] args = {this, v, joinPoint};
            aspect.onClickMethodAround(new DaMediaController$AjcClosure1(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // sneakyThrow always throws, so this outer throw is never reached. It only ends the
            // block; any Throwable from the aspect leaves unchanged.
            throw sneakyThrow(throwable);
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only user drags update the time label; the seek itself waits for onStopTrackingTouch.
        // Progress is treated as a percentage: with a duration of 200000 ms, progress 25 shows the
        // time for 50000 ms.
        if (fromUser) {
            controller_time.setText(Util.formatTime((progress * getMediaPlayer().getDuration() / 100))
                    + "/" + Util.formatTime(getMediaPlayer().getDuration()));
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Stops the progress ticker and the hide timer, so neither one moves the thumb or hides
        // the bar while the user drags.
        cancelUpdateProgress();
        cancelDismissControlView();
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        VdsAgent.onStopTrackingTouch(this, seekBar);
        startUpdateProgress();
        startDismissControlView();

        // States -1, 2 and 1 skip the seek, although updates and the hide timer have already been
        // restarted.
        if (getMediaPlayer().getPlayerState() == -1
                || getMediaPlayer().getPlayerState() == 2
                || getMediaPlayer().getPlayerState() == 1) {
            return;
        }
        // Turns the percentage back into milliseconds: progress 40 of a 90000 ms duration seeks to
        // 36000.
        seekTo((seekBar.getProgress() * getMediaPlayer().getDuration()) / 100);
    }

    @Override
    public void startDismissControlView() {
        // Cancelling first leaves at most one pending hide, and each call restarts the full delay.
        cancelDismissControlView();
        if (dismissControlViewService == null) {
            dismissControlViewService = Executors.newScheduledThreadPool(1);
        }
        // The task runs on the executor thread; dissmissControlView posts the UI change back to
        // this view.
        dismissControlViewService.schedule(() -> dissmissControlView(), dismissTime, TimeUnit.MILLISECONDS);
    }

    @Override
    public void cancelDismissControlView() {
        if (dismissControlViewService != null) {
            // shutdownNow drops the pending hide task. Nulling the field forces a fresh executor
            // next time, because a shut-down executor rejects new tasks.
            dismissControlViewService.shutdownNow();
            dismissControlViewService = null;
        }
    }

    @Override
    public void updateProgress() {
        // The position is also sent to the player's event listener if one is set. The cast
        // requires the media player to be a DaMediaPlayer.
        long position = getMediaPlayer().getCurrentPosition();
        if (Util.assertNotNull(((DaMediaPlayer) getMediaPlayer()).getPlayerEventListener()))
            ((DaMediaPlayer) getMediaPlayer()).getPlayerEventListener().updatePlayerTime(position);
        long duration = getMediaPlayer().getDuration();
        int bufferPercentage = (int) getMediaPlayer().getBufferPercentage();
        // Progress is the position as a percentage of the duration, with 1 used in place of a zero
        // duration. For example, 30000 of 120000 ms gives 25. The buffer percentage goes to the
        // secondary progress.
        controller_seekbar.setProgress((int) (100L * position / (duration == 0 ? 1 : duration)));
        controller_seekbar.setSecondaryProgress(bufferPercentage);
        // Only the shown time is clamped, so it never reads past the total; the seek bar value was
        // computed before the clamp.
        if (position >= duration) {
            position = duration;
        }
        controller_time.setText(Util.formatTime(position) + "/" + Util.formatTime(duration));
    }

    @Override
    public void resetProgressAndTime() {
        controller_seekbar.setProgress(0);
        controller_seekbar.setSecondaryProgress(0);
        controller_time.setText(Util.formatTime(0) + "/" + Util.formatTime(0));
    }

    /**
     * With autoHide true it toggles: if controlViewVisible is set, the bars are shown and the flag
     * cleared; otherwise the bars are hidden and the flag set. With autoHide false it always hides
     * the bars and sets the flag. While locked, only the lock box is faded, following the same
     * rule.
     */
    public void updateControllerState(boolean autoHide) {
        if (isLock()) {
            if (controlViewVisible && autoHide) {
                viewAlphaAnim(controller_lock, true);
            } else {
                viewAlphaAnim(controller_lock, false);
            }
        } else if (controlViewVisible && autoHide) {
            // On screen value 2 the lock box shows too, and Util.setStatusBarNavigationBarVisible
            // is called with true unless the activity is in multi-window mode.
            if (getMediaPlayer().getPlayerScreen() == 2) {
                updateControllerUI(true, true, true);
                Activity activity = Util.scanForActivity(getContext());
                // The SDK check comes first, so isInMultiWindowMode, which was added in API 24, is
                // only called where it exists.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N || !activity.isInMultiWindowMode()) {
                    Util.setStatusBarNavigationBarVisible(getMediaPlayer().getContext(), true, false);
                }
            } else {
                updateControllerUI(true, true, false);
            }
            updateCustomControllerUI(true);
        } else {
            if (getMediaPlayer().getPlayerScreen() == 2) {
                Activity activity = Util.scanForActivity(getContext());
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N || !activity.isInMultiWindowMode()) {
                    Util.setStatusBarNavigationBarVisible(getMediaPlayer().getContext(), false, false);
                }
            }
            updateControllerUI(false, false, false);
            updateCustomControllerUI(false);
        }
        if (!autoHide) {
            controlViewVisible = true;
        } else {
            controlViewVisible = !controlViewVisible;
        }
    }

    /**
     * Fades the top bar, bottom bar and lock box independently. The tiny back button shows,
     * without animation, only on screen value 3.
     */
    protected void updateControllerUI(final boolean boo_top, final boolean boo_bottom, final boolean boo_lock) {
        viewAlphaAnim(controller_top, boo_top);
        viewAlphaAnim(controller_bottom, boo_bottom);
        viewAlphaAnim(controller_lock, boo_lock);
        controller_tiny_back.setVisibility(getMediaPlayer().getPlayerScreen() == 3 ?  View.VISIBLE : View.GONE);
    }

    /**
     * Called with true whenever the built-in bars are shown and with false when they are hidden;
     * it does nothing here.
     */
    public void updateCustomControllerUI(final boolean autoHide) {
        // 更新第三方添加的控制条

    }

    /**
     * Maps each player state value to changes in the loading indicator, start icon, progress
     * ticker and error panel. Values outside -1..7 run only the base behaviour.
     */
    @Override
    public void updateControllerState() {
        super.updateControllerState();
        switch (getMediaPlayer().getPlayerState()) {
            case -1:
                setLoading(false);
                // Showing the internal error panel also pauses the player and saves state -1, so
                // hiding the panel later does not restart playback.
                showErrorLayout(true, ERROR_TYPE_INTERNAL);
                break;
            case 0:
                cancelUpdateProgress();
                dismissBrightnessDialog();
                dismissProgressDialog();
                dismissVolumeDialog();
                // Clears the gesture dialog and the error panel and forgets any saved state,
                // without the restart that showErrorLayout(false) can trigger.
                controller_error_layout.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(controller_error_layout, View.GONE);
                setErrorLayoutVisible(false);
                networkChangeState = -1;
                break;
            case 1:
                setLoading(true);
                break;
            case 2:
                // Playback begins from an empty bar, and the hide timer is armed.
                resetProgressAndTime();
                startDismissControlView();
                break;
            case 3:
                startUpdateProgress();
                setStartIcon(true);
                setLoading(false);
                break;
            case 4:
                setLoading(false);
                setStartIcon(false);
                cancelUpdateProgress();
                break;
            case 5:
                setLoading(true);
                break;
            case 6:
                setLoading(true);
                break;
            case 7:
                dismissBrightnessDialog();
                dismissProgressDialog();
                dismissVolumeDialog();
                cancelUpdateProgress();
                // Pins the bar at 100, which also makes setProgress write duration/duration into
                // the time label.
                setProgress(100);
                setStartIcon(false);
                break;
        }
    }

    /**
     * Screen value 1 hides the lock box and unchecks it; if it was checked, this fires
     * onCheckedChanged, which releases the lock and resets the fullscreen orientation. Screen
     * value 2 shows every bar and calls the system-bar helper with false. Screen value 3 hides
     * every bar.
     */
    @Override
    public void setScreenState() {
        switch (getMediaPlayer().getPlayerScreen()) {
            case 1:
                updateControllerUI(true, true, false);
                controller_lock.setChecked(false);
                break;
            case 2:
                updateControllerUI(true, true, true);
                Util.setStatusBarNavigationBarVisible(getContext(), false, false);
                break;
            case 3:
                updateControllerUI(false, false, false);
                break;
            default:
                break;
        }
    }

    /**
     * Builds the dialog once and reuses it; later calls only show it if it is hidden. Every show
     * method calls this first, because it assigns the dialog view fields.
     */
    private void createGestureDialog() {
        if (gestureDialog == null) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.da_controller_progress_dialog, null);
            controller_dialog_time = view.findViewById(R.id.controller_dialog_time);
            controller_dialog_img = view.findViewById(R.id.controller_dialog_img);
            controller_dialog_progress = view.findViewById(R.id.controller_dialog_progress);
            gestureDialog = new Dialog(getContext(), R.style.style_controller_dialog);
            gestureDialog.setContentView(view);
            Window window = gestureDialog.getWindow();
            // These flags keep the dialog from taking focus or touches, so the ongoing drag keeps
            // reaching this view while the dialog is up.
            window.addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
            window.addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.gravity = Gravity.CENTER;
            window.setAttributes(attributes);
        }
        if (!gestureDialog.isShowing()) {
            gestureDialog.show();
            VdsAgent.showDialog(gestureDialog);
        }
    }

    /**
     * deltaY is negated, so an upward drag (a negative y change) raises brightness, and a drag of
     * a third of the view height spans the whole 0..255 range.
     */
    protected void onScreenChangeBrightness(float deltaY) {
        if (mChangeBrightness) {
            if (controlViewVisible) {
                updateControllerState(true);
            }
            deltaY = -deltaY;
            WindowManager.LayoutParams attributes = Util.getWindow(getContext()).getAttributes();
            // Example: height 900, drag up 150 px gives (int)(255*150*3/900) = 127. A starting
            // value of 100 then reaches 227, and screenBrightness becomes 227/255 ≈ 0.89.
            int mNewBrightnessData = (int) (255 * deltaY * 3 / getHeight());
            //新的亮度值为原始亮度加上改变的值
            if ((mGestureDownBrightness + mNewBrightnessData) / 255 >= 1) {
                // Results at or above the top are pinned to 1, and results at or below zero to
                // 0.01.
                attributes.screenBrightness = 1;
            } else if ((mGestureDownBrightness + mNewBrightnessData) / 255 <= 0) {
                attributes.screenBrightness = (float) 0.01;
            } else {
                attributes.screenBrightness = (mGestureDownBrightness + mNewBrightnessData) / 255;
            }
            Util.getWindow(getContext()).setAttributes(attributes);
            //dialog中显示亮度百分比
            int mVolumePercent = (int) ((mGestureDownBrightness * 100 / 255) + ((deltaY * 3 * 100) / getHeight()));
            showBrightnessDialog(mVolumePercent);
        }
    }

    /**
     * Uses the same scaling against the stream maximum: with max 15 and height 900, an upward 300
     * px drag gives deltaV = 15*300*3/900 = 15 steps, added to the starting volume.
     */
    protected void onScreenChangeVolume(float deltaY) {
        if (mChangeVolume) {
            if (controlViewVisible) {
                updateControllerState(true);
            }
            deltaY = -deltaY;
            int max = getMediaPlayer().getAudioManager().getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            int deltaV = (int) (max * deltaY * 3 / getHeight());
            getMediaPlayer().getAudioManager().setStreamVolume(AudioManager.STREAM_MUSIC, mGestureDownVolume + deltaV, 0);

            //dialog中显示百分比
            int mVolumePercent = (int) (mGestureDownVolume * 100 / max + deltaY * 3 * 100 / getHeight());
            showVolumeDialog(-deltaY, mGestureDownVolume + deltaV, mVolumePercent);
        }
    }

    /**
     * A drag across the full view width moves the target by a fifth of the duration. Example:
     * duration 600000 ms, width 1000, dragging right 500 px from 60000 gives 60000 +
     * 600000*500/1000/5 = 120000 ms.
     */
    protected void onScreenChangeProgress(float deltaX) {
        if (mChangePosition) {
            if (controlViewVisible) {
                updateControllerState(true);
            }
            long duration = getMediaPlayer().getDuration();
            long toPosition = (long) (mGestureDownPosition + duration * deltaX / getWidth() / 5);
            mSeekTimePosition = (int) toPosition;
            // Clamping keeps both the preview and the seek on release inside 0..duration.
            if (mSeekTimePosition > duration) {
                mSeekTimePosition = duration;
            } else if (mSeekTimePosition < 0) {
                mSeekTimePosition = 0;
            }
            String seekTime = Util.formatTime(mSeekTimePosition);
            showProgressDialog(deltaX, seekTime, mSeekTimePosition, duration);
        }
    }

    /**
     * Picks the mode on the first move past THRESHOLD on either axis. A horizontal move of at
     * least THRESHOLD wins even when the vertical move is larger. Seeking is chosen only if the
     * state is not -1 and seeking is allowed; otherwise no flag is set, and the next move tries
     * again.
     */
    protected void onTouchScreen(float absDeltaX, float absDeltaY) {
        if ((absDeltaX > THRESHOLD) || (absDeltaY > THRESHOLD)) {
            if (absDeltaX >= THRESHOLD) {
                // Progress updates stop so they cannot overwrite the seek bar preview; ACTION_UP
                // restarts them.
                cancelUpdateProgress();
                if (getMediaPlayer().getPlayerState() != -1 && isCanSeek()) {
                    mChangePosition = true;
                    mGestureDownPosition = getMediaPlayer().getCurrentPosition();
                }
            } else {
                //左半屏上下滑动调节亮度，右半屏调节音量
                if (mDownX < getWidth() * 0.5f) {
                    mChangeBrightness = true;
                    WindowManager.LayoutParams attributes = Util.getWindow(getContext()).getAttributes();
                    // A negative window brightness means the window follows the system setting, so
                    // the system value on the 0..255 scale is read instead. If that setting is
                    // missing, the previous mGestureDownBrightness is kept.
                    if (attributes.screenBrightness < 0) {
                        try {
                            mGestureDownBrightness = Settings.System.getInt(getContext().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
                        } catch (Settings.SettingNotFoundException e) {
                            e.printStackTrace();
                        }
                    } else {
                        // Converts the window's 0..1 value to the 0..255 scale used by the drag
                        // arithmetic.
                        mGestureDownBrightness = attributes.screenBrightness * 255;
                    }
                } else {
                    mChangeVolume = true;
                    // Reads the current music volume, so the drag steps are added to it.
                    mGestureDownVolume = getMediaPlayer().getAudioManager().getStreamVolume(AudioManager.STREAM_MUSIC);
                }
            }
        }
    }

    /**
     * Logs the percent and reports it to the player event before it is clamped; only the dialog's
     * progress bar gets the 0..100 value. The time text is hidden and the brightness icon shown.
     */
    private void showBrightnessDialog(int percent) {
        LogRecord.d(getMediaPlayer(), "onChangeBrightness", "true", "brightness", "" + percent);
        if (Util.assertNotNull(getMediaPlayer().playerEvent)) {
            getMediaPlayer().playerEvent.setBrightness(percent);
        }
        createGestureDialog();
        if (percent > 100) {
            percent = 100;
        } else if (percent < 0) {
            percent = 0;
        }
        controller_dialog_time.setVisibility(View.INVISIBLE);
        VdsAgent.onSetViewVisibility(controller_dialog_time, View.INVISIBLE);
        controller_dialog_img.setVisibility(View.VISIBLE);
        controller_dialog_img.setBackgroundResource(R.drawable.icon_brightness);
        controller_dialog_progress.setProgress(percent);
    }

    /**
     * Reports the target volume, not the percentage. The icon switches to mute when the clamped
     * percent is 0.
     */
    private void showVolumeDialog(float volumePercent, int volume, int percent) {
        LogRecord.d(getMediaPlayer(), "onChangeVolume", "true", "volume", "" + volume);
        if (Util.assertNotNull(getMediaPlayer().playerEvent)) {
            getMediaPlayer().playerEvent.setVolume(volume);
        }
        createGestureDialog();
        if (percent > 100) {
            percent = 100;
        } else if (percent < 0) {
            percent = 0;
        }
        controller_dialog_time.setVisibility(View.INVISIBLE);
        VdsAgent.onSetViewVisibility(controller_dialog_time, View.INVISIBLE);
        controller_dialog_img.setVisibility(View.VISIBLE);
        if (percent <= 0) {
            controller_dialog_img.setBackgroundResource(R.drawable.icon_mute);
        } else {
            controller_dialog_img.setBackgroundResource(R.drawable.icon_volume);
        }
        controller_dialog_progress.setProgress(percent);
    }

    /**
     * Updates the dialog, the main seek bar and the time label together, so the controller shows
     * the target before the seek on release.
     */
    private void showProgressDialog(float deltaX, String seekTime, long seekTimePosition, long totalTimeDuration) {
        LogRecord.d(getMediaPlayer(), "onSeek", "true", "seekTime", "" + seekTimePosition);
        createGestureDialog();
        controller_dialog_time.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(controller_dialog_time, View.VISIBLE);
        controller_dialog_img.setVisibility(View.INVISIBLE);
        controller_dialog_time.setText(seekTime);
        // A zero total gives 0 here, while the seek bar below divides by 1 instead.
        controller_dialog_progress.setProgress(totalTimeDuration > 0 ? (int) (seekTimePosition * 100 / totalTimeDuration) : 0);
        long duration = getMediaPlayer().getDuration();
        int progress = (int) (mSeekTimePosition * 100L / (duration == 0 ? 1 : duration));
        controller_seekbar.setProgress(progress);
        controller_time.setText(seekTime + "/" + Util.formatTime(duration));
    }

    /**
     * All three dismiss methods close the same shared dialog, so calling any one hides whatever
     * feedback is showing.
     */
    @Override
    protected void dismissProgressDialog() {
        if (gestureDialog != null) {
            gestureDialog.dismiss();
        }
    }

    @Override
    protected void dismissVolumeDialog() {
        if (gestureDialog != null) {
            gestureDialog.dismiss();
        }
    }

    @Override
    protected void dismissBrightnessDialog() {
        if (gestureDialog != null) {
            gestureDialog.dismiss();
        }
    }

    /**
     * Runs on the executor thread. In states 0, -1, 7 and 4 the bars stay up.
     */
    private void dissmissControlView() {
        if (getMediaPlayer().getPlayerState() == 0
                || getMediaPlayer().getPlayerState() == -1
                || getMediaPlayer().getPlayerState() == 7
                || getMediaPlayer().getPlayerState() == 4
        ) {
            return;
        }
        // View.post moves the hide onto the UI thread. autoHide false always hides the bars and
        // sets controlViewVisible.
        post(() -> updateControllerState(false));
    }

    /**
     * Hides the error panel, which restarts playback if the saved state allows it.
     */
    @Override
    public void networkWifiChanged() {
        showErrorLayout(false, 0);
    }

    /**
     * If mobile playback is allowed, a toast appears and the panel is hidden; otherwise the panel
     * opens with type 0, ERROR_TYPE_MOBILE, which pauses playback.
     */
    @Override
    public void networkMobileChanged() {
        if (getMediaPlayer().isPlayInMobile()) {
            Toast toast = Toast.makeText(getContext(), R.string.play_in_mobile, Toast.LENGTH_LONG);
            toast.show();
            VdsAgent.showToast(toast);
            showErrorLayout(false, 0);
        } else {
            showErrorLayout(true, 0);
        }
    }

    /**
     * Type 1 is ERROR_TYPE_NONETWORK.
     */
    @Override
    public void networkErrorChanged() {
        showErrorLayout(true, 1);
    }

    /**
     * Returns early when the view already has the target visibility, so repeated calls don't
     * restart a fade. Showing sets VISIBLE at the start and fades alpha from 0 to 1. Hiding fades
     * from 1 to 0 and sets GONE at the end. An INVISIBLE view matches neither check, so both
     * directions animate it.
     */
    public void viewAlphaAnim(final View view, final boolean enable) {
        if (enable && view.getVisibility() == View.VISIBLE || !enable && view.getVisibility() == View.GONE) {
            return;
        }
        ObjectAnimator objectanimator = ObjectAnimator.ofFloat(view, "alpha", new float[]{enable ? 0 : 1, enable ? 1 : 0});
        objectanimator.setDuration(controllerAnimTime);

        objectanimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                if (enable) {
                    view.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(view, View.VISIBLE);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                int visibility = enable ? View.VISIBLE : View.GONE;
                view.setVisibility(visibility);
                VdsAgent.onSetViewVisibility(view, visibility);
            }
        });
        objectanimator.start();
    }

    /**
     * Hides the indicator as INVISIBLE, not GONE, so it keeps its space in the layout.
     */
    @Override
    public void setLoading(boolean isLoading) {
        if (isLoading) {
            controller_loading.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(controller_loading, View.VISIBLE);
        } else {
            controller_loading.setVisibility(View.INVISIBLE);
            VdsAgent.onSetViewVisibility(controller_loading, View.INVISIBLE);
        }
    }

    @Override
    public void setStartIcon(boolean isPlaying) {
        if (isPlaying) {
            controller_start.setImageResource(R.drawable.icon_stop_white);
        } else {
            controller_start.setImageResource(R.drawable.icon_play_white);
        }
    }

    /**
     * Showing saves the state and pauses only when the panel is not yet visible, so repeated calls
     * keep the first saved state. Hiding restarts playback for saved states 1, 2, 3 or 5, then
     * forgets the state. Tip and button texts are rewritten on every show call.
     */
    public void showErrorLayout(boolean enable, int errorType) {
        setErrorLayoutVisible(enable);

        if (enable) {
            if (controller_error_layout.getVisibility() != View.VISIBLE) {
                networkChangeState = getMediaPlayer().getPlayerState();
                getMediaPlayer().pause();
                controller_error_layout.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(controller_error_layout, View.VISIBLE);
                // On screen value 3 the tiny back button stays reachable over the error panel.
                if (getMediaPlayer().getPlayerScreen() == 3) {
                    controller_tiny_back.setVisibility(View.VISIBLE);
                }
            }
        } else {
            if (networkChangeState == 1
                    || networkChangeState == 2
                    || networkChangeState == 3
                    || networkChangeState == 5) {
                getMediaPlayer().start();
            }
            networkChangeState = -1;
            controller_error_layout.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(controller_error_layout, View.GONE);
            if (getMediaPlayer().getPlayerScreen() == 3) {
                controller_tiny_back.setVisibility(View.VISIBLE);
            } else {
                controller_tiny_back.setVisibility(View.GONE);
            }
        }

        // Unknown error types leave the previous texts in place.
        if (enable) {
            switch (errorType) {
                case ERROR_TYPE_INTERNAL:
                    controller_error_tip.setText(R.string.error_tip);
                    controller_error_btn.setText(R.string.error_btn);
                    break;
                case ERROR_TYPE_NONETWORK:
                    controller_error_tip.setText(R.string.no_network_tip);
                    controller_error_btn.setText(R.string.error_btn);
                    break;
                case ERROR_TYPE_MOBILE:
                    controller_error_tip.setText(R.string.wifi_tip);
                    controller_error_btn.setText(R.string.wifi_btn);
                    break;
                default:
            }
        }
    }

    @Override
    public void setSecondaryProgress(int i) {
        controller_seekbar.setSecondaryProgress(i);
    }

    /**
     * At 100 the time label reads duration/duration, matching the finished state.
     */
    @Override
    public void setProgress(int i) {
        controller_seekbar.setProgress(i);
        if (i == 100) {
            controller_time.setText(Util.formatTime(getMediaPlayer().getDuration()) + "/" + Util.formatTime(getMediaPlayer().getDuration()));
        }
    }

    @Override
    public void setTitle(String title) {
        // Null or empty titles keep the current text.
        if (!TextUtils.isEmpty(title)) {
            controller_title.setText(title);
        }
    }

    @Override
    public void setCanSeek(boolean canSeek) {
        super.setCanSeek(canSeek);
        // Disables the seek bar as well; drag seeking is gated separately by isCanSeek in
        // onTouchScreen.
        controller_seekbar.setEnabled(canSeek);
    }

    /**
     * Keeps the caller's list by reference and shows its first entry without applying it to the
     * player. An empty list throws here.
     */
    public void setSpeedList(List<String> speed) {
        this.speed = speed;
        controller_speed.setText(speed.get(0) + "x");
    }

    /**
     * Adds the "x" suffix that the speed button matches against. The label is set before parsing,
     * and Float.valueOf throws NumberFormatException for a non-numeric string.
     */
    public void setSpeed(String speed) {
        controller_speed.setText(speed + "x");
        getMediaPlayer().setSpeed(Float.valueOf(speed));
    }

    public List<String> getSpeedList() {
        return speed;
    }

    public boolean isLock() {
        return isLock;
    }

    public void setLock(boolean lock) {
        isLock = lock;
    }

    public long getDismissTime() {
        return dismissTime;
    }

    /**
     * Takes effect from the next startDismissControlView call.
     */
    public void setDismissTime(long dismissTime) {
        this.dismissTime = dismissTime;
    }

    public void setPlayerTinyWindowClickEvent(DaMediaPlayer.PlayerTinyWindowClickEvent event) {
        this.playerTinyWindowClickEvent = event;
    }

    /**
     * The checked-change closure runs this body, which acts only on the lock box. Locking hides
     * the top and bottom bars but keeps the lock box, and sets user-landscape fullscreen
     * orientation. Unlocking shows every bar and sets sensor landscape. The chosen orientation is
     * then applied to the activity through Util.
     */
    static final void onCheckedChanged_aroundBody2(DaMediaController daMediaController, CompoundButton buttonView, boolean isChecked, JoinPoint joinPoint) {
        VdsAgent.onCheckedChanged(daMediaController, buttonView, isChecked);
        if (buttonView == daMediaController.controller_lock) {
            daMediaController.setLock(isChecked);
            if (daMediaController.isLock()) {
                daMediaController.updateControllerUI(false, false, true);
                daMediaController.updateCustomControllerUI(false);
                daMediaController.getMediaPlayer().setPlayerFullScreenOrientation(ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE);
            } else {
                daMediaController.updateControllerUI(true, true, true);
                daMediaController.updateCustomControllerUI(true);
                daMediaController.getMediaPlayer().setPlayerFullScreenOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            }
            Util.setRequestedOrientation(daMediaController.getContext(), daMediaController.getMediaPlayer().getPlayerFullScreenOrientation());
        }
    }

    // 选中状态变化经由埋点切面分发到 onCheckedChanged_aroundBody2
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        try {
            // isChecked is boxed with Conversions for both the join point and the closure state,
            // and AjcClosure3 unboxes it.
            JoinPoint joinPoint = Factory.makeJP(onCheckedChangedJoinPoint, this, this, buttonView, Conversions.booleanObject(isChecked));
            ActionAspect aspect = ActionAspect.aspectOf();
            Object[] args = {this, buttonView, Conversions.booleanObject(isChecked), joinPoint};
            aspect.checkChangedMethodAround(new DaMediaController$AjcClosure3(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    static {
        // Builds the join points when the class loads, before any listener can fire.
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("DaMediaController.java", DaMediaController.class);
        // Each static part describes a method-execution join point carrying the listener's name,
        // declaring class, parameter types, parameter names and void return.
        onClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.example.asd.playerlib.player.DaMediaController", "android.view.View", "v", "", "void"), 0);
        onCheckedChangedJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onCheckedChanged", "com.example.asd.playerlib.player.DaMediaController", "android.widget.CompoundButton:boolean", "buttonView:isChecked", "", "void"), 0);
    }

    /**
     * The click closure runs this body, which dispatches on the clicked view. The fullscreen
     * button switches to normal screen from screen value 2 and to full screen otherwise. Back
     * forwards to the activity's onBackPressed. Start resumes from states 2, 4 or 7, pauses from
     * 3, and then rearms the hide timer.
     */
    static final void onClick_aroundBody0(DaMediaController daMediaController, View v, JoinPoint joinPoint) {
        VdsAgent.onClick(daMediaController, v);
        if (v == daMediaController.controller_fullscreen) {
            if (daMediaController.getMediaPlayer().getPlayerScreen() == 2) {
                daMediaController.getMediaPlayer().enterNormalScreen();
            } else {
                daMediaController.getMediaPlayer().enterFullScreen();
            }
        } else if (v == daMediaController.controller_back) {
            Util.scanForActivity(daMediaController.getContext()).onBackPressed();
        } else if (v == daMediaController.controller_start) {
            if (daMediaController.getMediaPlayer().getPlayerState() == 2) {
                daMediaController.getMediaPlayer().start();
            } else if (daMediaController.getMediaPlayer().getPlayerState() == 3) {
                daMediaController.getMediaPlayer().pause();
            } else if (daMediaController.getMediaPlayer().getPlayerState() == 4) {
                daMediaController.getMediaPlayer().start();
            } else if (daMediaController.getMediaPlayer().getPlayerState() == 7) {
                daMediaController.getMediaPlayer().start();
            }
            daMediaController.startDismissControlView();
        } else if (v == daMediaController.controller_speed) {
            //切换倍速
            int i = 0;
            // Matches the label against each list entry with the "x" suffix and moves
            // to the next entry, wrapping after the last. Example: list 0.5, 1.0, 1.5, 2.0 with
            // label "2.0x" selects 0.5. With no match the speed stays unchanged.
            while (i < daMediaController.speed.size()) {
                if ((daMediaController.speed.get(i) + "x").equals(daMediaController.controller_speed.getText().toString())) {
                    if (i == daMediaController.speed.size() - 1) {
                        daMediaController.setSpeed(daMediaController.speed.get(0));
                    } else {
                        daMediaController.setSpeed(daMediaController.speed.get(i + 1));
                    }
                    break;
                } else {
                    i++;
                }
            }
            // Rearms the hide timer whether or not the speed changed.
            daMediaController.startDismissControlView();
        } else if (v == daMediaController.controller_error_btn) {
            // The retry button acts only while it shows the mobile-network text: it marks mobile
            // playback as allowed and reruns networkMobileChanged. With any other text this branch
            // does nothing.
            if (daMediaController.controller_error_btn.getText().equals(daMediaController.getResources().getString(R.string.wifi_btn))) {
                daMediaController.getMediaPlayer().setPlayInMobile(true);
                daMediaController.networkMobileChanged();
            }
        } else if (v == daMediaController.controller_tiny_back) {
            daMediaController.getMediaPlayer().enterNormalScreen();
        }
    }

    // 不包装地重新抛出切面中的任意异常
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        // T is erased, so the cast is unchecked and the original Throwable is thrown unchanged;
        // callers need no throws clause.
        throw (T) throwable;
    }
}
