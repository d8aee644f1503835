/*
 * Supplies the five main-screen tabs to a fragment navigator. Each position is resolved to a
 * fragment through an ARouter path, while each tab's tag and the tab count come from the fixed
 * TABS list. When a route yields no fragment, a TestFragment for that position takes its place.
 */
package com.allenex.kaoqian.module.home.adapter;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.launcher.ARouter;
import com.allenex.kaoqian.module.home.fragment.TestFragment;
import com.allenex.kaoqian.module.home.main.FragmentNavigatorAdapter;

import java.util.Arrays;
import java.util.List;

/**
 * des:主页adapter
 */
public class HomeMainPageAdapter implements FragmentNavigatorAdapter {

    /**
     * The order must match the switch in onCreateFragment, where index 0 is Home and 4 is Me; the
     * size of this list sets the tab count.
     */
    private final static List<String> TABS = Arrays.asList("Home", "Mall", "Learn", "Community", "Me");

    public HomeMainPageAdapter() {

    }

    @Override
    public Fragment onCreateFragment(int position) {
        Fragment instance = null;
        switch (position) {
            case 0:
                // navigation() returns Object, so the cast assumes the route is registered to a
                // Fragment.
                instance = (Fragment) ARouter.getInstance().build("/home/home_fragment").navigation();
                break;

            case 1:
                instance = (Fragment) ARouter.getInstance().build("/shop/home_fragment").navigation();
                break;

            case 2:
                instance = (Fragment) ARouter.getInstance().build("/home/learning_center_fragment").navigation();
                break;

            case 3:
                instance = (Fragment) ARouter.getInstance().build("/circle/dynamic_list").navigation();
                break;

            case 4:
                instance = (Fragment) ARouter.getInstance().build("/mine/main").navigation();
                break;
        }
        // Covers both a route that gives null and a position outside 0 to 4.
        if (instance == null) {
            instance = TestFragment.getInstance(position);
        }
        return instance;
    }

    @Override
    public String getTag(int position) {
        // Tags are the fixed names, e.g. position 2 gives Learn; a position outside the list
        // throws IndexOutOfBoundsException.
        return TABS.get(position);
    }

    @Override
    public int getCount() {
        return TABS.size();
    }
}
