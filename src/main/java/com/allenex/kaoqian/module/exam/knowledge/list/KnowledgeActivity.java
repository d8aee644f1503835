/*
 * Hosts a KnowledgeFragment for the subject id received through ARouter, adding it once into the
 * fragment_content container of the paper-list layout and titling the screen.
 */
package com.allenex.kaoqian.module.exam.knowledge.list;

import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.arouter.launcher.ARouter;
import com.allenex.kaoqian.module.exam.R;
import com.allenex.lib.base.core.AbstractSimpleToolBarActivity;
import com.growingio.android.sdk.autoburry.VdsAgent;

/**
 * describe: 刷题页面用的是KnowledgeFragment 进行一个 add 操作
 */
public class KnowledgeActivity extends AbstractSimpleToolBarActivity {

    public long sSubjectId;

    @Override
    protected int getLayoutRes() {
        return R.layout.exam_paperlist_activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ARouter.getInstance().inject(this);
        // On recreation the FragmentManager restores the fragment itself, so adding again would
        // stack a duplicate.
        if (savedInstanceState == null) {
            KnowledgeFragment fragment = KnowledgeFragment.newInstance(sSubjectId);
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            FragmentTransaction addTransaction = transaction.add(R.id.fragment_content, fragment);
            // Reports the add to the analytics agent before commit, passing the same transaction
            // objects.
            VdsAgent.onFragmentTransactionAdd(transaction, R.id.fragment_content, fragment, addTransaction);
            addTransaction.commit();
        }
        setTitle("需巩固知识点");
    }

}
