/*
 * Shows one fragment in the shared single-fragment layout, passing it the exam and subject ids
 * that ARouter fills into the fields below.
 */
package com.allenex.kaoqian.bookassistant;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.allenex.kaoqian.bookassistant.fragment.ExerciseAnalysisFamousTeacherFragment;
import com.allenex.lib.base.core.BaseToolBarActivity;

/**
 * Hosts the 名师答疑 list of the routed exam and subject.
 */
public class ExerciseAnalysisFamousTeacherActivity extends BaseToolBarActivity {

    /**
     * Package-private so ARouter's generated injector can write it; an absent extra leaves it at
     * 0.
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
        // Injection has to precede newInstance, which reads both ids.
        ARouter.getInstance().inject(this);
        setTitle("名师答疑");
        // Skipped on recreation because the restored fragment is already in fragment_content.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragment_content, ExerciseAnalysisFamousTeacherFragment.newInstance(examId, subjectId))
                    .commit();
        }
    }
}
