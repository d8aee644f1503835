/*
 * Hosts a PaperListFragment under a toolbar titled with the paper type name. onCreate first
 * injects the route extras into the public fields and then builds the fragment from them, so the
 * injection must come before the fragment is created.
 */
package com.allenex.kaoqian.module.exam.paperlist;

import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.arouter.launcher.ARouter;
import com.allenex.kaoqian.module.exam.R;
import com.allenex.lib.base.core.AbstractSimpleToolBarActivity;
import com.growingio.android.sdk.autoburry.VdsAgent;

public class PaperListActivity extends AbstractSimpleToolBarActivity {
    public long sSubjectid;
    public int paperType;
    public boolean isFree;
    public String unlockUrl;
    public String paperTypeName;

    @Override
    protected int getLayoutRes() {
        return R.layout.exam_paperlist_activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ARouter.getInstance().inject(this);
        // Runs only on a fresh start; after recreation the fragment manager restores the existing
        // fragment, so adding one here would duplicate it.
        if (savedInstanceState == null) {
            PaperListFragment paperListFragment = PaperListFragment.newInstance(sSubjectid, paperType, isFree, unlockUrl, paperTypeName);
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            FragmentTransaction addTransaction = transaction.add(R.id.fragment_content, paperListFragment);
            VdsAgent.onFragmentTransactionAdd(transaction, R.id.fragment_content, paperListFragment, addTransaction);
            FragmentTransaction showTransaction = addTransaction.show(paperListFragment);
            VdsAgent.onFragmentShow(addTransaction, paperListFragment, showTransaction);
            showTransaction.commit();
            paperListFragment.setUserVisibleHint(true);
        }

        // The title is set on every creation, from the freshly injected extras.
        setTitle(paperTypeName);
    }

}
