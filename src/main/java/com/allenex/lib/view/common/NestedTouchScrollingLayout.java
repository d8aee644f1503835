/*
 * Intercepts vertical drags that the child under the finger cannot absorb, applies them to its own
 * translationY, and animates to a chosen offset through recover. Touch handling keeps the down
 * point, the previous y and a VelocityTracker fed with raw coordinates. The dragging flag marks a
 * drag in progress. animator holds the settle animation, which is cancelled whenever a drag or a
 * new settle starts or the view detaches. Registered callbacks hear state changes, drag steps,
 * horizontal moves, finger-up and release velocity.
 */
package com.allenex.lib.view.common;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Sheet that the user drags up and down. Its position is its translationY: 0 is fully expanded,
 * getMeasuredHeight() is fully hidden below its own bottom edge. A vertical drag moves the sheet
 * when its content cannot scroll further in that direction; on release the registered callbacks
 * get the position and the fling velocity and usually call peek or expand to settle it.
 */
public class NestedTouchScrollingLayout extends FrameLayout {

    public static final int SHEET_DIRECTION_ALL = 0;
    public static final int SHEET_DIRECTION_TOP = 1;
    public static final int SHEET_DIRECTION_BOTTOM = 2;

    /**
     * DRAGGING is sent when a drag starts and SETTLING when a recover animation starts. IDLE is
     * sent when that animation ends or when recover finishes at once.
     */
    public static final int SCROLL_STATE_IDLE = 0;
    public static final int SCROLL_STATE_DRAGGING = 1;
    public static final int SCROLL_STATE_SETTLING = 2;

    /**
     * This is the settle time in ms used by peek, expand and hiden.
     */
    private static final int DEFAULT_ANIMATION_DURATION = 250;

    private final List<INestChildScrollChange> callbacks = new ArrayList<>();
    /**
     * touchSlop is the distance in px the finger must travel from its down point before a move
     * counts as a drag or a horizontal scroll.
     */
    private final int touchSlop;
    /**
     * This caps the fling velocity that is computed on release.
     */
    private final int maxFlingVelocity;
    /**
     * The tracker is created on the first tracked event and recycled on up or cancel.
     */
    private VelocityTracker velocityTracker;
    /**
     * This is the last settle animation started. Cancelling it before a drag or a new settle stops
     * two writers from fighting over translationY.
     */
    private ValueAnimator animator;

    private int sheetDirection = SHEET_DIRECTION_ALL;
    /**
     * downX and downY are the raw down point used for the slop tests. lastY is the raw y of the
     * previous event, used for per-move deltas.
     */
    private float downX;
    private float downY;
    private float lastY;
    private boolean dragging;

    public NestedTouchScrollingLayout(Context context) {
        this(context, null);
    }

