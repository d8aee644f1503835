/*
 * A TextSwitcher that cycles a list of strings upward on a timer driven by a Handler.
 * setTextStillTime creates the Handler, and startAutoScroll and stopAutoScroll do nothing until it
 * exists. setAnimTime installs the view factory and the slide animations, and setTextList replaces
 * the strings. Each start message advances currentId, shows the next string modulo the list size,
 * and reposts itself; a stop message drops pending steps. Detaching pauses scrolling and remembers
 * whether to resume on attach. Taps on the generated lines go through TextClickListener, which
 * reads currentId and textList directly.
 */
package com.allenex.lib.view.TextView;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Camera;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.FrameLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.allenex.lib.view.menu.R;

import java.util.ArrayList;

import net.lucode.hackware.magicindicator.buildins.UIUtil;

public class AutoVerticalTextView extends TextSwitcher implements ViewSwitcher.ViewFactory {

    /**
     * Message codes for the Handler: one advances the text, the other cancels pending advances.
     */
    private final static int FLAG_START_AUTO_SCROLL = 0;
    private final static int FLAG_STOP_AUTO_SCROLL = 1;

    private Rotate3dAnimation mInUp;
    private Rotate3dAnimation mOutUp;

    private Handler handler;
    private boolean resumeOnAttach;
    private int textColor;
    private Drawable drawLeft;
    OnItemClickListener itemClickListener;

    /**
     * -1 means no string has been shown yet; the value keeps growing, and the shown index is
     * always taken modulo textList.size().
     */
    int currentId = -1;
    ArrayList<String> textList = new ArrayList<>();

    public AutoVerticalTextView(Context context) {
        this(context, null);
    }

