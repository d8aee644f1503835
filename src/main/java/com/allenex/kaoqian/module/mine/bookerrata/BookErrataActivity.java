/*
 * Hosts the book errata screen. It sets the toolbar title, reads the examId extra, and on first
 * creation adds a BookErrataFragment built from that extra into the details container.
 */
package com.allenex.kaoqian.module.mine.bookerrata;

import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import com.allenex.kaoqian.module.mine.R;
import com.allenex.lib.base.core.BaseToolBarActivity;
import com.growingio.android.sdk.autoburry.VdsAgent;

/**
 * Function  图书勘误
 */

public class BookErrataActivity extends BaseToolBarActivity {

    private String examId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getToolbar().setTitleText("图书勘误");
        examId = getIntent().getStringExtra("examId");
        // Only on a fresh start, because after recreation the fragment manager restores the
        // existing fragment and adding again would stack a second copy.
        if (savedInstanceState == null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            BookErrataFragment fragment = BookErrataFragment.newInstance(examId);
            FragmentTransaction added = transaction.add(R.id.details, fragment);
            VdsAgent.onFragmentTransactionAdd(transaction, R.id.details, fragment, added);
            added.commit();
        }

    }


    @Override
    protected int getLayoutRes() {
        return R.layout.mine_account_detail_activity;
    }


}
