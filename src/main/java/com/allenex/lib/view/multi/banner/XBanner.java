package com.allenex.lib.view.multi.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.allenex.lib.view.multi.banner.transformers.BasePageTransformer;
import com.allenex.lib.view.multi.banner.transformers.DefaultPageTransformer;
import com.allenex.lib.view.multi.banner.transformers.Transformer;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Banner of pages built from one item layout and a list of models. Each page's view is inflated
 * from the layout and handed with its model to the XBannerAdapter. It can play automatically,
 * loop, and show the neighbouring pages at the sides (clip-children mode). Positions given to and
 * reported by the banner are indexes into the model list.
 */
public class XBanner extends RelativeLayout {

    private static final int LOOP_MULTIPLE = 1000;
    private static final int DEFAULT_AUTO_PLAY_TIME = 5000;
    private static final int DEFAULT_SCROLL_DURATION = 800;

    private final ViewPager viewPager;
    private final List<Object> models = new ArrayList<>();
    private int layoutResId;

    private XBannerAdapter bannerAdapter;
    private OnItemClickListener onItemClickListener;
    private ViewPager.OnPageChangeListener onPageChangeListener;

    private boolean isAutoPlay = true;
    private boolean isHandLoop = true;
    private int autoPlayTime = DEFAULT_AUTO_PLAY_TIME;
    private boolean isPlaying;

    private boolean isClipChildrenMode;
    private int clipChildrenLeftMargin = 30;
    private int clipChildrenRightMargin = 30;
    private int viewPagerMargin = 10;

    private final Runnable autoPlayTask = new Runnable() {
        @Override
        public void run() {
            if (isPlaying && getRealCount() > 1) {
                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
                postDelayed(this, autoPlayTime);
            }
        }
    };

    public XBanner(Context context) {
        this(context, null);
    }

    public XBanner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        viewPager = new ViewPager(context);
        viewPager.setId(View.generateViewId());
        addView(viewPager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setScrollDuration(DEFAULT_SCROLL_DURATION);
        viewPager.setPageTransformer(true, new DefaultPageTransformer());
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (onPageChangeListener != null && getRealCount() > 0) {
                    onPageChangeListener.onPageScrolled(position % getRealCount(), positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                if (onPageChangeListener != null && getRealCount() > 0) {
                    onPageChangeListener.onPageSelected(position % getRealCount());
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (onPageChangeListener != null) {
                    onPageChangeListener.onPageScrollStateChanged(state);
                }
            }
        });
    }

    /** Reports position (taken modulo the page count) to the page change listener as the selected page. */
    public void onPageSelected(int position) {
        if (onPageChangeListener != null && getRealCount() > 0) {
            onPageChangeListener.onPageSelected(position % getRealCount());
        }
    }

    /**
     * One page per model, each inflated from layoutResId. Replaces any earlier data and goes back
     * to the first page; auto play starts when it is on and there is more than one page.
     */
    public void setBannerData(int layoutResId, List<?> models) {
        stopAutoPlay();
        this.layoutResId = layoutResId;
        this.models.clear();
        if (models != null) {
            this.models.addAll(models);
        }
        applyClipChildrenMode();
        viewPager.setAdapter(new BannerPagerAdapter());
        viewPager.setCurrentItem(firstItem(), false);
        if (isAutoPlay) {
            startAutoPlay();
        }
    }

    /**
     * Binds each page's view; pages already shown are bound again.
     */
    public void loadImage(XBannerAdapter bannerAdapter) {
        this.bannerAdapter = bannerAdapter;
        PagerAdapter adapter = viewPager.getAdapter();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Receives page events with positions in the model list.
     */
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener onPageChangeListener) {
        this.onPageChangeListener = onPageChangeListener;
    }

    public void setAutoPlayAble(boolean autoPlayAble) {
        isAutoPlay = autoPlayAble;
        if (!autoPlayAble) {
            stopAutoPlay();
        } else if (!isPlaying) {
            startAutoPlay();
        }
        refreshAdapter();
    }

    /**
     * Time between automatic page turns, in milliseconds.
     */
    public void setAutoPalyTime(int autoPlayTime) {
        this.autoPlayTime = autoPlayTime;
    }

    /**
     * Whether swiping past the last page goes on to the first (and back from the first).
     */
    public void setHandLoop(boolean handLoop) {
        isHandLoop = handLoop;
        refreshAdapter();
    }

    public void setIsClipChildrenMode(boolean clipChildrenMode) {
        isClipChildrenMode = clipChildrenMode;
        applyClipChildrenMode();
    }

    /**
     * Gap between pages in clip-children mode, in dp.
     */
    public void setViewPagerMargin(int viewPagerMargin) {
        this.viewPagerMargin = viewPagerMargin;
        applyClipChildrenMode();
    }

    /**
     * Width of the previous page's visible part in clip-children mode, in dp.
     */
    public void setClipChildrenLeftMargin(int clipChildrenLeftMargin) {
        this.clipChildrenLeftMargin = clipChildrenLeftMargin;
        applyClipChildrenMode();
    }

