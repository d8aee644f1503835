/*
 * Builds a RelativeLayout whose background is a GradientDrawable configured from XML attributes,
 * and can tie one dimension to the other by a ratio, with the same logic as RecShapeLinearLayout.
 * Every attribute is read in the constructor; if there is no fill, no stroke color and no
 * two-color gradient, the background set by the superclass stays untouched. Otherwise shape,
 * corner radii, fill or gradient, stroke and layer insets are combined into a LayerDrawable,
 * wrapped in a RippleDrawable on API 21+ when ripple is enabled. Only the ratio and its base
 * dimension are kept as fields, and onMeasure uses them to re-measure at an exact size.
 */
package com.cy.necessaryview.shapeview;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.RippleDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.cy.necessaryview.R;

public class RecShapeRelativeLayout extends RelativeLayout {


    /**
     * Written only in the two-argument constructor and read only in onMeasure; a nonzero value
     * switches on the exact second pass.
     */
    private float heightWidthRatio = 0;//0：不强制约束h/w比

    /**
     * true keeps the first-pass width and derives the height; false keeps the first-pass height
     * and derives the width.
     */
    private boolean baseOnWidthOrHeight = true;//默认以宽为基准


    /**
     * Delegates with a null attribute set, so every value falls back to its default below; unless
     * the theme supplies the colors, that means no background is built.
     */
    public RecShapeRelativeLayout(Context context) {
        this(context, null);
    }


