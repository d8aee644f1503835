/*
 * Text switcher that builds its own child TextViews and swaps text with a vertical slide. The text
 * colour and an optional left drawable come from the VerticalScrollTextAttr attributes, with a
 * fixed colour used when no attributes are given. Both the in and out animations are
 * Rotate3dAnimation instances, which only move the view along y through a Camera. Over one second
 * the incoming text slides from one view height away to rest, and the outgoing text slides one
 * height away.
 */
package com.allenex.lib.view.TextView;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Camera;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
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

import net.lucode.hackware.magicindicator.buildins.UIUtil;

/**
 * <p>
 * 自动轮播上下翻转TextView
 *
 * <declare-styleable name="VerticalScrollTextAttr">
 * <!-- 文本颜色 -->
 * <attr name="verticalTextColor" format="reference|color" />
 * <attr name="drawLeft" format="reference|color" />
 * </declare-styleable>
 * </p>
 */
public class AutoVerticalScrollTextView extends TextSwitcher implements ViewSwitcher.ViewFactory {
    /**
     * Animation
     */
    private Rotate3dAnimation mInUp;
    private Rotate3dAnimation mOutUp;

    /**
     * 上下文
     */
    private Context mContext;


    private int textColor;
    private Drawable drawLeft;

    public AutoVerticalScrollTextView(Context context) {
        this(context, null);
    }

    public AutoVerticalScrollTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        if (attrs == null) {
            textColor = Color.parseColor("#FF5134");
        } else {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.VerticalScrollTextAttr);
            textColor = ta.getColor(R.styleable.VerticalScrollTextAttr_verticalTextColor, Color.parseColor("#FF5134"));
            drawLeft = ta.getDrawable(R.styleable.VerticalScrollTextAttr_drawLeft);
            ta.recycle();
        }
        // init must run after the colour and drawable are read, because setFactory makes the
        // switcher create its children through makeView, which uses both fields.
        init();

    }

    /**
     * 初始化默认属性
     * <p>
     */
    private void init() {
        //设置工厂模式
        setFactory(this);

        //创建动画
        mInUp = createAnim(true, true);
        // Both animations are built with turnUp true, so the in and out slides share one direction
        // and the text scrolls one way.
        mOutUp = createAnim(false, true);
        //设置动画
        setInAnimation(mInUp);
        setOutAnimation(mOutUp);
    }


    private Rotate3dAnimation createAnim(boolean turnIn, boolean turnUp) {
        Rotate3dAnimation rotation = new Rotate3dAnimation(turnIn, turnUp);
        // Each switch lasts one second, is not kept after it ends, and speeds up toward the end.
        rotation.setDuration(1 * 1000);
        rotation.setFillAfter(false);
        rotation.setInterpolator(new AccelerateInterpolator());
        return rotation;
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    @Override
    public View makeView() {
        TextView tv = new TextView(mContext);
        // The size is 12 in scaled pixels, the unit setTextSize uses by default.
        tv.setTextSize(12);
        //单行
        tv.setSingleLine(true);
        //设置焦点
        tv.setFocusable(false);
        //居中显示
        tv.setGravity(Gravity.CENTER);
        // When a drawable is configured, every child gets the same one with a 6dp gap before the
        // text.
        if (drawLeft != null) {
            tv.setCompoundDrawablesWithIntrinsicBounds(drawLeft, null, null, null);
            tv.setCompoundDrawablePadding(UIUtil.dip2px(mContext, 6));
        }
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        tv.setLayoutParams(params);
        // Children are at least 40dp wide and single-line, and long text is cut with an ellipsis
        // at the end instead of wrapping.
        tv.setMinWidth(UIUtil.dip2px(mContext, 40));
        tv.setEllipsize(TextUtils.TruncateAt.END);
        tv.setTextColor(textColor);
        return tv;
    }


    /**
     * 恢复向上翻转的进出动画
     */
    public void next() {
        final Animation animIn = getInAnimation();
        // The stock animations are reapplied only if another caller replaced them; the shown text
        // does not change.
        if (animIn != mInUp) {
            setInAnimation(mInUp);
        }
        final Animation animOut = getOutAnimation();
        if (animOut != mOutUp) {
            setOutAnimation(mOutUp);
        }
    }


    private class Rotate3dAnimation extends Animation {
        private final boolean mTurnIn;
        private final boolean mTurnUp;
        private Camera mCamera;

        private float mCenterX;
        private float mCenterY;

        Rotate3dAnimation(boolean turnIn, boolean turnUp) {
            mTurnIn = turnIn;
            mTurnUp = turnUp;
        }


        /**
         * 在动画初始化的时候被调用
         * 适于执行一次性的动画设置
         *
         * @param width
         * @param height
         * @param parentWidth
         * @param parentHeight
         */
        @Override
        public void initialize(int width, int height, int parentWidth, int parentHeight) {
            super.initialize(width, height, parentWidth, parentHeight);
            mCamera = new Camera();
            // Animation has no size getters, so these are the enclosing switcher's width and
            // height, read at initialize time. The slide distance is therefore the whole switcher
            // height.
            mCenterY = getHeight();
            mCenterX = getWidth();
        }

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            final float centerX = mCenterX;
            final float centerY = mCenterY;
            final Camera camera = mCamera;
            final int derection = mTurnUp ? 1 : -1;

            final Matrix matrix = t.getMatrix();

            camera.save();
            if (mTurnIn) {
                // The incoming offset is direction times height times (t - 1). With height 40 and
                // direction 1, t = 0 gives -40, t = 0.5 gives -20 and t = 1 gives 0.
                camera.translate(0.0f, derection * mCenterY * (interpolatedTime - 1.0f), 0.0f);
            } else {
                // The outgoing offset grows from 0 to a full height. With height 40, t = 0.5 gives
                // 20.
                camera.translate(0.0f, derection * mCenterY * interpolatedTime, 0.0f);
            }
            camera.getMatrix(matrix);
            camera.restore();

            // Moving the center point to the origin and back afterward applies the camera matrix
            // about (centerX, centerY).
            matrix.preTranslate(-centerX, -centerY);
            matrix.postTranslate(centerX, centerY);
        }
    }
}