    public AutoVerticalTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs == null) {
            textColor = Color.parseColor("#FF5134");
            return;
        }
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.VerticalScrollTextAttr);
        textColor = typedArray.getColor(R.styleable.VerticalScrollTextAttr_verticalTextColor, Color.parseColor("#FF5134"));
        drawLeft = typedArray.getDrawable(R.styleable.VerticalScrollTextAttr_drawLeft);
        typedArray.recycle();
    }

    /**
     * The first call creates the Handler, which captures time as the delay between steps. Any
     * later call only queues a stop message and keeps the existing Handler and its original delay.
     */
    public void setTextStillTime(final long time) {
        if (handler != null) {
            handler.sendEmptyMessage(FLAG_STOP_AUTO_SCROLL);
        } else {
            handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    switch (msg.what) {
                        case FLAG_START_AUTO_SCROLL:
                            if (textList.size() > 0) {
                                currentId++;
                                // Example with ["a","b","c"]: currentId goes -1 to 0 and shows
                                // "a"; after "c" at 2, it reaches 3 and 3 % 3 shows "a" again.
                                setText(textList.get(currentId % textList.size()));
                            }
                            //只有一条时不再继续滚动
                            if (textList.size() != 1) {
                                // With an empty list nothing is shown, but the step is still
                                // reposted, so scrolling starts by itself once strings are set.
                                handler.sendEmptyMessageDelayed(FLAG_START_AUTO_SCROLL, time);
                            }
                            break;
                        case FLAG_STOP_AUTO_SCROLL:
                            //停止滚动
                            handler.removeMessages(FLAG_START_AUTO_SCROLL);
                            break;
                        default:
                            break;
                    }
                }
            };
        }
    }

    public void setTextList(ArrayList<String> list) {
        textList.clear();
        textList.addAll(list);

        // Only resets the position, so the next step shows the first string; the text currently on
        // screen stays until then.
        currentId = -1;
    }

    public void startAutoScroll() {
        if (handler != null) {
            // Pending steps and any queued stop are cleared first, so repeated calls run one loop
            // instead of several, and an older stop cannot cancel the new run.
            handler.removeMessages(FLAG_START_AUTO_SCROLL);
            handler.removeMessages(FLAG_STOP_AUTO_SCROLL);
            handler.sendEmptyMessage(FLAG_START_AUTO_SCROLL);
        }
    }

    public void stopAutoScroll() {
        if (handler != null) {
            // The stop is queued, not immediate, so a step already ahead of it in the queue still
            // runs once.
            handler.sendEmptyMessage(FLAG_STOP_AUTO_SCROLL);
        }
    }

    public void setAnimTime(long time) {
        // The factory must be set before the switcher needs its child views, because TextSwitcher
        // builds them through makeView.
        setFactory(this);
        //向上翻入
        mInUp = createAnim(true, true);
        //向上翻出
        mOutUp = createAnim(false, true);
        setInAnimation(mInUp);
        setOutAnimation(mOutUp);
    }

    @Override
    public View makeView() {
        // Each line is a single-line, end-ellipsized TextView. With a left drawable it is centered
        // both ways; without one it is only centered vertically. Every line gets its own
        // TextClickListener that points back to this switcher.
        TextView textView = new TextView(getContext());
        //这里设置字体大小跟字体颜色
        textView.setTextSize(12);
        textView.setSingleLine(true);
        textView.setFocusable(false);
        textView.setGravity(Gravity.CENTER);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (drawLeft != null) {
            textView.setCompoundDrawablesWithIntrinsicBounds(drawLeft, null, null, null);
            textView.setCompoundDrawablePadding(UIUtil.dip2px(getContext(), 6));
            layoutParams.gravity = Gravity.CENTER;
        } else {
            layoutParams.gravity = Gravity.CENTER_VERTICAL;
        }
        textView.setLayoutParams(layoutParams);
        textView.setMinWidth(UIUtil.dip2px(getContext(), 40));
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setTextColor(textColor);
        textView.setOnClickListener(new TextClickListener(this));
        return textView;
    }


    /**
     * Both animations last 1000 ms and accelerate, so the text leaves slowly and arrives fast.
     */
    private Rotate3dAnimation createAnim(boolean turnIn, boolean turnUp) {
        Rotate3dAnimation rotation = new Rotate3dAnimation(turnIn, turnUp);
        rotation.setDuration(1000);
        rotation.setFillAfter(false);
        rotation.setInterpolator(new AccelerateInterpolator());
        return rotation;
    }

    /**
     * 提供上下平移动画，实现翻页效果
     */
    private class Rotate3dAnimation extends Animation {
        private final boolean mTurnIn;//是否为进入动画
        private final boolean mTurnUp;//是否向上移动
        private Camera mCamera;//3D照相机
        private float mCenterX;//中心点X坐标
        private float mCenterY;//中心点Y坐标

        Rotate3dAnimation(boolean turnIn, boolean turnUp) {
            mTurnIn = turnIn;
            mTurnUp = turnUp;
        }

        @Override
        public void initialize(int width, int height, int parentWidth, int parentHeight) {
            super.initialize(width, height, parentWidth, parentHeight);
            mCamera = new Camera();
            //父控件的宽度
            mCenterX = AutoVerticalTextView.this.getWidth();
            //父控件的高度
            mCenterY = AutoVerticalTextView.this.getHeight();
        }

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            final float centerX = mCenterX;
            final float centerY = mCenterY;
            final Camera camera = mCamera;
            //动画移动的方向
            final int directionY = mTurnUp ? 1 : -1;

            final android.graphics.Matrix matrix = t.getMatrix();

            camera.save();
            // Example with height 40 at time 0.25 moving up: the incoming line is offset 40 *
            // (0.25 - 1) = -30 and reaches 0 at the end, while the outgoing line is offset 40 *
            // 0.25 = 10 and reaches 40. turnUp = false flips both signs.
            if (mTurnIn) {
                //设置Y坐标，这么计算是因为interpolatedTime∈(0.0 -- 1.0)
                camera.translate(0.0f, directionY * (mCenterY * (interpolatedTime - 1)), 0.0f);
            } else {
                //设置Y坐标
                camera.translate(0.0f, directionY * (mCenterY * interpolatedTime), 0.0f);
            }
            //把当前动画信息变换到matrix矩阵
            camera.getMatrix(matrix);
            // save/restore keep the camera's translation from piling up across frames.
            camera.restore();

            matrix.preTranslate(-centerX, -centerY);
            matrix.postTranslate(centerX, centerY);
        }
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (resumeOnAttach) {
            resumeOnAttach = false;
            startAutoScroll();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (handler != null) {
            // Resume only if scrolling was live, meaning a step was pending and no stop was queued
            // behind it.
            resumeOnAttach = handler.hasMessages(FLAG_START_AUTO_SCROLL) && !handler.hasMessages(FLAG_STOP_AUTO_SCROLL);
            // Pending steps are dropped so the Handler posts no text while the view is detached.
            handler.removeMessages(FLAG_START_AUTO_SCROLL);
        }
        super.onDetachedFromWindow();
    }

    public int getCurrentId() {
        // Before the first step this reports index 0.
        if (currentId < 0) {
            return 0;
        }
        return currentId % textList.size();
    }

    /**
     * Receives the index into the current text list of the line that was tapped.
     */
    public interface OnItemClickListener {
        void onItemClick(int index);
    }
}
