/*
 * Fragment on BaseFragment that only overrides the layout resource hook.
 */
package com.allenex.kaoqian.bookassistant.fragment;

import com.allenex.lib.base.core.fragment.BaseFragment;

public class ExerciseAnalysisCaptureFragment extends BaseFragment {


    @Override
    protected int getLayoutRes() {
        return 0;
    }
}
