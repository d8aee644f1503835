/*
 * Status fragment on BaseStatusFragment that only overrides the status view id and layout resource
 * hooks.
 */
package com.allenex.kaoqian.bookassistant.fragment;

import com.allenex.lib.base.core.fragment.BaseStatusFragment;

public class ExerciseAnalysisListFragment extends BaseStatusFragment {

    @Override
    protected int getStatusId() {
        return 0;
    }

    @Override
    protected int getLayoutRes() {
        return 0;
    }
}
