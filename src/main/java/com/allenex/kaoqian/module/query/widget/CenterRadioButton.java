/*
 * Radio button that, when its gravity is exactly centred, shifts its left compound drawable so the
 * icon and text are centred together instead of the icon staying at the left edge.
 */
package com.allenex.kaoqian.module.query.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatRadioButton;

public class CenterRadioButton extends AppCompatRadioButton {

    public CenterRadioButton(Context context) {
        super(context);
    }

    public CenterRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CenterRadioButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private static final String TAG = "CenterRadioButton";

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable[] drawables = getCompoundDrawables();
        Drawable drawableLeft = drawables[0];
        // Without a left drawable, normal drawing is used unchanged.
        if (drawableLeft == null) {
            super.onDraw(canvas);
            return;
        }
        int drawWidth = 0;

        // 居中时让左侧图标与文字一起居中
        if (getGravity() == Gravity.CENTER_HORIZONTAL + Gravity.CENTER_VERTICAL) {
            // Half the width left after the icon and the text: 200 px wide with a 24 px icon and
            // 76 px of text gives 50. CENTER_HORIZONTAL + CENTER_VERTICAL equals Gravity.CENTER,
            // so any other gravity keeps 0.
            drawWidth = (int) (this.getWidth() - drawableLeft.getIntrinsicWidth() - getPaint().measureText(getText().toString())) / 2;
        }
        // Bounds are set before super.onDraw draws the drawable, so it appears shifted by
        // drawWidth at its intrinsic size.
        drawableLeft.setBounds(drawWidth, 0, drawWidth + drawableLeft.getIntrinsicWidth(), drawableLeft.getIntrinsicHeight());
        super.onDraw(canvas);
    }

}
