package com.allenex.lib.view.pager.lazy;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class ViewPagerHelper {
    /**
     * Forwards every page callback unchanged to the indicator. Each call adds another listener, so
     * binding twice forwards every event twice.
     */
    public static void bind(final MagicIndicator magicIndicator, LazyViewPager lazyViewPager) {
        lazyViewPager.addOnPageChangeListener(new LazyViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
                magicIndicator.onPageScrolled(i, v, i1);
            }

            @Override
            public void onPageSelected(int i) {
                magicIndicator.onPageSelected(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {
                magicIndicator.onPageScrollStateChanged(i);
            }
        });
    }
}
