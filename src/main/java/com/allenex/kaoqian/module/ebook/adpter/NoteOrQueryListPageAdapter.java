/*
 * Pages through a caller-supplied fragment list. Because getItemPosition always answers
 * POSITION_NONE, notifyDataSetChanged destroys and re-instantiates every page, which is what lets
 * setFragments swap the whole list.
 */
package com.allenex.kaoqian.module.ebook.adpter;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.allenex.kaoqian.module.ebook.ui.fragment.EbookNoteListFragment;
import com.allenex.kaoqian.module.ebook.ui.fragment.EbookQueryListFragment;
import com.allenex.lib.base.utils.ObjectUtils;

import java.util.List;

public class NoteOrQueryListPageAdapter extends FragmentStatePagerAdapter {
    private List<Fragment> fragments;

    public NoteOrQueryListPageAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    /**
     * Only replaces the reference; the pager sees the new list after notifyDataSetChanged.
     */
    public void setFragments(List<Fragment> fragments) {
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int i) {
        return fragments.get(i);
    }

    @Override
    public int getCount() {
        // A null or empty list gives zero pages.
        return ObjectUtils.isNotEmpty(fragments) ? fragments.size() : 0;
    }


    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Returns the fragment already held for this position, or else the one from getItem.
        Object item = super.instantiateItem(container, position);
        if (item instanceof EbookNoteListFragment) {

        } else if (item instanceof EbookQueryListFragment) {

        }

        return item;
    }


    // 返回POSITION_NONE，刷新数据时重建页面
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
