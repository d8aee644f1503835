/*
 * Draws a polyline of each StatisticalBean's play duration, scaled so the largest value reaches
 * the top margin, with the bean's date centred under its point. setData replaces the list and
 * selects its last point; onDraw lays the points out in equal columns and stores a point rect and
 * a date rect on each bean. onTouchEvent then tests those stored rects on finger-up to move the
 * selection and call the listener, so a bean only takes taps after it has been drawn.
 */
package com.allenex.kaoqian.module.live.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.allenex.kaoqian.module.live.bean.StatisticalBean;
import com.allenex.lib.base.utils.SizeUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * A line of the daily study minutes, one point per day with its date below. Tapping a point or its
 * date tells the listener that day's position; each bean keeps the rects it was drawn in.
 */
public class StatisticalView extends View {

    public interface PointClickListener {
        void pointClick(int position);
    }

    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private List<StatisticalBean> data = new ArrayList<>();
    private PointClickListener listener;
    /**
     * Index of the enlarged point: -1 before any data, the last index after setData, and the
     * tapped index after a hit.
     */
    private int selected = -1;

    public StatisticalView(Context context, AttributeSet attrs) {
        super(context, attrs);
        linePaint.setColor(Color.parseColor("#72CD7E"));
        linePaint.setStrokeWidth(SizeUtils.dp2px(2f));
        textPaint.setColor(Color.parseColor("#999999"));
        textPaint.setTextSize(SizeUtils.sp2px(11f));
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setData(List<StatisticalBean> data) {
        // A null list becomes an empty one, so onDraw and onTouchEvent never see null.
        this.data = data == null ? new ArrayList<>() : data;
        // With 7 beans this selects index 6; with none it stays -1 and nothing is enlarged.
        selected = this.data.size() - 1;
        invalidate();
    }

    public void setListener(PointClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Only an exact height is kept; wrap_content or an unspecified height gets 160dp, while
        // the width always takes the spec size.
        int height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY
                ? MeasureSpec.getSize(heightMeasureSpec) : SizeUtils.dp2px(160f);
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data.isEmpty()) {
            return;
        }
        // Starting at 1 keeps the division below from being by zero; an all-zero list then draws
        // every point on the baseline.
        int max = 1;
        for (StatisticalBean bean : data) {
            max = Math.max(max, bean.getPlayDuration());
        }
        // Each point gets an equal column: with a 700px width and 7 beans, step is 100 and point 2
        // sits at x = 250.
        float step = getWidth() / (float) data.size();
        float textHeight = SizeUtils.dp2px(24f);
        float top = SizeUtils.dp2px(12f);
        // Room for the line once the 12dp top margin and the 24dp strip for date labels are taken
        // off.
        float chartHeight = getHeight() - textHeight - top;
        float radius = SizeUtils.dp2px(4f);
        float prevX = 0, prevY = 0;
        for (int i = 0; i < data.size(); i++) {
            StatisticalBean bean = data.get(i);
            float x = step * i + step / 2;
            // A duration of 0 maps to the bottom of the chart area and max to its top; with top
            // 36, chartHeight 300 and 30 of a max of 60, y = 36 + 300 * 0.5 = 186.
            float y = top + chartHeight * (1 - bean.getPlayDuration() / (float) max);
            if (i > 0) {
                canvas.drawLine(prevX, prevY, x, y, linePaint);
            }
            // The selected point is drawn 1.5 times larger with the same paint.
            canvas.drawCircle(x, y, i == selected ? radius * 1.5f : radius, linePaint);
            // A null date draws as empty text but still gets a date hit strip below.
            canvas.drawText(bean.getDate() == null ? "" : bean.getDate(), x, getHeight() - SizeUtils.dp2px(8f), textPaint);
            // The point's hit area spans its whole column and three radii above and below the
            // point; it is rebuilt on every draw, so it follows size and data changes.
            bean.setRectF(new RectF(x - step / 2, y - radius * 3, x + step / 2, y + radius * 3));
            // The date's hit area is the same column over the bottom 24dp strip.
            bean.setDateRect(new Rect((int) (x - step / 2), (int) (getHeight() - textHeight), (int) (x + step / 2), getHeight()));
            prevX = x;
            prevY = y;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only ACTION_UP is examined; down and move events are consumed with no effect.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            for (int i = 0; i < data.size(); i++) {
                StatisticalBean bean = data.get(i);
                // Both rects stay null until the bean has been drawn once, so an undrawn bean
                // never matches.
                boolean hit = (bean.getRectF() != null && bean.getRectF().contains(event.getX(), event.getY()))
                        || (bean.getDateRect() != null && bean.getDateRect().contains((int) event.getX(), (int) event.getY()));
                if (hit) {
                    selected = i;
                    invalidate();
                    if (listener != null) {
                        listener.pointClick(i);
                    }
                    // The first bean whose rect holds the tap wins; later beans are not checked.
                    break;
                }
            }
        }
        // Returning true for every event keeps the gesture coming to this view up to ACTION_UP.
        return true;
    }
}
