/*
 * Serves a fixed list of BaseFragment pages to a pager by index. The list is held by reference,
 * exactly as it was passed in.
 */
package com.allenex.kaoqian.module.live.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.allenex.lib.base.core.fragment.BaseFragment;

import java.util.List;

/**
 * Pages of the live list: one fragment a page.
 */
public class LiveListAdapter extends FragmentPagerAdapter {
    private final List<BaseFragment> fragments;

    public LiveListAdapter(FragmentManager fm, List<BaseFragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages, so the pager asks getItem for no position.
        return fragments == null ? 0 : fragments.size();
    }
}
