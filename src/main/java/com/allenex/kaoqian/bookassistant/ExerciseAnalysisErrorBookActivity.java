/*
 * Shows one fragment in the shared single-fragment layout, handing it the exam and subject ids
 * that ARouter injects into the two fields below.
 */
package com.allenex.kaoqian.bookassistant;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.allenex.kaoqian.bookassistant.fragment.ExerciseAnalysisErrorBookFragment;
import com.allenex.lib.base.core.BaseToolBarActivity;

/**
 * Hosts the 错题收藏 list of the routed exam and subject.
 */
public class ExerciseAnalysisErrorBookActivity extends BaseToolBarActivity {

    /**
     * Left non-private so ARouter's generated injector can assign it; stays 0 when the route
     * carries no such extra.
     */
    @Autowired(name = "examId")
    long examId;

    @Autowired(name = "subjectId")
    long subjectId;

    @Override
    protected int getLayoutRes() {
        return R.layout.common_fragment_activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before newInstance reads examId and subjectId, or both would still be 0.
        ARouter.getInstance().inject(this);
        setTitle("错题收藏");
        // After recreation the fragment manager restores the existing fragment, so adding again
        // would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragment_content, ExerciseAnalysisErrorBookFragment.newInstance(examId, subjectId))
                    .commit();
        }
    }
}
