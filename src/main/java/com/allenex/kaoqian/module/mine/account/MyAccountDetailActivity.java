/*
 * Hosts MyAccountFragment, the paged account detail list, inside R.id.details below a toolbar
 * whose title is set in onCreate.
 */
package com.allenex.kaoqian.module.mine.account;

import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import com.allenex.kaoqian.module.mine.R;
import com.allenex.lib.base.core.BaseToolBarActivity;
import com.growingio.android.sdk.autoburry.VdsAgent;

public class MyAccountDetailActivity extends BaseToolBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getToolbar().setTitleText("账户明细");
        // On recreation the fragment manager restores the fragment it already holds, so adding
        // another here would put a duplicate in the container.
        if (savedInstanceState != null) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        MyAccountFragment fragment = new MyAccountFragment();
        FragmentTransaction added = transaction.add(R.id.details, fragment);
        // let the analytics agent track the fragment add
        VdsAgent.onFragmentTransactionAdd(transaction, R.id.details, fragment, added);
        // added is the same transaction that add returned, so this commit applies the add.
        added.commit();
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.mine_account_detail_activity;
    }
}
