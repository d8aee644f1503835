/*
 * Hosts a PublicCourseListFragment and hands it the injected examId under the same "examId"
 * argument key. onCreate injects first, sets the title, then builds the fragment and its arguments
 * from the injected value.
 */
package com.allenex.kaoqian.module.home.activity;

import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.arouter.launcher.ARouter;
import com.allenex.kaoqian.module.home.R;
import com.allenex.kaoqian.module.home.fragment.PublicCourseListFragment;
import com.allenex.lib.base.core.BaseToolBarActivity;
import com.growingio.android.sdk.autoburry.VdsAgent;

public class HomePublicCourseListActivity extends BaseToolBarActivity {

    public String examId;

    @Override
    protected int getLayoutRes() {
        return R.layout.common_fragment_activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ARouter.getInstance().inject(this);
        setTitle("公开课");
        PublicCourseListFragment fragment=new PublicCourseListFragment();
        Bundle bundle=new Bundle();
        bundle.putString("examId",examId);
        fragment.setArguments(bundle);
        // Only a first launch adds the fragment. After recreation the fragment manager restores
        // the earlier one with its saved examId argument, and the instance built above is not
        // attached.
        if (savedInstanceState == null) {
            FragmentTransaction transaction=getSupportFragmentManager().beginTransaction();
            FragmentTransaction addTransaction=transaction.add(R.id.fragment_content,fragment);
            VdsAgent.onFragmentTransactionAdd(transaction,R.id.fragment_content,fragment,addTransaction);
            addTransaction.commit();
        }
    }
}
