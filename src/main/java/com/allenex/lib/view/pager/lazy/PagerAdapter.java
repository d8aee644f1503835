package com.allenex.lib.view.pager.lazy;

/**
 * Adapter for LazyViewPager pages: getCount, isViewFromObject, instantiateItem and destroyItem as
 * in androidx's PagerAdapter.
 */
public abstract class PagerAdapter extends androidx.viewpager.widget.PagerAdapter {
}
