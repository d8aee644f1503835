/*
 * Turns a list of tab descriptors (title, fragment class, optional argument bundle) into pager
 * pages, creating each fragment through the FragmentManager's FragmentFactory. Live fragments are
 * kept in a sparse array keyed by page position so callers can fetch them later. A fragment enters
 * the array in getItem when it is newly built, or in instantiateItem when the pager hands back an
 * existing one, and leaves it in destroyItem. Because getItemPosition always answers
 * POSITION_NONE, each notifyDataSetChanged after addTab or addNewTabs makes the pager rebuild its
 * pages.
 */
package com.allenex.lib.view.pager.lazy;

import android.content.Context;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;

public class BasicViewPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * List order is page order: index i here is page i for getItem, getCount and getPageTitle.
     */
    List<PagerTab> tabs = new ArrayList<>();
    /**
     * Holds only pages currently instantiated, so a position can be absent even when it is below
     * getCount.
     */
    SparseArray<Fragment> registeredFragments = new SparseArray<>();
    private final Context mContext;
    /**
     * Stays null when the Context constructor is used, so getViewPager then returns null.
     */
    private LazyViewPager viewPager;
    private FragmentManager fm;

    /**
     * 仅需要绑定Context而无需绑定ViewPager来管理Fragment的Adapter
     */
    public BasicViewPagerAdapter(Context context, FragmentManager fragmentManager) {
        super(fragmentManager);
        this.fm = fragmentManager;
        mContext = context;
    }

    public BasicViewPagerAdapter(LazyViewPager viewPager, FragmentManager fragmentManager) {
        super(fragmentManager);
        this.fm = fragmentManager;
        this.mContext = viewPager.getContext();
        this.viewPager = viewPager;
        // The adapter attaches itself while still empty, so the pager first sees a count of 0
        // until tabs are added.
        viewPager.setAdapter(this);
    }

    /**
     * 添加一个展示
     */
    public void addTab(String title, Class<?> clazz, Bundle bundle) {
        tabs.add(new PagerTab(title, clazz, bundle));
        notifyDataSetChanged();
    }

    public void addNewTabs(List<PagerTab> newTabs) {
        tabs.clear();
        // Old positions would point at fragments of the replaced tabs, so the registry is emptied
        // together with the tab list.
        registeredFragments.clear();
        tabs.addAll(newTabs);
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int i) {

        PagerTab tab = tabs.get(i);
        // The class is built by name through the factory, so clazz must name a Fragment subclass
        // that the factory can construct.
        Fragment fragment = fm.getFragmentFactory().instantiate(mContext.getClassLoader(), tab.clazz.getName());
        if (tab.bundle != null) {
            fragment.setArguments(tab.bundle);
        }
        // The hook runs before registration, so getFragment(i) does not yet return this fragment
        // inside the hook.
        onItemInstantiated(i, fragment);
        registeredFragments.put(i, fragment);
        return fragment;
    }

    /**
     * Registers fragments the pager restored from saved state, which never pass through getItem.
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        // Identity check: a fresh fragment already went through getItem during
        // super.instantiateItem and was registered there, so the hook is not run a second time for
        // it.
        if (registeredFragments.get(position) != fragment) {
            onItemInstantiated(position, fragment);
            registeredFragments.put(position, fragment);
        }
        return fragment;
    }

    /**
     * 销毁时同时移除已登记的fragment
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
        // Removed after the superclass has torn the page down, so getFragment returns null for
        // this position from then on.
        registeredFragments.remove(position);
    }

    @Override
    public int getCount() {
        return tabs.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabs.get(position).title;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE: 每次都重新创建页面
        return -2;
    }

    /**
     * 获取当前绑定的ViewPager
     */
    public LazyViewPager getViewPager() {
        return viewPager;
    }

    public Fragment getFragment(int position) {
        // Returns null for any position that is not currently instantiated.
        return registeredFragments.get(position);
    }

    public SparseArray<Fragment> getFragments() {
        // Returns the live registry itself, so changes made by the caller also change what the
        // adapter tracks.
        return registeredFragments;
    }

    /**
     * fragment初始化之后的回调
     */
    protected void onItemInstantiated(int position, Fragment fragment) {

    }

    /**
     * 展示项目
     */
    public static class PagerTab {
        /**
         * Package-private, so getItem and getPageTitle read them directly; only the title has
         * accessors.
         */
        String title;
        Class<?> clazz;
        Bundle bundle;

        public PagerTab(String title, Class<?> clazz, Bundle args) {
            this.title = title;
            this.clazz = clazz;
            this.bundle = args;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getTitle() {
            return title;
        }
    }
}
