/*
 * Shows Glide-loaded pictures in a ViewPager, with a text indicator over it. setImages does the
 * real setup: it builds a new adapter over the array, places the indicator and shows or hides it,
 * and restarts the auto-turn. So setIndicatorGravity, isAutoPlay and the style's show-or-hide rule
 * take effect only when setImages runs; later page changes only rewrite the indicator text. The
 * turn runnable re-posts itself every 3000 ms until removeCallbacks runs in setImages or on
 * detach.
 */
package com.allenex.kaoqian.phone.widget.banner;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;

/**
 * The old screens' picture banner: a pager of pictures (addresses or resource ids), with an optional turn every few seconds,
 * and an indicator at the bottom: style 0 none, 2 or 3 "page/count", any other dots; gravity 5 left, 7 right, any other centre.
 */
public class Banner extends FrameLayout {

    public interface OnBannerClickListener {
        void OnBannerClick(View view, int position);
    }

    private final ViewPager pager;
    private final TextView indicator;
    /**
     * The default style draws dots, and the default gravity 6 gives a centred indicator.
     */
    private int bannerStyle = 1;
    private int indicatorGravity = 6;
    private Object[] images = new Object[0];
    private int defaultImage;
    private boolean autoPlay = true;
    private OnBannerClickListener listener;
    private final Runnable turn = new Runnable() {
        @Override
        public void run() {
            // Advances one page and wraps: with 3 pictures, page 2 goes to (2 + 1) % 3 = 0. With
            // one picture or none, the runnable only reschedules itself.
            if (images.length > 1) {
                pager.setCurrentItem((pager.getCurrentItem() + 1) % images.length);
            }
            postDelayed(this, 3000);
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicator = new TextView(context);
        indicator.setTextColor(Color.WHITE);
        indicator.setShadowLayer(2, 0, 0, Color.BLACK);
        indicator.setPadding(16, 8, 16, 8);
        addView(indicator, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Keeps the indicator in step with both swipes and the auto-turn.
                showIndicator(position);
            }
        });
    }

    public void setBannerStyle(int bannerStyle) {
        this.bannerStyle = bannerStyle;
    }

    public void setIndicatorGravity(int indicatorGravity) {
        this.indicatorGravity = indicatorGravity;
    }

    private void showIndicator(int position) {
        StringBuilder dots = new StringBuilder();
        for (int i = 0; i < images.length; i++) {
            // One character per picture, with the one at the current position drawn differently.
            dots.append(i == position ? '\u25CF' : '\u25CB');
        }
        // Styles 2 and 3 replace the dots with a 1-based count, for example 2/5 on the second of
        // five pages.
        indicator.setText(bannerStyle == 2 || bannerStyle == 3 ? (position + 1) + "/" + images.length : dots);
    }

    public void isAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    /** Shown while a picture loads or when it fails. */
    public void setDefaultImage(int defaultImage) {
        this.defaultImage = defaultImage;
    }

    public void setOnBannerClickListener(OnBannerClickListener listener) {
        this.listener = listener;
    }

    public void setImages(Object[] images) {
        this.images = images == null ? new Object[0] : images;
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                // Reads the field at call time; setImages assigns the array before installing each
                // new adapter, so the count matches the array it was made for.
                return Banner.this.images.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, final int position) {
                ImageView iv = new ImageView(container.getContext());
                iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // defaultImage is read as each page is created, so setDefaultImage affects pages
                // built after it.
                Glide.with(container.getContext()).load(Banner.this.images[position]).placeholder(defaultImage).error(defaultImage).into(iv);
                iv.setOnClickListener(v -> {
                    if (listener != null) {
                        // position is the index in the image array, captured for each page.
                        listener.OnBannerClick(v, position);
                    }
                });
                container.addView(iv);
                return iv;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // The page view itself is the key object, as isViewFromObject expects.
                container.removeView((View) object);
            }
        });
        ((LayoutParams) indicator.getLayoutParams()).gravity = Gravity.BOTTOM
                | (indicatorGravity == 5 ? Gravity.LEFT : indicatorGravity == 7 ? Gravity.RIGHT : Gravity.CENTER_HORIZONTAL);
        // Hidden for style 0, or when there is at most one picture.
        indicator.setVisibility(bannerStyle != 0 && this.images.length > 1 ? VISIBLE : GONE);
        showIndicator(0);
        // Removing before posting keeps a single turn cycle running when setImages is called
        // again.
        removeCallbacks(turn);
        if (autoPlay) {
            postDelayed(turn, 3000);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the self-reposting turn so it does not keep running after the banner leaves the
        // window.
        removeCallbacks(turn);
        super.onDetachedFromWindow();
    }
}
