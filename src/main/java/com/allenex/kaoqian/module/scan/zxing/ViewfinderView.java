/*
 * Each onDraw reads the framing rectangle from CameraManager, paints four mask bands around it, a
 * two-pixel border and the scan line, then schedules a redraw of the frame area 20 ms later, so
 * the line keeps moving while the view is shown.
 */
package com.allenex.kaoqian.module.scan.zxing;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.allenex.kaoqian.module.scan.zxing.camera.CameraManager;

/**
 * Laid over the camera preview: darkens everything outside the framing square, draws its border
 * and a scan line moving down inside it.
 */
public final class ViewfinderView extends View {

    private static final long ANIMATION_DELAY = 20L;
    private static final int MASK_COLOR = 0x60000000;
    private static final int FRAME_COLOR = 0xFFFFFFFF;
    private static final int LASER_COLOR = 0xFF4CAF50;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private CameraManager cameraManager;
    private int laserOffset;

    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCameraManager(CameraManager cameraManager) {
        this.cameraManager = cameraManager;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Nothing is drawn until setCameraManager has been called.
        if (cameraManager == null) {
            return;
        }
        Rect frame = cameraManager.getFramingRect();
        int width = canvas.getWidth();
        int height = canvas.getHeight();
        paint.setColor(MASK_COLOR);
        // The right and bottom bands start at +1 so the mask ends just past the border, which
        // covers frame.right and frame.bottom.
        canvas.drawRect(0, 0, width, frame.top, paint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom + 1, paint);
        canvas.drawRect(frame.right + 1, frame.top, width, frame.bottom + 1, paint);
        canvas.drawRect(0, frame.bottom + 1, width, height, paint);

        paint.setColor(FRAME_COLOR);
        // Each border side is 2 px thick, laid inside the frame's edges.
        canvas.drawRect(frame.left, frame.top, frame.right + 1, frame.top + 2, paint);
        canvas.drawRect(frame.left, frame.top + 2, frame.left + 2, frame.bottom - 1, paint);
        canvas.drawRect(frame.right - 1, frame.top, frame.right + 1, frame.bottom - 1, paint);
        canvas.drawRect(frame.left, frame.bottom - 1, frame.right + 1, frame.bottom + 1, paint);

        paint.setColor(LASER_COLOR);
        // The line moves 4 px per draw and wraps: with a 240 px frame the modulus is 236, giving
        // 4, 8, … 232, then 0. Math.max(1, …) keeps a frame 4 px high or less from dividing by
        // zero.
        laserOffset = (laserOffset + 4) % Math.max(1, frame.height() - 4);
        int y = frame.top + 2 + laserOffset;
        canvas.drawRect(frame.left + 4, y, frame.right - 3, y + 2, paint);

        postInvalidateDelayed(ANIMATION_DELAY, frame.left, frame.top, frame.right, frame.bottom);
    }

    public void drawViewfinder() {
        invalidate();
    }
}
