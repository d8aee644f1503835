/*
 * Feeds a pager one LivePaperItemFragment per page from a list the caller hands over, and passes a
 * time-up signal on to each fragment in that list.
 */
package com.allenex.kaoqian.module.live.fragment.exam.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.allenex.kaoqian.module.live.fragment.exam.LivePaperItemFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The questions of a live paper, one page each; timeEnd() tells every page that time is up.
 */
public class LiveExamPaperAdapter extends FragmentStatePagerAdapter {
    private List<LivePaperItemFragment> fragments = new ArrayList<>();

    /**
     * The Context argument is not kept.
     */
    public LiveExamPaperAdapter(FragmentManager fm, Context context) {
        super(fm);
    }

    public void setDatas(List<LivePaperItemFragment> fragments) {
        // The list is stored as given, not copied; notifyDataSetChanged makes the pager ask
        // getCount and getItem again, and a null list would make getCount throw.
        this.fragments = fragments;
        notifyDataSetChanged();
    }

    public void timeEnd() {
        // Goes over the whole list, not only the pages currently on screen.
        for (LivePaperItemFragment fragment : fragments) {
            fragment.timeEnd();
        }
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