    /**
     * Width of the next page's visible part in clip-children mode, in dp.
     */
    public void setClipChildrenRightMargin(int clipChildrenRightMargin) {
        this.clipChildrenRightMargin = clipChildrenRightMargin;
        applyClipChildrenMode();
    }

    public void setPageTransformer(Transformer transformer) {
        BasePageTransformer pageTransformer = transformer == Transformer.Scale
                ? new ScalePageTransformer() : new DefaultPageTransformer();
        viewPager.setPageTransformer(true, pageTransformer);
    }

    /**
     * Index in the model list of the page shown; 0 without data.
     */
    public int getBannerCurrentItem() {
        int count = getRealCount();
        return count == 0 ? 0 : viewPager.getCurrentItem() % count;
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    public void setBannerCurrentItem(int position) {
        setBannerCurrentItem(position, false);
    }

    /**
     * Shows the page of the model at position (taken modulo the list size when looping, clamped
     * otherwise).
     */
    public void setBannerCurrentItem(int position, boolean smoothScroll) {
        int count = getRealCount();
        if (count == 0) {
            return;
        }
        if (isLoop()) {
            int current = viewPager.getCurrentItem();
            viewPager.setCurrentItem(current - current % count + ((position % count) + count) % count, smoothScroll);
        } else {
            viewPager.setCurrentItem(Math.max(0, Math.min(position, count - 1)), smoothScroll);
        }
    }

    public void startAutoPlay() {
        stopAutoPlay();
        if (isAutoPlay && getRealCount() > 1) {
            isPlaying = true;
            postDelayed(autoPlayTask, autoPlayTime);
        }
    }

    public void stopAutoPlay() {
        isPlaying = false;
        removeCallbacks(autoPlayTask);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (isAutoPlay && !isPlaying) {
            startAutoPlay();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        stopAutoPlay();
        super.onDetachedFromWindow();
    }

    private int getRealCount() {
        return models.size();
    }

    private boolean isLoop() {
        return (isAutoPlay || isHandLoop) && getRealCount() > 1;
    }

    private int firstItem() {
        return isLoop() ? getRealCount() * (LOOP_MULTIPLE / 2) : 0;
    }

    private void refreshAdapter() {
        if (viewPager.getAdapter() != null) {
            int real = getBannerCurrentItem();
            viewPager.setAdapter(new BannerPagerAdapter());
            viewPager.setCurrentItem(firstItem() + real, false);
        }
    }

    private void applyClipChildrenMode() {
        LayoutParams params = (LayoutParams) viewPager.getLayoutParams();
        if (isClipChildrenMode) {
            setClipChildren(false);
            viewPager.setClipChildren(false);
            params.leftMargin = dp(clipChildrenLeftMargin);
            params.rightMargin = dp(clipChildrenRightMargin);
            viewPager.setPageMargin(dp(viewPagerMargin));
            viewPager.setOffscreenPageLimit(2);
        } else {
            setClipChildren(true);
            viewPager.setClipChildren(true);
            params.leftMargin = 0;
            params.rightMargin = 0;
            viewPager.setPageMargin(0);
        }
        viewPager.setLayoutParams(params);
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /**
     * Gives every page turn the same duration through the ViewPager's private scroller; keeps the
     * default one if the field cannot be reached.
     */
    private void setScrollDuration(int duration) {
        try {
            Field scrollerField = ViewPager.class.getDeclaredField("mScroller");
            scrollerField.setAccessible(true);
            scrollerField.set(viewPager, new XBannerScroller(getContext(), duration));
        } catch (Exception ignored) {
            // the default scroller stays
        }
    }

    private class BannerPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return isLoop() ? getRealCount() * LOOP_MULTIPLE : getRealCount();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            final int realPosition = position % getRealCount();
            final Object model = models.get(realPosition);
            View itemView = LayoutInflater.from(getContext()).inflate(layoutResId, container, false);
            if (bannerAdapter != null) {
                bannerAdapter.loadBanner(XBanner.this, model, itemView, realPosition);
            }
            itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(XBanner.this, model, v, realPosition);
                    }
                }
            });
            container.addView(itemView);
            return itemView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            return POSITION_NONE;
        }
    }

    /**
     * Shrinks the pages beside the current one to 90 %.
     */
    private static class ScalePageTransformer extends BasePageTransformer {
        private static final float MIN_SCALE = 0.9f;

        @Override
        public void handleInvisiblePage(View view, float position) {
            view.setScaleY(MIN_SCALE);
        }

        @Override
        public void handleLeftPage(View view, float position) {
            view.setScaleY(MIN_SCALE + (1 - MIN_SCALE) * (1 + position));
        }

        @Override
        public void handleRightPage(View view, float position) {
            view.setScaleY(MIN_SCALE + (1 - MIN_SCALE) * (1 - position));
        }
    }

    public interface XBannerAdapter {
        void loadBanner(XBanner banner, Object model, View view, int position);
    }

    public interface OnItemClickListener {
        void onItemClick(XBanner banner, Object model, View view, int position);
    }
}
