/*
 * Feeds a ViewPager from a fixed list of fragments, where page n is fragments.get(n). The list is
 * kept by reference, so later changes to it are seen by the adapter.
 */
package com.allenex.kaoqian.module.mine.coupon.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages of a tabbed mine screen, one fragment each.
 */
public class MyCouponAdapter extends FragmentPagerAdapter {
    private final List<? extends Fragment> fragments;

    public MyCouponAdapter(FragmentManager fm, List<? extends Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // A null list reports zero pages, so the pager stays empty instead of throwing.
        return fragments == null ? 0 : fragments.size();
    }
}
