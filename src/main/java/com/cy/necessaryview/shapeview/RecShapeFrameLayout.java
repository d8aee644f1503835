/*
 * Builds a shaped background for a FrameLayout from custom XML attributes and can fix the
 * container's height to its width, or its width to its height, by a ratio. The constructor reads
 * the attributes and builds a GradientDrawable with a shape, corner radii, a fill or gradient and
 * a stroke. It wraps that drawable in an inset LayerDrawable and sets it as the background, inside
 * a RippleDrawable when ripples are allowed and the API level is 21 or higher. In onMeasure the
 * first measurement fixes the base side, and a second pass measures the children again at the
 * ratio size.
 */
package com.cy.necessaryview.shapeview;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.RippleDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.cy.necessaryview.R;

public class RecShapeFrameLayout extends FrameLayout {
    //比例，如果比例不为0 这按照这个比例进行显示
    private float heightWidthRatio = 0;
    //是基于什么，默认是基于宽度，所以 这里设置为true
    private boolean baseOnWidthOrHeight = true;

    public RecShapeFrameLayout(Context context) {
        // Calls the two-argument constructor with no attribute set, so only defaults or theme
        // values apply; with every color at 0, no background is built.
        this(context, null);
    }

    public RecShapeFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        // The TypedArray is recycled as soon as all values have been copied out, so everything
        // after that works only on the locals.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RecShapeFrameLayout);
        heightWidthRatio = typedArray.getFloat(R.styleable.RecShapeFrameLayout_heightWidthRatio, 0f);
        baseOnWidthOrHeight = typedArray.getBoolean(R.styleable.RecShapeFrameLayout_baseOnWidthOrHeight, true);
        int colorRipple = typedArray.getColor(R.styleable.RecShapeFrameLayout_colorRipple, 0x66000000);
        boolean haveRipple = typedArray.getBoolean(R.styleable.RecShapeFrameLayout_haveRipple, true);
        int radiusCorner = typedArray.getDimensionPixelSize(R.styleable.RecShapeFrameLayout_radiusCorner, 0);
        int radiusTopLeft = typedArray.getDimensionPixelSize(R.styleable.RecShapeFrameLayout_radiusTopLeft, 0);
        int radiusTopRight = typedArray.getDimensionPixelSize(R.styleable.RecShapeFrameLayout_radiusTopRight, 0);
        int radiusBottomRight = typedArray.getDimensionPixelSize(R.styleable.RecShapeFrameLayout_radiusBottomRight, 0);
        int radiusBottomLeft = typedArray.getDimensionPixelSize(R.styleable.RecShapeFrameLayout_radiusBottomLeft, 0);
        int colorFill = typedArray.getColor(R.styleable.RecShapeFrameLayout_colorFill, 0);
        int radiusGradient = typedArray.getDimensionPixelSize(R.styleable.RecShapeFrameLayout_radiusGradient, 0);
        int colorStart = typedArray.getColor(R.styleable.RecShapeFrameLayout_colorStart, 0);
        int colorCenter = typedArray.getColor(R.styleable.RecShapeFrameLayout_colorCenter, 0);
        int colorEnd = typedArray.getColor(R.styleable.RecShapeFrameLayout_colorEnd, 0);
        // Default 6 maps to LEFT_RIGHT below, and the gradientType default 0 selects the linear
        // gradient.
        int orientationGradient = typedArray.getInt(R.styleable.RecShapeFrameLayout_orientationGradient, 6);
        int gradientType = typedArray.getInt(R.styleable.RecShapeFrameLayout_gradientType, 0);
        // Fractions of the bounds, so 0.5 and 0.5 is the center; only the sweep and radial
        // gradients use them.
        float centerX = typedArray.getFloat(R.styleable.RecShapeFrameLayout_centerX, 0.5f);
        float centerY = typedArray.getFloat(R.styleable.RecShapeFrameLayout_centerY, 0.5f);
        typedArray.getInt(R.styleable.RecShapeFrameLayout_angle, 0);
        int strokeWidth = typedArray.getDimensionPixelSize(R.styleable.RecShapeFrameLayout_strokeWidth, 0);
        int strokeColor = typedArray.getColor(R.styleable.RecShapeFrameLayout_strokeColor, 0);
        int strokeDashWidth = typedArray.getDimensionPixelSize(R.styleable.RecShapeFrameLayout_strokeDashWidth, 0);
        int strokeDashGap = typedArray.getDimensionPixelSize(R.styleable.RecShapeFrameLayout_strokeDashGap, 0);
        int strokePaddingLeft = typedArray.getDimensionPixelSize(R.styleable.RecShapeFrameLayout_strokePaddingLeft, 0);
        int strokePaddingTop = typedArray.getDimensionPixelSize(R.styleable.RecShapeFrameLayout_strokePaddingTop, 0);
        int strokePaddingRight = typedArray.getDimensionPixelSize(R.styleable.RecShapeFrameLayout_strokePaddingRight, 0);
        int strokePaddingBottom = typedArray.getDimensionPixelSize(R.styleable.RecShapeFrameLayout_strokePaddingBottom, 0);
        int shapeType = typedArray.getInt(R.styleable.RecShapeFrameLayout_shapeType, 0);
        typedArray.recycle();

        // If only one gradient end is set and there is no fill or stroke, this check still
        // returns, because the gradient is applied only when both ends are nonzero. The layout
        // then keeps the background the superclass gave it, and every other shape attribute is
        // ignored.
        if (colorFill == 0 && strokeColor == 0 && (colorStart == 0 || colorEnd == 0)) {
            //如果没有颜色，则表示无需画背景
            return;
        }

