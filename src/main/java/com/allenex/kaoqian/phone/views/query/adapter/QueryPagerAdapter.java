package com.allenex.kaoqian.phone.views.query.adapter;

import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.allenex.kaoqian.phone.views.main.adapter.BasicViewPagerAdapter;

/** The Q&A tabs' pages: it sets itself on the pager; each addTab adds a fragment made from its class and arguments. */
public class QueryPagerAdapter extends BasicViewPagerAdapter {
    public QueryPagerAdapter(ViewPager viewPager, FragmentManager fm) {
        super(viewPager, fm);
    }
}
