/*
 * Drawing surface that builds every stroke into one Path and paints it with a round-capped stroke
 * of width 6 in the primary colour. Touch calls arrive through TouchableChild. Each finished
 * stroke stores a copy of the path in a PathCache, and undo and redo swap the live path for copies
 * taken from that cache.
 */
package com.allenex.kaoqian.phone.views.exam.draw;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.allenex.kaoqian.phone.R;

public class Paper extends View implements TouchableChild {

    Path path;
    PathCache pathCache;
    Paint paint;
    private Context mContext;
    private float tempX;
    private float tempY;
    private boolean isMoving = false;

    public Paper(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public Paper(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    private void init() {
        path = new Path();
        paint = new Paint(Paint.DITHER_FLAG);
        paint.setDither(true);
        paint.setAntiAlias(true);
        paint.setColor(getResources().getColor(R.color.color_primary));
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(6f);
        paint.setStrokeCap(Paint.Cap.ROUND);
        // Both histories keep at most 50 snapshots, and older ones are dropped.
        pathCache = new PathCache(50, 50);

        isMoving = false;
        // The empty starting snapshot is the base state; the cache treats a single remaining entry
        // as nothing to undo.
        pathCache.save(new Path(path));
    }

    public void setCacheStateListener(PathCache.StateChangeListener l) {
        pathCache.setStateChangeListener(l);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawPath(path, paint);
    }

    private void reDraw() {
        invalidate();
    }

    @Override
    public void fingerUp(float x, float y) {
        if (isMoving) {
            // A tap with no move records no history entry. The copy is needed because path keeps
            // being mutated.
            pathCache.save(new Path(path));
        }

        tempX = 0;
        tempY = 0;
        isMoving = false;
    }

    @Override
    public void fingerMove(float x, float y) {
        isMoving = true;
        // Smooths the line with a quadratic curve whose control point is the last touch and whose
        // end point is the midpoint. Going from (10,10) to (20,30), it curves to (15,20).
        path.quadTo(tempX, tempY, (tempX + x) / 2, (tempY + y) / 2);
        tempX = x;
        tempY = y;
        reDraw();
    }

    @Override
    public void fingerCancel(float x, float y) {
    }

    @Override
    public void fingerDown(float x, float y) {
        isMoving = false;
        tempX = x;
        tempY = y;
        path.moveTo(x, y);
    }

    public void clear() {
        pathCache.clearAll();
        path.reset();
        invalidate();
        pathCache.save(new Path(path));
    }

    public void undo() {
        // Moves the current state onto the redo stack, then shows a copy of the state below it; if
        // none is left, the drawing is unchanged.
        pathCache.popSaves();
        Path top = pathCache.getSaveTop();
        if (top != null) {
            path = top;
            invalidate();
        }
    }

    public void redo() {
        Path path2 = pathCache.popDelete();
        if (path2 != null) {
            path = path2;
            invalidate();
        }
    }

}
