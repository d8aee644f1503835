/*
 * Shows the live list for one exam by putting a LiveListFragment, built from the injected examId,
 * into the list container. Injection runs before the fragment is built, so examId is already set
 * when newInstance reads it.
 */
package com.allenex.kaoqian.module.home.activity;

import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.arouter.launcher.ARouter;
import com.allenex.kaoqian.module.home.R;
import com.allenex.kaoqian.module.home.fragment.LiveListFragment;
import com.allenex.lib.base.core.BaseToolBarActivity;
import com.growingio.android.sdk.autoburry.VdsAgent;

public class HomeLiveListActivity extends BaseToolBarActivity {

    String examId;





    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ARouter.getInstance().inject(this);
        setTitle("直播列表");
        LiveListFragment fragment=LiveListFragment.newInstance(examId);
        FragmentTransaction transaction=getSupportFragmentManager().beginTransaction();
        // replace removes whatever fragment is already in the container, so even after recreation
        // only the newly built list is shown, with the current examId.
        FragmentTransaction replaceTransaction=transaction.replace(R.id.list_fragment,fragment);
        VdsAgent.onFragmentTransactionReplace(transaction,R.id.list_fragment,fragment,replaceTransaction);
        replaceTransaction.commit();

    }

    @Override
    protected int getLayoutRes() {
        return R.layout.home_common_list_activity;
    }
}
