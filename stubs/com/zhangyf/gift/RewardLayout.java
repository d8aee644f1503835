// Stand-in for com.zhangyf.gift.RewardLayout of the gift-animation library (no registry serves it),
// written from the app's callers: a vertical strip of gift rows. put() merges a gift into the row of
// an equal gift (the adapter's checkUnique) or adds a row from the layout named by the
// app:gift_item_layout attribute; a row leaves after a few seconds with the adapter's out animation.
package com.zhangyf.gift;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class RewardLayout extends LinearLayout {

    public interface GiftAdapter<T> {
        View onInit(View view, T bean);

        View onUpdate(View view, T cache, T bean);

        void addAnim(View view);

        AnimationSet outAnim();

        boolean checkUnique(T cache, T newBean);

        T generateBean(T bean);

        void onKickEnd(T cache);

        void onComboEnd(T cache);
    }

    private static final long STAY = 3000;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<Object> beans = new ArrayList<>();
    private final List<View> rows = new ArrayList<>();
    private final int itemLayout;
    @SuppressWarnings("rawtypes")
    private GiftAdapter adapter;

    public RewardLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        itemLayout = attrs == null ? 0
                : attrs.getAttributeResourceValue("http://schemas.android.com/apk/res-auto", "gift_item_layout", 0);
    }

    public <T> void setGiftAdapter(GiftAdapter<T> adapter) {
        this.adapter = adapter;
    }

    @SuppressWarnings("unchecked")
    public <T> void put(T bean) {
        if (adapter == null || itemLayout == 0) {
            return;
        }
        for (int i = 0; i < beans.size(); i++) {
            if (adapter.checkUnique(beans.get(i), bean)) {
                View row = rows.get(i);
                adapter.onUpdate(row, beans.get(i), bean);
                scheduleRemoval(row);
                return;
            }
        }
        Object cache = adapter.generateBean(bean);
        if (cache == null) {
            return;
        }
        View row = adapter.onInit(LayoutInflater.from(getContext()).inflate(itemLayout, this, false), cache);
        beans.add(cache);
        rows.add(row);
        addView(row);
        adapter.addAnim(row);
        scheduleRemoval(row);
    }

    private void scheduleRemoval(final View row) {
        handler.removeCallbacksAndMessages(row);
        handler.postAtTime(() -> remove(row), row, android.os.SystemClock.uptimeMillis() + STAY);
    }

    @SuppressWarnings("unchecked")
    private void remove(View row) {
        int index = rows.indexOf(row);
        if (index < 0) {
            return;
        }
        Object cache = beans.remove(index);
        rows.remove(index);
        Animation out = adapter.outAnim();
        if (out != null) {
            row.startAnimation(out);
        }
        removeView(row);
        adapter.onComboEnd(cache);
        adapter.onKickEnd(cache);
    }

    public void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        beans.clear();
        rows.clear();
        removeAllViews();
    }
}
