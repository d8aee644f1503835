/*
 * Contract that gives a page count and, for each position, a new fragment and its tag.
 */
package com.allenex.kaoqian.module.home.main;

import androidx.fragment.app.Fragment;

public interface FragmentNavigatorAdapter {
    Fragment onCreateFragment(int position);
    String getTag(int position);
    int getCount();

}
