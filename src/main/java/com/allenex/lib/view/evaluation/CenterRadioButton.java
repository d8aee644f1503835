/*
 * Draws a radio button whose left compound drawable is moved so that the drawable and text sit
 * centred together in the view when gravity is exactly CENTER. With any other gravity the drawable
 * is pinned to the left edge. Its bounds are reset on every draw, just before the superclass
 * paints.
 */
package com.allenex.lib.view.evaluation;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatRadioButton;

/**
 * 居中显示的RadioButton
 */
public class CenterRadioButton extends AppCompatRadioButton {

    private static final String TAG = "CenterRadioButton";

    public CenterRadioButton(Context context) {
        super(context);
    }

    public CenterRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CenterRadioButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable drawable = getCompoundDrawables()[0];
        if (drawable == null) {
            super.onDraw(canvas);
            return;
        }
        int leftBound = 0;
        if (getGravity() == Gravity.CENTER) {
            float textWidth = getPaint().measureText(getText().toString());
            int drawableWidth = drawable.getIntrinsicWidth();
            // The cast applies before the integer division. For example, width 200, drawable 24
            // and text 56 give (200 - 24 - 56) / 2 = 60.
            leftBound = (int) (getWidth() - drawableWidth - textWidth) / 2;
        }
        drawable.setBounds(leftBound, 0, leftBound + drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        super.onDraw(canvas);
    }
}
