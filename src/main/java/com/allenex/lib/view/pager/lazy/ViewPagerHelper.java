/*
 * Forwards a LazyViewPager's scroll, selection and scroll-state events to a MagicIndicator so the
 * indicator follows the pager.
 */
package com.allenex.lib.view.pager.lazy;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class ViewPagerHelper {
    public static void bind(final MagicIndicator magicIndicator, LazyViewPager lazyViewPager) {
        // A new listener is added on each call, so binding the same pager twice delivers every
        // event twice.
        lazyViewPager.addOnPageChangeListener(new LazyViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                magicIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                magicIndicator.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                magicIndicator.onPageScrollStateChanged(state);
            }
        });
    }
}
