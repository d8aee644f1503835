// Stand-in for the ConvenientBanner library view com.bigkoo.convenientbanner.ConvenientBanner: a
// horizontal pager (RecyclerView with page snapping, so it also works with wrap_content height)
// whose pages are built by a CBViewHolderCreator from a data list, with a row of page indicator
// dots at the bottom, optional endless looping and automatic turning. Touching the banner pauses
// the turning until the finger is lifted.
package com.bigkoo.convenientbanner;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.convenientbanner.holder.CBPageAdapter;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class ConvenientBanner<T> extends FrameLayout {
    private static final long DEFAULT_TURNING_TIME = 5000;

    public enum PageIndicatorAlign {
        CENTER_HORIZONTAL
    }

    private final RecyclerView viewPager;
    private final LinearLayoutManager layoutManager;
    private final PagerSnapHelper snapHelper = new PagerSnapHelper();
    private final LinearLayout loPageTurningPoint;
    private final List<ImageView> pointViews = new ArrayList<>();

    private CBPageAdapter<T> pageAdapter;
    private List<T> datas;
    private int[] pageIndicatorId;
    private boolean canLoop = true;
    private OnItemClickListener onItemClickListener;

    private long autoTurningTime = DEFAULT_TURNING_TIME;
    private boolean turning;
    private boolean paused;
    private int currentRealPosition = -1;

    private final Runnable turningTask = new Runnable() {
        @Override
        public void run() {
            if (!turning || paused || pageAdapter == null || pageAdapter.getRealCount() < 2) {
                return;
            }
            int current = getCurrentAdapterPosition();
            int next = current + 1;
            if (next >= pageAdapter.getItemCount()) {
                viewPager.scrollToPosition(pageAdapter.getStartPosition());
            } else {
                viewPager.smoothScrollToPosition(next);
            }
            postDelayed(this, autoTurningTime);
        }
    };

    public ConvenientBanner(Context context) {
        this(context, null);
    }

    public ConvenientBanner(Context context, AttributeSet attrs) {
        // The attributes reach only FrameLayout, so a canLoop set in layout XML has no effect in
        // this stub, unlike the library, which reads it; looping starts on and changes only
        // through setCanLoop.
        super(context, attrs);
        viewPager = new RecyclerView(context);
        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        viewPager.setLayoutManager(layoutManager);
        viewPager.setOverScrollMode(View.OVER_SCROLL_NEVER);
        snapHelper.attachToRecyclerView(viewPager);
        viewPager.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                updateIndicator();
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    updateIndicator();
                }
            }
        });
        addView(viewPager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        loPageTurningPoint = new LinearLayout(context);
        loPageTurningPoint.setOrientation(LinearLayout.HORIZONTAL);
        loPageTurningPoint.setGravity(Gravity.CENTER);
        int padding = dp(10);
        loPageTurningPoint.setPadding(padding, padding, padding, padding);
        addView(loPageTurningPoint, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /**
     * Shows one page per item of datas, built by holderCreator.
     */
    public ConvenientBanner setPages(CBViewHolderCreator holderCreator, List<T> datas) {
        this.datas = datas;
        pageAdapter = new CBPageAdapter<>(holderCreator, datas, canLoop);
        pageAdapter.setOnItemClickListener(onItemClickListener);
        viewPager.setAdapter(pageAdapter);
        viewPager.scrollToPosition(pageAdapter.getStartPosition());
        currentRealPosition = -1;
        if (pageIndicatorId != null) {
            setPageIndicator(pageIndicatorId);
        }
        return this;
    }

    /**
     * Sets the indicator dot drawables: ids[0] for the other pages, ids[1] for the current page.
     */
    public ConvenientBanner setPageIndicator(int[] pageIndicatorId) {
        this.pageIndicatorId = pageIndicatorId;
        loPageTurningPoint.removeAllViews();
        pointViews.clear();
        if (datas == null || pageIndicatorId == null || pageIndicatorId.length < 2) {
            return this;
        }
        int margin = dp(3);
        for (int i = 0; i < datas.size(); i++) {
            ImageView point = new ImageView(getContext());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.setMargins(margin, 0, margin, 0);
            point.setLayoutParams(lp);
            point.setImageResource(pageIndicatorId[0]);
            pointViews.add(point);
            loPageTurningPoint.addView(point);
        }
        currentRealPosition = -1;
        updateIndicator();
        return this;
    }

    public ConvenientBanner setPageIndicatorAlign(PageIndicatorAlign align) {
        LayoutParams lp = (LayoutParams) loPageTurningPoint.getLayoutParams();
        // The align argument is ignored, so the dots always sit bottom-centre whatever is passed,
        // whereas the library's alignment values can also place them to the left or right.
        lp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        loPageTurningPoint.setLayoutParams(lp);
        return this;
    }

    public ConvenientBanner setPointViewVisible(boolean visible) {
        loPageTurningPoint.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public ConvenientBanner setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
        if (pageAdapter != null) {
            pageAdapter.setOnItemClickListener(onItemClickListener);
            pageAdapter.notifyDataSetChanged();
        }
        return this;
    }

    /**
     * With looping on, the pages can be swiped (and turn) endlessly; off, they end at the last.
     */
    public void setCanLoop(boolean canLoop) {
        if (this.canLoop == canLoop) {
            return;
        }
        this.canLoop = canLoop;
        if (pageAdapter != null) {
            int real = pageAdapter.getRealPosition(getCurrentAdapterPosition());
            pageAdapter.setCanLoop(canLoop);
            viewPager.scrollToPosition(pageAdapter.getStartPosition() + real);
            currentRealPosition = -1;
            updateIndicator();
        }
    }

    /**
     * Starts turning the pages every autoTurningTime milliseconds.
     */
    public ConvenientBanner startTurning(long autoTurningTime) {
        this.autoTurningTime = autoTurningTime;
        return startTurning();
    }

    /**
     * Starts turning the pages with the last interval given (5 seconds by default).
     */
    public ConvenientBanner startTurning() {
        removeCallbacks(turningTask);
        turning = true;
        paused = false;
        postDelayed(turningTask, autoTurningTime);
        return this;
    }

    public void stopTurning() {
        turning = false;
        removeCallbacks(turningTask);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            if (turning) {
                paused = true;
                removeCallbacks(turningTask);
            }
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            if (turning && paused) {
                paused = false;
                removeCallbacks(turningTask);
                postDelayed(turningTask, autoTurningTime);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (turning) {
            removeCallbacks(turningTask);
            postDelayed(turningTask, autoTurningTime);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(turningTask);
        super.onDetachedFromWindow();
    }

    private int getCurrentAdapterPosition() {
        View snap = snapHelper.findSnapView(layoutManager);
        if (snap != null) {
            return layoutManager.getPosition(snap);
        }
        int first = layoutManager.findFirstVisibleItemPosition();
        return first == RecyclerView.NO_POSITION ? (pageAdapter != null ? pageAdapter.getStartPosition() : 0) : first;
    }

    private void updateIndicator() {
        if (pageAdapter == null || pointViews.isEmpty() || pageIndicatorId == null) {
            return;
        }
        int real = pageAdapter.getRealPosition(getCurrentAdapterPosition());
        if (real == currentRealPosition) {
            return;
        }
        currentRealPosition = real;
        for (int i = 0; i < pointViews.size(); i++) {
            pointViews.get(i).setImageResource(i == real ? pageIndicatorId[1] : pageIndicatorId[0]);
        }
    }
}
