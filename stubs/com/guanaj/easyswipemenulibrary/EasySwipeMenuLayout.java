// Stand-in for EasySwipeMenuLayout (com.guanaj.easyswipemenulibrary), which no registry here serves.
// Written from this app's callers: only the members they use.
package com.guanaj.easyswipemenulibrary;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import java.lang.ref.WeakReference;

/**
 * A row whose menus a horizontal swipe reveals. Children in order: the content (first child), the
 * right menu (second child, shown by swiping left) and an optional left menu (third child, shown by
 * swiping right). A swipe past 30% of a menu's width opens it, otherwise it springs back; a tap on
 * the content of an open row closes it. Opening one row closes the row opened before.
 */
public class EasySwipeMenuLayout extends ViewGroup {

    private static WeakReference<EasySwipeMenuLayout> openLayout;

    private final int touchSlop;
    private boolean canLeftSwipe = true;
    private boolean canRightSwipe = true;
    private float downX;
    private float downY;
    private float lastX;
    private boolean dragging;
    private ValueAnimator animator;

    public EasySwipeMenuLayout(Context context) {
        this(context, null);
    }

    public EasySwipeMenuLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The attribute set goes only to ViewGroup, so content and menus are picked by child position
     * and both swipe directions start enabled, whereas the library reads the content view, left
     * and right menu views, canLeftSwipe, canRightSwipe and the opening fraction from XML
     * attributes.
     */
    public EasySwipeMenuLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    private View child(int index) {
        return index < getChildCount() && getChildAt(index).getVisibility() != GONE ? getChildAt(index) : null;
    }

    private int rightWidth() {
        View menu = child(1);
        return menu == null || !canLeftSwipe ? 0 : menu.getMeasuredWidth();
    }

    private int leftWidth() {
        View menu = child(2);
        return menu == null || !canRightSwipe ? 0 : menu.getMeasuredWidth();
    }

    /** Whether swiping left may show the right menu. */
    public void setCanLeftSwipe(boolean canLeftSwipe) {
        this.canLeftSwipe = canLeftSwipe;
        if (!canLeftSwipe && getScrollX() > 0) {
            scrollTo(0, 0);
        }
    }

    /** Closes an open menu. */
    public void resetStatus() {
        smoothTo(0);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View content = child(0);
        int width = 0;
        int height = 0;
        if (content != null) {
            measureChild(content, widthMeasureSpec, heightMeasureSpec);
            width = content.getMeasuredWidth();
            height = content.getMeasuredHeight();
        }
        width = resolveSize(width, widthMeasureSpec);
        height = resolveSize(height, heightMeasureSpec);
        if (content != null) {
            content.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
        for (int i = 1; i < getChildCount(); i++) {
            View menu = getChildAt(i);
            if (menu.getVisibility() != GONE) {
                LayoutParams lp = menu.getLayoutParams();
                menu.measure(getChildMeasureSpec(MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST), 0, lp.width),
                        MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            }
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int height = b - t;
        View content = child(0);
        if (content != null) {
            content.layout(0, 0, width, height);
        }
        View right = child(1);
        if (right != null) {
            right.layout(width, 0, width + right.getMeasuredWidth(), height);
        }
        View left = child(2);
        if (left != null) {
            left.layout(-left.getMeasuredWidth(), 0, 0, height);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                downY = ev.getY();
                dragging = false;
                if (animator != null) {
                    animator.cancel();
                }
                return false;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(ev.getX() - downX);
                if (dx > touchSlop && dx > Math.abs(ev.getY() - downY)) {
                    dragging = true;
                    lastX = ev.getX();
                    getParent().requestDisallowInterceptTouchEvent(true);
                    closeOther();
                }
                return dragging;
            case MotionEvent.ACTION_UP:
                // A tap on the content of an open row closes it instead of clicking the content.
                if (getScrollX() != 0 && !dragging && isOnContent(ev.getX())) {
                    smoothTo(0);
                    return true;
                }
                return false;
            default:
                return dragging;
        }
    }

    private boolean isOnContent(float x) {
        float scrolled = x + getScrollX();
        return scrolled >= 0 && scrolled <= getWidth();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                return true;
            case MotionEvent.ACTION_MOVE:
                int x = (int) (getScrollX() - (ev.getX() - lastX));
                lastX = ev.getX();
                scrollTo(Math.max(-leftWidth(), Math.min(rightWidth(), x)), 0);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                int scroll = getScrollX();
                if (scroll > rightWidth() * 0.3f && scroll > 0) {
                    smoothTo(rightWidth());
                } else if (scroll < -leftWidth() * 0.3f && scroll < 0) {
                    smoothTo(-leftWidth());
                } else {
                    smoothTo(0);
                }
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }

    private void closeOther() {
        EasySwipeMenuLayout other = openLayout == null ? null : openLayout.get();
        if (other != null && other != this) {
            other.resetStatus();
        }
    }

    private void smoothTo(int target) {
        if (animator != null) {
            animator.cancel();
        }
        if (target != 0) {
            openLayout = new WeakReference<>(this);
        }
        animator = ValueAnimator.ofInt(getScrollX(), target).setDuration(200);
        animator.addUpdateListener(a -> scrollTo((Integer) a.getAnimatedValue(), 0));
        animator.start();
    }
}
