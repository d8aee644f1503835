// Stand-in for NewbieGuide (com.app.hubert.guide), which no registry here serves.
// Written from this app's callers: only the members they use.
package com.app.hubert.guide.core;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.app.hubert.guide.model.GuidePage;
import com.app.hubert.guide.model.HighLight;

/**
 * Shows a guide's pages one after another over the anchor, at most showCounts times per label
 * (counted in SharedPreferences); a click moves to the next page and the last one removes the guide.
 */
public class Controller {

    private static final String SP_NAME = "NewbieGuide";

    private final Builder builder;
    private final SharedPreferences sp;
    private GuideLayout current;
    private int pageIndex = -1;

    Controller(Builder builder) {
        this.builder = builder;
        sp = builder.activity.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    void show() {
        // A label left unset is not refused here but counted under the key "null" from
        // String.valueOf, whereas NewbieGuide's builder throws when show() is called without a
        // label.
        String key = String.valueOf(builder.label);
        int shown = sp.getInt(key, 0);
        if (builder.guidePages.isEmpty() || shown >= builder.showCounts) {
            return;
        }
        sp.edit().putInt(key, shown + 1).apply();
        showPage(0);
        if (builder.onGuideChangedListener != null) {
            builder.onGuideChangedListener.onShowed(this);
        }
    }

    private ViewGroup anchor() {
        // An anchor that is not a FrameLayout is passed over and the guide goes on the window's
        // decor view, while NewbieGuide wraps such an anchor in a FrameLayout and lays the guide
        // over the anchor itself.
        if (builder.anchor instanceof FrameLayout) {
            return (ViewGroup) builder.anchor;
        }
        return (ViewGroup) builder.activity.getWindow().getDecorView();
    }

    private void showPage(int index) {
        removeCurrent();
        pageIndex = index;
        GuidePage page = builder.guidePages.get(index);
        current = new GuideLayout(builder.activity, page);
        if (page.getLayoutResId() != 0) {
            View view = LayoutInflater.from(builder.activity).inflate(page.getLayoutResId(), current, false);
            current.addView(view);
            for (int id : page.getClickToDismissIds()) {
                View target = view.findViewById(id);
                if (target != null) {
                    target.setOnClickListener(v -> showNext());
                }
            }
            if (page.getOnLayoutInflatedListener() != null) {
                page.getOnLayoutInflatedListener().onLayoutInflated(view, this);
            }
        }
        current.setOnClickListener(v -> showNext());
        anchor().addView(current, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    private void showNext() {
        if (pageIndex + 1 < builder.guidePages.size()) {
            showPage(pageIndex + 1);
        } else {
            remove();
        }
    }

    private void removeCurrent() {
        if (current != null && current.getParent() instanceof ViewGroup) {
            ((ViewGroup) current.getParent()).removeView(current);
        }
        current = null;
    }

    /** Takes the guide off the screen and tells the listener. */
    public void remove() {
        if (current == null) {
            return;
        }
        removeCurrent();
        if (builder.onGuideChangedListener != null) {
            builder.onGuideChangedListener.onRemoved(this);
        }
    }

    /** A dimmed layer with holes cut around the page's highlighted views. */
    private static class GuideLayout extends FrameLayout {

        private final GuidePage page;
        private final Paint clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        GuideLayout(Context context, GuidePage page) {
            super(context);
            this.page = page;
            setWillNotDraw(false);
            setLayerType(LAYER_TYPE_SOFTWARE, null);
            clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        }

        @Override
        protected void onDraw(Canvas canvas) {
            canvas.drawColor(0xB2000000);
            for (HighLight h : page.getHighLights()) {
                RectF r = h.getRectF(this);
                switch (h.getShape()) {
                    case CIRCLE:
                        canvas.drawCircle(r.centerX(), r.centerY(), Math.max(r.width(), r.height()) / 2, clearPaint);
                        break;
                    case OVAL:
                        canvas.drawOval(r, clearPaint);
                        break;
                    case ROUND_RECTANGLE:
                        canvas.drawRoundRect(r, h.getRound(), h.getRound(), clearPaint);
                        break;
                    default:
                        canvas.drawRect(r, clearPaint);
                }
            }
        }

        @SuppressLint("ClickableViewAccessibility")
        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                for (HighLight h : page.getHighLights()) {
                    if (h.getOptions() != null && h.getOptions().onClickListener != null
                            && h.getRectF(this).contains(event.getX(), event.getY())) {
                        h.getOptions().onClickListener.onClick(this);
                        return true;
                    }
                }
            }
            return super.onTouchEvent(event);
        }
    }
}
