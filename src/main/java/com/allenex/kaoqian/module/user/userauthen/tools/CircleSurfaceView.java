/*
 * Clips a SurfaceView to a circle whose diameter is the measured width, so a view taller than it
 * is wide shows only its top square.
 */
package com.allenex.kaoqian.module.user.userauthen.tools;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Region;
import android.os.Build;
import android.util.AttributeSet;
import android.view.SurfaceView;

/**
 * @Description : 圆形的SurfaceView
 */
public class CircleSurfaceView extends SurfaceView {
    public CircleSurfaceView(Context context) {
        super(context);
    }

    public CircleSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleSurfaceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @SuppressLint("NewApi")
    @Override
    public void draw(Canvas canvas) {
        Path path = new Path();
        int w = this.getMeasuredWidth();
        // 以宽度为边长裁剪成圆形
        path.addRoundRect(new RectF(0, 0, w, w), w / 2, w / 2, Path.Direction.CCW);
        // The single-argument form intersects with the current clip, and the older branch replaces
        // the clip.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            canvas.clipPath(path);
        } else {
            canvas.clipPath(path, Region.Op.REPLACE);
        }
        super.draw(canvas);
    }
}
