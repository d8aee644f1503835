/*
 * Serves a fixed list of prebuilt views as ViewPager pages. instantiateItem attaches the view at
 * the given position to the container and returns that view itself as the page key, and
 * isViewFromObject matches keys by identity. destroyItem detaches the view so the same view can be
 * attached again later.
 */
package com.allenex.kaoqian.module.course.home.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

public class CourseHomeToolsAdapter extends PagerAdapter {

    List<View> viewList;

    public CourseHomeToolsAdapter(List<View> viewList) {
        this.viewList = viewList;
    }

    @Override
    public int getCount() {
        return viewList.size();
    }

    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view = viewList.get(position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }
}
