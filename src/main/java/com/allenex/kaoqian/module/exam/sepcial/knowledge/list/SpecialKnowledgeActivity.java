/*
 * Screen hosting the paged list of knowledge points that need consolidation for one subject. The
 * subject id is injected from the intent and handed to the list fragment.
 */
package com.allenex.kaoqian.module.exam.sepcial.knowledge.list;

import android.os.Bundle;

import com.alibaba.android.arouter.launcher.ARouter;
import com.allenex.kaoqian.module.exam.R;
import com.allenex.lib.base.core.AbstractSimpleToolBarActivity;

public class SpecialKnowledgeActivity extends AbstractSimpleToolBarActivity {

    public long sSubjectId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must come before the fragment is built; otherwise newInstance would receive 0
        // as the subject id.
        ARouter.getInstance().inject(this);
        // On recreation the fragment manager restores the existing fragment, so adding another one
        // would stack a duplicate.
        if (savedInstanceState == null) {
            SpecialKnowledgeFragment wrongPointFragment = SpecialKnowledgeFragment.newInstance(sSubjectId);
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.fragment_content, wrongPointFragment)
                    .commit();
        }
        setTitle("需巩固知识点");
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.exam_paperlist_activity;
    }
}
