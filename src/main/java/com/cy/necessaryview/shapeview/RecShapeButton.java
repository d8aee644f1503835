/*
 * Builds a shaped background for a Button from custom XML attributes and can tie one side of the
 * button to the other by a fixed ratio. The constructor reads every attribute into locals and
 * builds a GradientDrawable with a shape, corner radii, a fill or gradient and a stroke. It wraps
 * that drawable in a LayerDrawable so the shape can be inset from the edges, and sets it as the
 * background, inside a RippleDrawable when ripples are on and the API level is 21 or higher. Only
 * the ratio and base flag outlive the constructor, and onMeasure reads them on every layout pass.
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
import android.widget.Button;

import com.cy.necessaryview.R;

public class RecShapeButton extends Button {
    //比例，如果比例不为0 这按照这个比例进行显示
    private float heightWidthRatio = 0;
    //是基于什么，默认是基于宽度，所以 这里设置为true
    private boolean baseOnWidthOrHeight = true;

    public RecShapeButton(Context context) {
        // Passes a null attribute set, so no XML values are read; each attribute falls back to its
        // default or to a theme value, and with every color at its default of 0 no custom
        // background is set.
        this(context, null);
    }

    public RecShapeButton(Context context, AttributeSet attrs) {
        super(context, attrs);

        // All values are copied into locals because the TypedArray must be recycled before the
        // drawables are built and must not be read after that.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RecShapeButton);
        heightWidthRatio = typedArray.getFloat(R.styleable.RecShapeButton_heightWidthRatio, 0f);
        baseOnWidthOrHeight = typedArray.getBoolean(R.styleable.RecShapeButton_baseOnWidthOrHeight, true);
        int colorRipple = typedArray.getColor(R.styleable.RecShapeButton_colorRipple, 0x66000000);
        boolean haveRipple = typedArray.getBoolean(R.styleable.RecShapeButton_haveRipple, true);
        int radiusCorner = typedArray.getDimensionPixelSize(R.styleable.RecShapeButton_radiusCorner, 0);
        int radiusTopLeft = typedArray.getDimensionPixelSize(R.styleable.RecShapeButton_radiusTopLeft, 0);
        int radiusTopRight = typedArray.getDimensionPixelSize(R.styleable.RecShapeButton_radiusTopRight, 0);
        int radiusBottomRight = typedArray.getDimensionPixelSize(R.styleable.RecShapeButton_radiusBottomRight, 0);
        int radiusBottomLeft = typedArray.getDimensionPixelSize(R.styleable.RecShapeButton_radiusBottomLeft, 0);
        int colorFill = typedArray.getColor(R.styleable.RecShapeButton_colorFill, 0);
        int radiusGradient = typedArray.getDimensionPixelSize(R.styleable.RecShapeButton_radiusGradient, 0);
        int colorStart = typedArray.getColor(R.styleable.RecShapeButton_colorStart, 0);
        int colorCenter = typedArray.getColor(R.styleable.RecShapeButton_colorCenter, 0);
        int colorEnd = typedArray.getColor(R.styleable.RecShapeButton_colorEnd, 0);
        // The default 6 selects LEFT_RIGHT in the orientation switch below, and the gradientType
        // default 0 selects the linear case.
        int orientationGradient = typedArray.getInt(R.styleable.RecShapeButton_orientationGradient, 6);
        int gradientType = typedArray.getInt(R.styleable.RecShapeButton_gradientType, 0);
        // Centers are fractions of the drawable's bounds, so 0.5 and 0.5 is the middle; only the
        // sweep and radial cases read them.
        float centerX = typedArray.getFloat(R.styleable.RecShapeButton_centerX, 0.5f);
        float centerY = typedArray.getFloat(R.styleable.RecShapeButton_centerY, 0.5f);
        typedArray.getInt(R.styleable.RecShapeButton_angle, 0);
        int strokeWidth = typedArray.getDimensionPixelSize(R.styleable.RecShapeButton_strokeWidth, 0);
        int strokeColor = typedArray.getColor(R.styleable.RecShapeButton_strokeColor, 0);
        int strokeDashWidth = typedArray.getDimensionPixelSize(R.styleable.RecShapeButton_strokeDashWidth, 0);
        int strokeDashGap = typedArray.getDimensionPixelSize(R.styleable.RecShapeButton_strokeDashGap, 0);
        int strokePaddingLeft = typedArray.getDimensionPixelSize(R.styleable.RecShapeButton_strokePaddingLeft, 0);
        int strokePaddingTop = typedArray.getDimensionPixelSize(R.styleable.RecShapeButton_strokePaddingTop, 0);
        int strokePaddingRight = typedArray.getDimensionPixelSize(R.styleable.RecShapeButton_strokePaddingRight, 0);
        int strokePaddingBottom = typedArray.getDimensionPixelSize(R.styleable.RecShapeButton_strokePaddingBottom, 0);
        int shapeType = typedArray.getInt(R.styleable.RecShapeButton_shapeType, 0);
        typedArray.recycle();

        // For example, a fill of 0, a stroke of 0 and only colorStart set returns here, because a
        // gradient needs both ends. The view then keeps the background the superclass gave it, and
        // the shape, radius, stroke and ripple attributes have no effect.
        if (colorFill == 0 && strokeColor == 0 && (colorStart == 0 || colorEnd == 0)) {
            //如果没有颜色，则表示无需画背景
            return;
        }

        GradientDrawable gradientDrawable = new GradientDrawable();

        // Codes 1 to 3 pick oval, line and ring. Only code 0 applies corner radii, and any code
        // outside 0 to 3 leaves the drawable at its default shape.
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
                // Each corner fills two slots, an x radius and then a y radius, with the same
                // value. For example, radiusTopLeft 8 with the other corners at 0 gives
                // {8,8,0,0,0,0,0,0}.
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
                    // Because this call comes after setCornerRadii, a radiusCorner of 12 with
                    // radiusTopLeft 8 draws all four corners at 12.
                    gradientDrawable.setCornerRadius(radiusCorner);
                }
                break;
            default:
                break;
        }

        // A colorFill of 0 fills the shape with transparent, so only the stroke shows unless both
        // gradient ends are set below.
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
            // setColors replaces the solid colorFill set earlier, so when both gradient ends are
            // nonzero the gradient is drawn instead of the fill. colorCenter is the middle stop
            // only when it is nonzero.
            gradientDrawable.setColors(colors);
        }


        gradientDrawable.setStroke(strokeWidth, strokeColor, strokeDashWidth, strokeDashGap);


        Drawable[] drawables = new Drawable[1];
        drawables[0] = gradientDrawable;
        LayerDrawable layerDrawable = new LayerDrawable(drawables);
        // The insets shrink the drawn shape inside the view bounds. For example, strokePaddingLeft
        // 4 on a 100 px wide view draws the shape from x = 4, so the leftmost 4 px strip is not
        // covered by it.
        layerDrawable.setLayerInset(0, strokePaddingLeft, strokePaddingTop, strokePaddingRight, strokePaddingBottom);
        // RippleDrawable exists only from API 21, so older devices get the plain layer. Passing
        // null as the mask means no separate mask layer is given.
        if (!haveRipple || Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            setBackground(layerDrawable);
        } else {
            setBackground(new RippleDrawable(ColorStateList.valueOf(colorRipple), layerDrawable, null));
        }

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // A ratio of 0, the default, keeps the size the superclass measured. Any other ratio uses
        // that measured size as the base for the other side.
        if (heightWidthRatio == 0f) {
            return;
        }
        if (baseOnWidthOrHeight) {
            final int width = getMeasuredWidth();
            int parentWidth = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
            // For example, a measured width of 200 and a ratio of 0.5 give a height of 100, and
            // the product is truncated toward zero. Making a spec and reading its size back
            // returns the same number.
            int childHeight = MeasureSpec.makeMeasureSpec((int) (width * heightWidthRatio), MeasureSpec.EXACTLY);
            // Only the stored measured size changes; the button is not measured again at the new
            // height.
            setMeasuredDimension(MeasureSpec.getSize(parentWidth), MeasureSpec.getSize(childHeight));
        } else {
            final int height = getMeasuredHeight();
            int parentHeight = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
            // In this branch the ratio acts as width over height: a measured height of 120 and a
            // ratio of 2 give a width of 240, truncated toward zero.
            int childWidth = MeasureSpec.makeMeasureSpec((int) (height * heightWidthRatio), MeasureSpec.EXACTLY);
            setMeasuredDimension(MeasureSpec.getSize(childWidth), MeasureSpec.getSize(parentHeight));
        }
    }

}
