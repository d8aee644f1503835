/*
 * Hosts SpecialExamMainFragment for one subject and titles the screen with the paper type name;
 * both values come from Intent extras through ARouter injection.
 */
package com.allenex.kaoqian.module.exam.sepcial;

import android.os.Bundle;

import com.alibaba.android.arouter.launcher.ARouter;
import com.allenex.kaoqian.module.exam.R;
import com.allenex.lib.base.core.AbstractSimpleToolBarActivity;

/**
 * @Description: 特色试卷首页 activity
 */
public class SpecialExamMainActivity extends AbstractSimpleToolBarActivity {

    public long sSubjectid;

    public String paperTypeName;

    @Override
    protected int getLayoutRes() {
        return R.layout.exam_paperlist_activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run before newInstance and setTitle, because both read the injected fields.
        ARouter.getInstance().inject(this);
        // Adds the fragment only on first creation. After recreation the fragment manager restores
        // the existing fragment, so adding it again would stack a second copy.
        if (savedInstanceState == null) {
            SpecialExamMainFragment fragment = SpecialExamMainFragment.newInstance(sSubjectid);
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.fragment_content, fragment)
                    .commit();
        }

        setTitle(paperTypeName);
    }
}
