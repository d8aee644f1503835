/*
 * Backs a view pager with a caller-supplied list of fragments. The pager's page count and each
 * page by position are both answered straight from that list.
 */
package com.allenex.kaoqian.module.course.handoutdown.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.allenex.lib.base.core.fragment.BaseFragment;

import java.util.List;

/**
 * Pages of the handout list: one fragment per tab, in the order given.
 */
public class HandoutFragmentPagerAdapter extends FragmentPagerAdapter {
    /**
     * Kept as given, not copied, so later changes to the caller's list change the pages.
     */
    private final List<BaseFragment> fragments;

    public HandoutFragmentPagerAdapter(FragmentManager fm, List<BaseFragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // A position outside 0..size-1 makes List.get throw.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