    /**
     * All attributes are read and the TypedArray recycled before any drawable work, so later steps
     * use local copies only.
     */
    public RecShapeRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.RecShapeRelativeLayout);
        heightWidthRatio = ta.getFloat(R.styleable.RecShapeRelativeLayout_heightWidthRatio, 0);
        baseOnWidthOrHeight = ta.getBoolean(R.styleable.RecShapeRelativeLayout_baseOnWidthOrHeight, true);


        // Only reaches the screen on API 21+ with haveRipple true, as the single color of the
        // ripple's ColorStateList.
        int colorRipple = ta.getColor(R.styleable.RecShapeRelativeLayout_colorRipple, 0x66000000);
        boolean haveRipple = ta.getBoolean(R.styleable.RecShapeRelativeLayout_haveRipple, true);


        // Pixel radii from getDimensionPixelSize; only the rectangle branch uses them.
        int radiusCorner = ta.getDimensionPixelSize(R.styleable.RecShapeRelativeLayout_radiusCorner, 0);
        int radiusTopLeft = ta.getDimensionPixelSize(R.styleable.RecShapeRelativeLayout_radiusTopLeft, 0);
        int radiusTopRight = ta.getDimensionPixelSize(R.styleable.RecShapeRelativeLayout_radiusTopRight, 0);
        int radiusBottomRight = ta.getDimensionPixelSize(R.styleable.RecShapeRelativeLayout_radiusBottomRight, 0);
        int radiusBottomLeft = ta.getDimensionPixelSize(R.styleable.RecShapeRelativeLayout_radiusBottomLeft, 0);
        // Transparent is 0, which is also the default, so setting a color attribute to fully
        // transparent acts the same as leaving it out.
        int colorFill = ta.getColor(R.styleable.RecShapeRelativeLayout_colorFill, Color.TRANSPARENT);
        //radial gradient
        int gradientRadius = ta.getDimensionPixelSize(R.styleable.RecShapeRelativeLayout_radiusGradient, 0);
        //multicolor gradient
        int colorStart = ta.getColor(R.styleable.RecShapeRelativeLayout_colorStart, Color.TRANSPARENT);
        int colorCenter = ta.getColor(R.styleable.RecShapeRelativeLayout_colorCenter, Color.TRANSPARENT);
        int colorEnd = ta.getColor(R.styleable.RecShapeRelativeLayout_colorEnd, Color.TRANSPARENT);
        // Default 6 maps to LEFT_RIGHT in the switch below; an out-of-range value sets no
        // orientation.
        int orientation = ta.getInt(R.styleable.RecShapeRelativeLayout_orientationGradient, 6);
        //global
        int gradientType = ta.getInt(R.styleable.RecShapeRelativeLayout_gradientType, 0);
        // Relative positions within the bounds, 0.5 meaning centred; used by the radial and sweep
        // gradients only.
        float centerX = ta.getFloat(R.styleable.RecShapeRelativeLayout_centerX, 0.5f);
        float centerY = ta.getFloat(R.styleable.RecShapeRelativeLayout_centerY, 0.5f);
        ta.getInt(R.styleable.RecShapeRelativeLayout_angle, 0);

        int strokeWidth = ta.getDimensionPixelSize(R.styleable.RecShapeRelativeLayout_strokeWidth, 0);
        int strokeColor = ta.getColor(R.styleable.RecShapeRelativeLayout_strokeColor, Color.TRANSPARENT);
        // With dash width 0 the stroke is drawn solid.
        int strokeDashWidth = ta.getDimensionPixelSize(R.styleable.RecShapeRelativeLayout_strokeDashWidth, 0);
        int strokeDashGap = ta.getDimensionPixelSize(R.styleable.RecShapeRelativeLayout_strokeDashGap, 0);

        // Despite the strokePadding names, these inset the shape's layer within the view bounds.
        int insetLeft = ta.getDimensionPixelSize(R.styleable.RecShapeRelativeLayout_strokePaddingLeft, 0);
        int insetTop = ta.getDimensionPixelSize(R.styleable.RecShapeRelativeLayout_strokePaddingTop, 0);
        int insetRight = ta.getDimensionPixelSize(R.styleable.RecShapeRelativeLayout_strokePaddingRight, 0);
        int insetBottom = ta.getDimensionPixelSize(R.styleable.RecShapeRelativeLayout_strokePaddingBottom, 0);
        int shapeMode = ta.getInt(R.styleable.RecShapeRelativeLayout_shapeType, 0);//标识符

        // Must come after the last ta read; the values below are all local copies.
        ta.recycle();

        // Skips building a background when it would show nothing; any android:background applied
        // by the superclass constructor then stays.
        if (colorFill == Color.TRANSPARENT && strokeColor == Color.TRANSPARENT && (colorStart == Color.TRANSPARENT || colorEnd == Color.TRANSPARENT)) {
            return;
        }

        GradientDrawable gradientDrawable = new GradientDrawable();


        // Unmatched shapeType values leave the fresh drawable's default rectangle without corner
        // radii.
        switch (shapeMode) {
            case 0://矩形
                gradientDrawable.setShape(GradientDrawable.RECTANGLE);

                // Eight slots hold x and y radii for top-left, top-right, bottom-right and
                // bottom-left in that order; equal pairs keep corners circular.
                float[] radiusArr = new float[8];
                radiusArr[0] = radiusArr[1] = radiusTopLeft;
                radiusArr[2] = radiusArr[3] = radiusTopRight;
                radiusArr[4] = radiusArr[5] = radiusBottomRight;
                radiusArr[6] = radiusArr[7] = radiusBottomLeft;

                gradientDrawable.setCornerRadii(radiusArr);
                // A nonzero uniform radius set after the array replaces all four per-corner
                // values, e.g. radiusCorner 10 with radiusBottomLeft 30 yields four 10-pixel
                // corners.
                if (radiusCorner != 0) {
                    gradientDrawable.setCornerRadius(radiusCorner);
                }

                break;
            case 1://椭圆
                gradientDrawable.setShape(GradientDrawable.OVAL);
                break;
            case 2://线
                gradientDrawable.setShape(GradientDrawable.LINE);
                break;
            case 3://圆环
                gradientDrawable.setShape(GradientDrawable.RING);
                break;
        }

        gradientDrawable.setColor(colorFill);

        //渐变类型
        switch (gradientType) {
            case 0://线性
                // Linear orientation decides where colorStart and colorEnd sit; it changes nothing
                // for a solid fill.
                gradientDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
                switch (orientation) {
                    case 0:
                        gradientDrawable.setOrientation(GradientDrawable.Orientation.TOP_BOTTOM);
                        break;
                    case 1:
                        gradientDrawable.setOrientation(GradientDrawable.Orientation.TR_BL);
                        break;
                    case 2:
                        gradientDrawable.setOrientation(GradientDrawable.Orientation.RIGHT_LEFT);
                        break;
                    case 3:
                        gradientDrawable.setOrientation(GradientDrawable.Orientation.BR_TL);
                        break;
                    case 4:
                        gradientDrawable.setOrientation(GradientDrawable.Orientation.BOTTOM_TOP);
                        break;
                    case 5:
                        gradientDrawable.setOrientation(GradientDrawable.Orientation.BL_TR);
                        break;
                    case 6:
                        gradientDrawable.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
                        break;
                    case 7:
                        gradientDrawable.setOrientation(GradientDrawable.Orientation.TL_BR);
                        break;
                }
                break;
            case 1://径向
                gradientDrawable.setGradientType(GradientDrawable.RADIAL_GRADIENT);
                gradientDrawable.setGradientRadius(gradientRadius);
                gradientDrawable.setGradientCenter(centerX, centerY);
                break;
            case 2://扫描
                gradientDrawable.setGradientType(GradientDrawable.SWEEP_GRADIENT);
                gradientDrawable.setGradientCenter(centerX, centerY);
                break;
        }
        //填充颜色
        if (colorStart != Color.TRANSPARENT && colorEnd != Color.TRANSPARENT) {
            // Gradient colours take over from the solid colour set above. colorCenter is only
            // passed when set, so an unset center blends straight from start to end.
            gradientDrawable.setColors(colorCenter == Color.TRANSPARENT ? new int[]{colorStart, colorEnd} : new int[]{colorStart, colorCenter, colorEnd});
        }
        //边粗
        gradientDrawable.setStroke(strokeWidth, strokeColor, strokeDashWidth, strokeDashGap);


        // The shape is wrapped in a one-layer LayerDrawable solely so its only layer, index 0, can
        // be inset.
        Drawable[] drawableArr = new Drawable[]{gradientDrawable};
        LayerDrawable layerDrawable = new LayerDrawable(drawableArr);
        layerDrawable.setLayerInset(0, insetLeft, insetTop, insetRight, insetBottom);

        // Below API 21 RippleDrawable is unavailable, so those devices, like haveRipple false, get
        // the layer directly; the null mask masks the ripple by its content.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && haveRipple) {
            RippleDrawable rippleDrawable = new RippleDrawable(ColorStateList.valueOf(colorRipple), layerDrawable, null);
            setBackground(rippleDrawable);
        } else {
            setBackground(layerDrawable);
        }

    }


    /**
     * Runs the normal measure first, then, if a ratio is set, measures again with both dimensions
     * exact.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (heightWidthRatio == 0f) {
            // A ratio of 0, the default, keeps the first-pass size.
            return;
        }

        // Children are measured again at the new size.
        if (baseOnWidthOrHeight) {//以宽为基准
            int width = getMeasuredWidth();
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
            // Measured width 400 with ratio 0.75 gives height 300; fractions are truncated by the
            // int cast.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec((int) (width * heightWidthRatio), MeasureSpec.EXACTLY);

            // The repeat call replaces the first measured size, so these exact specs win over the
            // parent's.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            int height = getMeasuredHeight();
            // Height stays and width becomes height times the ratio, because the two specs are
            // swapped in the super.onMeasure call. Height 200 with ratio 0.5 gives width 100.
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec((int) (height * heightWidthRatio), MeasureSpec.EXACTLY);

            super.onMeasure(heightMeasureSpec, widthMeasureSpec);
        }
    }

}
