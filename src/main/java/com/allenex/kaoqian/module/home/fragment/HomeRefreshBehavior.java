package com.allenex.kaoqian.module.home.fragment;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.appbar.AppBarLayout;

/**
 * App bar behavior of the home page's pull-to-refresh. A page being refreshed gets it through
 * {@link OnRefreshListener#onRefresh(HomeRefreshBehavior)} and calls {@link #stopPin()} when its
 * load has finished or failed.
 */
public class HomeRefreshBehavior extends AppBarLayout.Behavior {

    public HomeRefreshBehavior() {
    }

    public HomeRefreshBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Ends the refreshing state. The home page now refreshes through SmartRefreshLayout, which
     * finishes its own header, so nothing stays pinned here.
     */
    public void stopPin() {
    }
}