        GradientDrawable gradientDrawable = new GradientDrawable();

        // Only code 0 uses the corner radii; codes 1 to 3 pick oval, line and ring, and any other
        // code keeps the default shape.
        switch (shapeType) {
            case 1:
                gradientDrawable.setShape(GradientDrawable.OVAL);
                break;
            case 2:
                gradientDrawable.setShape(GradientDrawable.LINE);
                break;
            case 3:
                gradientDrawable.setShape(GradientDrawable.RING);
                break;
            case 0:
                //矩形
                gradientDrawable.setShape(GradientDrawable.RECTANGLE);
                //各个角的半径分别设置，8个float:
                //每两个值分别为：左上半径、右上半径、右下半径、左下半径
                float[] radiusGradients = new float[8];
                // Each corner writes its radius into an x slot and a y slot, so radiusTopRight 6
                // alone gives {0,0,6,6,0,0,0,0}.
                for (int index = 0; index < radiusGradients.length; index += 2) {
                    if (index == 0) {
                        radiusGradients[index] = radiusGradients[index + 1] = radiusTopLeft;
                    } else if (index == 2) {
                        radiusGradients[index] = radiusGradients[index + 1] = radiusTopRight;
                    } else if (index == 4) {
                        radiusGradients[index] = radiusGradients[index + 1] = radiusBottomRight;
                    } else {
                        radiusGradients[index] = radiusGradients[index + 1] = radiusBottomLeft;
                    }
                }
                gradientDrawable.setCornerRadii(radiusGradients);
                //统一圆角半径不为0时，覆盖各个角单独设置的半径
                if (radiusCorner != 0) {
                    // This runs after setCornerRadii, so one nonzero radiusCorner makes all four
                    // corners equal to it.
                    gradientDrawable.setCornerRadius(radiusCorner);
                }
                break;
            default:
                break;
        }

        // When colorFill is 0 the fill is transparent, and only the stroke or a later gradient
        // shows.
        gradientDrawable.setColor(colorFill);


        switch (gradientType) {
            case 2:
                //扫描渐变
                gradientDrawable.setGradientType(GradientDrawable.SWEEP_GRADIENT);
                gradientDrawable.setGradientCenter(centerX, centerY);
                break;
            case 1:
                //径向渐变
                gradientDrawable.setGradientType(GradientDrawable.RADIAL_GRADIENT);
                gradientDrawable.setGradientRadius(radiusGradient);
                gradientDrawable.setGradientCenter(centerX, centerY);
                break;
            case 0:
                gradientDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
                //线性渐变
                switch (orientationGradient) {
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

                    case 7:
                        gradientDrawable.setOrientation(GradientDrawable.Orientation.TL_BR);
                        break;

                    case 6:
                        gradientDrawable.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }

        if (colorStart != 0 && colorEnd != 0) {
            int[] colors = colorCenter != 0 ? new int[]{colorStart, colorCenter, colorEnd} : new int[]{colorStart, colorEnd};
            // setColors takes the place of the solid colorFill set earlier, so with both gradient
            // ends nonzero the gradient is drawn and the fill is not. colorCenter is the middle
            // stop only when it is nonzero.
            gradientDrawable.setColors(colors);
        }


        // With a dash width of 0 the outline is drawn solid; the dash width and gap apply only
        // when the dash width is positive.
        gradientDrawable.setStroke(strokeWidth, strokeColor, strokeDashWidth, strokeDashGap);


        Drawable[] drawables = new Drawable[1];
        drawables[0] = gradientDrawable;
        LayerDrawable layerDrawable = new LayerDrawable(drawables);
        // The insets move the shape in from each edge. For example, strokePaddingTop 10 leaves the
        // top 10 px of the layout without the shape.
        layerDrawable.setLayerInset(0, strokePaddingLeft, strokePaddingTop, strokePaddingRight, strokePaddingBottom);
        // RippleDrawable is available only from API 21, so below that, or with haveRipple false,
        // the layer is set directly. Otherwise the layer becomes the ripple's content, with no
        // mask.
        if (!haveRipple || Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            setBackground(layerDrawable);
        } else {
            setBackground(new RippleDrawable(ColorStateList.valueOf(colorRipple), layerDrawable, null));
        }

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // This first pass finds the base size from the parent's specs. When the ratio is nonzero,
        // a second call below measures again with both sides exact.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // A ratio of 0 keeps the first measurement unchanged.
        if (heightWidthRatio == 0f) {
            return;
        }
        if (baseOnWidthOrHeight) {
            final int width = getMeasuredWidth();
            int parentWidth = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
            // With width as the base, height = width × ratio. For example, 400 × 0.75 gives 300,
            // truncated toward zero. Children are measured again at the new size.
            int childHeight = MeasureSpec.makeMeasureSpec((int) (width * heightWidthRatio), MeasureSpec.EXACTLY);
            // Calling the superclass again instead of only setting the measured size makes
            // FrameLayout measure its children inside the new exact bounds as well.
            super.onMeasure(parentWidth, childHeight);
        } else {
            final int height = getMeasuredHeight();
            int parentHeight = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
            // In this branch width = height × ratio. For example, a height of 300 and a ratio of
            // 0.5 give a width of 150, truncated toward zero.
            int childWidth = MeasureSpec.makeMeasureSpec((int) (height * heightWidthRatio), MeasureSpec.EXACTLY);
            // Both specs are EXACTLY, so the layout is measured at 150 by 300 in that example, and
            // the children are measured again to fit it.
            super.onMeasure(childWidth, parentHeight);
        }
    }

}
