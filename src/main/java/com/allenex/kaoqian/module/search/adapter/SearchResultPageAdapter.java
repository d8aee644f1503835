package com.allenex.kaoqian.module.search.adapter;

import android.os.Bundle;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.allenex.kaoqian.module.search.fragment.SearchQueryItemFragment;
import com.allenex.kaoqian.module.search.fragment.SearchResultAllFragment;
import com.allenex.kaoqian.module.search.fragment.SearchResultKindFragment;
import com.allenex.lib.base.utils.ObjectUtils;

import java.util.List;

/**
 * State-saving variant of the results pager. Together with getItemPosition, notifyDataSetChanged
 * rebuilds every page from the current list.
 */
public class SearchResultPageAdapter extends FragmentStatePagerAdapter {
    private List<Fragment> fragments;
    private String searchTeam;
    /**
     * Set by setFragments until the old pages are gone: the state they save on the way out belongs
     * to the old list, not to the new pages at the same positions.
     */
    private boolean dropSavedState;

    public SearchResultPageAdapter(FragmentManager fm, List<Fragment> fragments, String searchTeam) {
        super(fm);
        this.fragments = fragments;
        this.searchTeam = searchTeam;
    }

    /**
     * Call notifyDataSetChanged afterwards. All pages are then recreated from the new list.
     */
    public void setFragments(List<Fragment> fragments) {
        this.fragments = fragments;
        dropSavedState = true;
    }

    public void setSearchTeam(String searchTeam) {
        this.searchTeam = searchTeam;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return ObjectUtils.isNotEmpty(fragments) ? fragments.size() : 0;
    }


    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Once a page is built it is held with the saved states, so they are no longer dropped.
        dropSavedState = false;
        // New and existing fragments both pass through here, so each page receives the current
        // searchTeam every time it is instantiated.
        Object item = super.instantiateItem(container, position);
        if (item instanceof SearchResultAllFragment) {
            ((SearchResultAllFragment) item).setSearchTeam(searchTeam);
        } else if (item instanceof SearchResultKindFragment) {
            ((SearchResultKindFragment) item).setSearchTeam(searchTeam);
        } else if (item instanceof SearchQueryItemFragment) {
            ((SearchQueryItemFragment) item).setSearchTeam(searchTeam);
        }
        return item;

    }

    @Override
    public void finishUpdate(ViewGroup container) {
        super.finishUpdate(container);
        // notifyDataSetChanged has destroyed every old page and built no new one yet: restoring an
        // empty state drops what the old pages saved.
        if (dropSavedState) {
            dropSavedState = false;
            restoreState(new Bundle(), null);
        }
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE marks every page stale, so notifyDataSetChanged destroys and re-creates
        // all pages instead of keeping old fragments.
        return POSITION_NONE;
    }
}
