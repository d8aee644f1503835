/*
 * Freehand drawing view. Finger events from TouchableChild extend a single Path with quadratic
 * curves, and onDraw strokes that Path with a 6-pixel, round-capped paint in the primary colour.
 * Each finished stroke stores a copy of the whole cumulative Path in a PathCache, starting from an
 * empty Path saved at construction. Undo and redo therefore replace the current Path with a stored
 * snapshot rather than removing single strokes. clear empties both stacks and saves a fresh empty
 * snapshot.
 */
package com.allenex.kaoqian.module.exam.paperdetail.widget.draw;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.allenex.kaoqian.module.exam.R;

public class Paper extends View implements TouchableChild {
    /**
     * The current drawing. Undo and redo replace this object with a copy from PathCache, so any
     * held reference goes stale afterwards.
     */
    Path path;
    //涂鸦画笔
    Paint paint;
    PathCache pathCache;
    /**
     * Set by fingerMove; a down followed directly by an up leaves it false, so a tap is not saved
     * as an undo step.
     */
    private boolean isMoving = false;
    //记录上一次的手指滑动的x，y
    //用于添加平滑过度点
    private float tempX, tempY;
    private Context mContext;


    public Paper(Context context) {
        super(context);
        this.mContext = context;
        init();
    }

    public Paper(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        init();
    }

    private void init() {
        path = new Path();
        paint = new Paint(Paint.DITHER_FLAG);
        paint.setDither(true);
        paint.setAntiAlias(true);
        paint.setColor(getResources().getColor(R.color.color_primary));
        paint.setStyle(Paint.Style.STROKE);//设置非填充
        paint.setStrokeWidth(6);//笔宽6像素
        paint.setStrokeCap(Paint.Cap.ROUND);
        // Both stacks hold at most 50 snapshots; past that, the oldest snapshot is dropped.
        pathCache = new PathCache(50, 50);

        isMoving = false;
        // This blank snapshot is the base that undo returns to; PathCache treats a save stack of
        // size 1 as nothing to undo. No listener is set yet, so no callback fires here.
        pathCache.save(new Path(path));
    }

    public void setCacheStateListener(PathCache.StateChangeListener listener) {
        this.pathCache.setStateChangeListener(listener);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawPath(path, paint);
    }

    private void reDraw() {
        invalidate();// 刷新
    }

    @Override
    public void fingerUp(float fingerX, float fingerY) {
        //当做一次添加行为 添加到撤销栈里面
        if (isMoving) {
            // The copy matters because path keeps growing with later strokes, and the stack must
            // keep the shape as it is at this moment.
            pathCache.save(new Path(path));
        }

        tempX=0;tempY=0;
        isMoving = false;
    }

    @Override
    public void fingerMove(float fingerX, float fingerY) {
        // 从x1,y1到x,y画一条贝塞尔曲线，更平滑(直接用lineto/cubicto也行）

        isMoving = true;
        // The previous point is the control point and the midpoint to the new point is the end.
        // Example: previous (10,10) and finger (20,30) give control (10,10) and end (15,20); the
        // next move curves onward from (15,20).
        path.quadTo(tempX, tempY, (fingerX + tempX) / 2, (fingerY + tempY) / 2);
        tempX = fingerX;
        tempY = fingerY;
        reDraw();
    }

    @Override
    public void fingerDown(float fingerX, float fingerY) {
        isMoving = false;
        tempX = fingerX;
        tempY = fingerY;

        // Starts a new contour in the same Path, so earlier strokes stay drawn.
        path.moveTo(tempX, tempY);// 设置path的抽笔位置为x，y
    }

    @Override
    public void fingerCancel(float offsetX, float offsetY) {//move事件超出paper了， 越过父容器区域
    }


    //清空所有画布与缓存
    public void clear() {
        // clearAll fires its disabling callbacks while the stacks still hold entries; the blank
        // snapshot saved afterwards restores the base state.
        pathCache.clearAll();
        path.reset();
        this.invalidate();
        pathCache.save(new Path(path));
    }

    public void undo() {
        // popSaves moves the newest snapshot to the delete stack, and the snapshot beneath it
        // becomes the drawing. With blank, A and A+B saved, undo shows A. If only the blank base
        // is left, it is moved as well, getSaveTop returns null, and path stays as it is.
        pathCache.popSaves();
        Path newestPath = pathCache.getSaveTop();
        if (newestPath != null) {
            this.path = newestPath;
            this.invalidate();
        }
    }

    public void redo() {
        // Returns null when nothing has been undone. Otherwise popDelete also pushes the snapshot
        // back onto the save stack, so a later undo can step back again.
        Path scrap = pathCache.popDelete();
        if (scrap != null) {
            this.path = scrap;
            this.invalidate();
        }
    }
}