    public NestedTouchScrollingLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NestedTouchScrollingLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
    }

    public void registerNestScrollChildCallback(INestChildScrollChange callback) {
        // Null and duplicate callbacks are ignored, so a callback registered twice is still
        // notified once per event.
        if (callback != null && !callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    /**
     * SHEET_DIRECTION_BOTTOM (2): a bottom sheet, which is only moved down from its position by
     * dragging down and back up to 0; SHEET_DIRECTION_TOP (1) and SHEET_DIRECTION_ALL (0) also
     * allow dragging it above 0.
     */
    public void setSheetDirection(int sheetDirection) {
        this.sheetDirection = sheetDirection;
    }

    /**
     * Moves the sheet so its top is translationY px below its laid-out top.
     */
    public void peek(int translationY) {
        recover(translationY, null, DEFAULT_ANIMATION_DURATION);
    }

    public void expand() {
        recover(0, null, DEFAULT_ANIMATION_DURATION);
    }

    /**
     * Moves the sheet fully below its own bottom edge.
     */
    public void hiden() {
        // Before the first measure getMeasuredHeight is 0, so the screen height is used to move
        // the sheet out of view anyway.
        recover(getMeasuredHeight() > 0 ? getMeasuredHeight() : getResources().getDisplayMetrics().heightPixels,
                null, DEFAULT_ANIMATION_DURATION);
    }

    /**
     * Animates translationY to target over duration ms (at once when duration is 0) and then runs
     * endAction, which may be null.
     */
    public void recover(int target, final Runnable endAction, int duration) {
        // A cancelled animator's end listener sees its canceled flag and skips IDLE and its
        // endAction, so only the newest endAction runs.
        if (animator != null) {
            animator.cancel();
        }
        // When the duration is zero or the sheet is already at the target, the position is set
        // directly. IDLE and endAction then happen synchronously, with no SETTLING before them.
        if (duration <= 0 || getTranslationY() == target) {
            setTranslationY(target);
            notifyState(SCROLL_STATE_IDLE);
            if (endAction != null) {
                endAction.run();
            }
            return;
        }
        // The animation starts from the current translationY, so a settle begun mid-drag or
        // mid-animation continues from where the sheet is.
        animator = ValueAnimator.ofFloat(getTranslationY(), target);
        animator.setDuration(duration);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setTranslationY((Float) animation.getAnimatedValue());
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            // onAnimationEnd also runs after a cancel, so this flag keeps a cancelled settle from
            // reporting IDLE or running its endAction.
            private boolean canceled;

            @Override
            public void onAnimationCancel(Animator animation) {
                canceled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (canceled) {
                    return;
                }
                notifyState(SCROLL_STATE_IDLE);
                if (endAction != null) {
                    endAction.run();
                }
            }
        });
        // SETTLING is sent before start, so callbacks hear it before the first position update.
        notifyState(SCROLL_STATE_SETTLING);
        animator.start();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Raw coordinates are used because changing this layout's translationY shifts the
                // local coordinates under a finger that has not moved.
                downX = ev.getRawX();
                downY = ev.getRawY();
                lastY = downY;
                // Each new gesture starts undragged, and the velocity tracker is cleared for it.
                dragging = false;
                trackVelocity(ev, true);
                break;
            case MotionEvent.ACTION_MOVE:
                trackVelocity(ev, false);
                float dx = ev.getRawX() - downX;
                float dy = ev.getRawY() - downY;
                // Horizontal moves past slop are only reported, never intercepted, so children
                // still receive them. The report repeats on every such move.
                if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)) {
                    for (INestChildScrollChange callback : callbacks) {
                        callback.onNestChildHorizationScroll(ev, dx, dy);
                    }
                }
                // When dy > 0 (finger moving down), this asks whether the child can scroll towards
                // its top (-1), and the layout takes the gesture only if it cannot. For example,
                // with a list already at its top and the finger 20px below its down point past a
                // slop of 8px, the gesture is intercepted.
                if (Math.abs(dy) > touchSlop && Math.abs(dy) > Math.abs(dx)
                        && !childCanScroll(this, (int) ev.getX(), (int) ev.getY(), dy > 0 ? -1 : 1)) {
                    if (animator != null) {
                        animator.cancel();
                    }
                    dragging = true;
                    // lastY restarts here so the first move in onTouchEvent adds only movement
                    // after interception, not the slop distance already travelled.
                    lastY = ev.getRawY();
                    notifyState(SCROLL_STATE_DRAGGING);
                    // Returning true sends the rest of the gesture to onTouchEvent, and the child
                    // receives a cancel.
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            // This runs when no child consumed the down. Returning true keeps the following events
            // coming here.
            case MotionEvent.ACTION_DOWN:
                downX = event.getRawX();
                downY = event.getRawY();
                lastY = downY;
                trackVelocity(event, true);
                return true;
            case MotionEvent.ACTION_MOVE:
                trackVelocity(event, false);
                // The delta is taken from the previous event, not from downY, so the sheet follows
                // the finger step by step.
                float deltaY = event.getRawY() - lastY;
                lastY = event.getRawY();
                // A gesture that was never intercepted becomes a drag here once the finger passes
                // slop from its down point. That event's delta is applied at once.
                if (!dragging && Math.abs(event.getRawY() - downY) > touchSlop) {
                    if (animator != null) {
                        animator.cancel();
                    }
                    dragging = true;
                    notifyState(SCROLL_STATE_DRAGGING);
                }
                if (dragging) {
                    float target = getTranslationY() + deltaY;
                    // For a bottom sheet, a drag of -30 from translationY 10 would reach -20, so
                    // it is clamped to 0.
                    if (sheetDirection == SHEET_DIRECTION_BOTTOM && target < 0) {
                        target = 0;
                    }
                    setTranslationY(target);
                    for (INestChildScrollChange callback : callbacks) {
                        callback.onNestChildScrollChange(target, deltaY);
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                trackVelocity(event, false);
                int velocityY = 0;
                if (velocityTracker != null) {
                    // The velocity is computed in px per second (units of 1000 ms) and limited to
                    // plus or minus maxFlingVelocity.
                    velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                    velocityY = (int) velocityTracker.getYVelocity();
                    velocityTracker.recycle();
                    velocityTracker = null;
                }
                // onFingerUp fires on every up or cancel that reaches this method, whether or not
                // a drag happened. onNestChildScrollRelease follows only after a drag.
                for (INestChildScrollChange callback : callbacks) {
                    callback.onFingerUp(velocityY);
                }
                if (dragging) {
                    dragging = false;
                    for (INestChildScrollChange callback : callbacks) {
                        callback.onNestChildScrollRelease(getTranslationY(), velocityY);
                    }
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void trackVelocity(MotionEvent event, boolean reset) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        } else if (reset) {
            velocityTracker.clear();
        }
        MotionEvent copy = MotionEvent.obtain(event);
        // Raw coordinates, so moving the sheet under the finger does not distort the velocity.
        copy.setLocation(event.getRawX(), event.getRawY());
        velocityTracker.addMovement(copy);
        copy.recycle();
    }

    /**
     * Whether a visible child under (x, y) can still scroll vertically in the given direction
     * (negative: towards its top).
     */
    private static boolean childCanScroll(View view, int x, int y, int direction) {
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Children are checked from last to first, so the topmost drawn child is checked
            // first. Any visible child under the point that can scroll in the direction, at any
            // depth, makes the answer true.
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View child = group.getChildAt(i);
                if (child.getVisibility() != VISIBLE) {
                    continue;
                }
                // This converts the point into the child's coordinates, allowing for the parent's
                // own scroll offset.
                int childX = x + view.getScrollX() - child.getLeft();
                int childY = y + view.getScrollY() - child.getTop();
                if (childX >= 0 && childY >= 0 && childX < child.getWidth() && childY < child.getHeight()) {
                    // Recursing lets a scrollable view nested inside plain containers keep the
                    // gesture.
                    if (child.canScrollVertically(direction) || childCanScroll(child, childX, childY, direction)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Callbacks are told of every call, even when the state repeats, for example IDLE after IDLE.
     */
    private void notifyState(int state) {
        for (INestChildScrollChange callback : callbacks) {
            callback.onNestScrollingState(state);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancelling here stops the animator from updating a detached view. Its canceled flag then
        // suppresses IDLE and endAction.
        if (animator != null) {
            animator.cancel();
        }
        super.onDetachedFromWindow();
    }

    public interface INestChildScrollChange {
        /**
         * The sheet moved by deltaY while dragged; headChildScrollY is its new translationY.
         */
        void onNestChildScrollChange(float headChildScrollY, float deltaY);

        /**
         * SCROLL_STATE_IDLE, SCROLL_STATE_DRAGGING or SCROLL_STATE_SETTLING.
         */
        void onNestScrollingState(int state);

        /**
         * The finger left after dragging the sheet to translationY y, moving at velocityY px/s
         * (positive: downwards).
         */
        void onNestChildScrollRelease(float y, int velocityY);

        /**
         * This receives the same px/s value as onNestChildScrollRelease, as a float, and also when
         * no drag happened.
         */
        void onFingerUp(float velocityY);

        /**
         * scrollDeltaX and scrollDeltaY are measured from the down point, not from the previous
         * move.
         */
        void onNestChildHorizationScroll(MotionEvent event, float scrollDeltaX, float scrollDeltaY);
    }
}
