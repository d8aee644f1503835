/*
 * Serves a caller-built list of fragments to a ViewPager and pushes the current search term into
 * each result fragment whenever the pager instantiates it. FragmentPagerAdapter can return a
 * fragment already held by the FragmentManager rather than calling getItem, so the term is set in
 * instantiateItem to reach both new and reused fragments. The setters only store values; a new
 * term reaches a fragment the next time instantiateItem runs for it.
 */
package com.allenex.kaoqian.module.search.adapter;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.allenex.kaoqian.module.search.fragment.SearchQueryItemFragment;
import com.allenex.kaoqian.module.search.fragment.SearchResultAllFragment;
import com.allenex.kaoqian.module.search.fragment.SearchResultKindFragment;
import com.allenex.lib.base.utils.ObjectUtils;

import java.util.List;

public class SearchQueryResultPageAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragments;
    /**
     * The search term handed to result fragments; it is not sent to fragments already showing
     * until they are instantiated again.
     */
    private String searchTeam;

    public SearchQueryResultPageAdapter(FragmentManager fm, List<Fragment> fragments, String searchTeam) {
        super(fm);
        this.fragments = fragments;
        this.searchTeam = searchTeam;
    }


    /**
     * Stores the list only; the pager sees the change after the caller notifies it.
     */
    public void setFragments(List<Fragment> fragments) {
        this.fragments = fragments;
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
        // A null or empty fragment list reports zero pages.
        return ObjectUtils.isNotEmpty(fragments) ? fragments.size() : 0;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The base class may return an existing fragment here, so the search term is applied to
        // whatever object comes back.
        Object item = super.instantiateItem(container, position);
        // The three fragment classes each have their own setSearchTeam, hence the type checks; any
        // other fragment is returned without a term.
        if (item instanceof SearchResultAllFragment) {
            ((SearchResultAllFragment) item).setSearchTeam(searchTeam);
        } else if (item instanceof SearchResultKindFragment) {
            ((SearchResultKindFragment) item).setSearchTeam(searchTeam);
        } else if (item instanceof SearchQueryItemFragment) {
            ((SearchQueryItemFragment) item).setSearchTeam(searchTeam);
        }
        return item;

    }
}
