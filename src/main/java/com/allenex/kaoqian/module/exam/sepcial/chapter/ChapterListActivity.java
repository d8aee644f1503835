/*
 * Hosts the chapter list screen. ARouter injects the subject id into sSubjectid, and the activity
 * passes it to a newly created ChapterListFragment.
 */
package com.allenex.kaoqian.module.exam.sepcial.chapter;

import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.arouter.launcher.ARouter;
import com.allenex.kaoqian.module.exam.R;
import com.allenex.lib.base.core.AbstractSimpleToolBarActivity;
import com.growingio.android.sdk.autoburry.VdsAgent;

/**
 * 按章刷题
 */
public class ChapterListActivity extends AbstractSimpleToolBarActivity {

    public long sSubjectid;

    @Override
    protected int getLayoutRes() {
        return R.layout.exam_paperlist_activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must run before newInstance, which reads sSubjectid.
        ARouter.getInstance().inject(this);
        setTitle("按章刷题");
        // After recreation the fragment manager restores the existing fragment, so adding it again
        // would stack a second copy.
        if (savedInstanceState == null) {
            ChapterListFragment chapterListFragment = ChapterListFragment.newInstance(sSubjectid);
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            FragmentTransaction added = transaction.add(R.id.fragment_content, chapterListFragment);
            // The add is reported to the analytics agent before the transaction is committed.
            VdsAgent.onFragmentTransactionAdd(transaction, R.id.fragment_content, chapterListFragment, added);
            added.commit();
        }
    }
}
