package com.allenex.lib.view.pager.lazy;

import androidx.fragment.app.FragmentManager;

/**
 * Fragment adapter for LazyViewPager. Pages keep their saved state when destroyed, and each page
 * fragment is told through setUserVisibleHint whether it is the one shown, which is what the
 * pages use to load lazily.
 */
public abstract class FragmentStatePagerAdapter extends androidx.fragment.app.FragmentStatePagerAdapter {

    @SuppressWarnings("deprecation")
    public FragmentStatePagerAdapter(FragmentManager fm) {
        super(fm, BEHAVIOR_SET_USER_VISIBLE_HINT);
    }
}
