/*
 * Builds pager pages from PagerTab entries. Adding tabs creates each fragment at once from its
 * class name and arguments and keeps it in a list that matches the tabs by index; getItem hands
 * back that stored instance. The adapter installs itself on the ViewPager in its constructor, so
 * the pager starts empty and grows through addTab or addNewTabs.
 */
package com.allenex.kaoqian.phone.views.main.adapter;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

/** Pages of fragments, each made from its class and arguments, with a title that may change. */
public class BasicViewPagerAdapter extends FragmentPagerAdapter {
    public static class PagerTab {
        private String title;
        private final Class<? extends Fragment> fragmentClass;
        private final Bundle args;

        public PagerTab(String title, Class<? extends Fragment> fragmentClass, Bundle args) {
            this.title = title;
            this.fragmentClass = fragmentClass;
            this.args = args;
        }

        /**
         * Changing a title does not notify the adapter, so a tab strip shows the new title only
         * after a refresh.
         */
        public void setTitle(String title) {
            this.title = title;
        }

        public String getTitle() {
            return title;
        }
    }

    private final ViewPager viewPager;
    private final List<PagerTab> tabs = new ArrayList<>();
    private final List<Fragment> fragments = new ArrayList<>();

    public BasicViewPagerAdapter(ViewPager viewPager, FragmentManager fm) {
        // With this behaviour only the current page's fragment is resumed; the other pages stop at
        // started.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.viewPager = viewPager;
        viewPager.setAdapter(this);
    }

    public void addTab(String title, Class<? extends Fragment> fragmentClass, Bundle args) {
        List<PagerTab> one = new ArrayList<>();
        one.add(new PagerTab(title, fragmentClass, args));
        addNewTabs(one);
    }

    public void addNewTabs(List<PagerTab> newTabs) {
        for (PagerTab tab : newTabs) {
            tabs.add(tab);
            // The fragment class needs a public no-argument constructor; both lists grow together,
            // so getItem and getPageTitle share positions.
            fragments.add(Fragment.instantiate(viewPager.getContext(), tab.fragmentClass.getName(), tab.args));
        }
        // One notify per batch, after all its tabs are added.
        notifyDataSetChanged();
    }

    public Fragment getFragment(int position) {
        return fragments.get(position);
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return tabs.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabs.get(position).getTitle();
    }
}
