/*
 * Pages a fixed list of fragments and keeps each one in the fragment manager once created.
 * instantiateItem shows the fragment in its own transaction, and destroyItem only hides it, so
 * leaving a page never removes its fragment. getItemPosition returning POSITION_NONE makes every
 * page rebuild through this show/hide pair on a data change.
 */
package com.allenex.kaoqian.module.community.adapter;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.fragment.app.FragmentTransaction;

import com.allenex.lib.base.core.fragment.BaseFragment;
import com.growingio.android.sdk.autoburry.VdsAgent;

import java.util.List;

/**
 * 创建页面时show对应Fragment，销毁页面时只hide，不移除Fragment
 */
public class CommunityFragmentPagerAdapter extends FragmentStatePagerAdapter {
    private FragmentManager fm;
    List<BaseFragment> fragments;

    public CommunityFragmentPagerAdapter(FragmentManager fm, List<BaseFragment> fragments) {
        super(fm);
        this.fm = fm;
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int i) {
        return fragments.get(i);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return "title" + position;
    }

    /**
     * The base call finds or adds the fragment for this position. The separate show transaction
     * then undoes any earlier hide from destroyItem, so a revisited page becomes visible again.
     */
    @Override
    public Fragment instantiateItem(ViewGroup container, int position) {
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        //show 新创建的Fragment
        FragmentTransaction beginTransaction = fm.beginTransaction();
        FragmentTransaction showTransaction = beginTransaction.show(fragment);
        VdsAgent.onFragmentShow(beginTransaction, fragment, showTransaction);
        showTransaction.commitAllowingStateLoss();//在onSaveInstanceState之后不会报错，但是会在恢复状态时丢失
        return fragment;
    }

    /**
     * Does not call the superclass, so the fragment is only hidden and stays in the manager for
     * the next instantiateItem at this position.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        Fragment fragment = (Fragment) object;
        fm.beginTransaction().hide(fragment).commitAllowingStateLoss();
    }

    /**
     * POSITION_NONE makes the ViewPager treat every page as changed on notifyDataSetChanged and
     * run destroyItem and instantiateItem again for each one.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
