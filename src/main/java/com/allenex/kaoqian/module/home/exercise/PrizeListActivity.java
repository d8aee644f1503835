/*
 * Titled screen that hosts PrizeListFragment inside prize_list_activity_fl, which the layout
 * returned by getLayoutRes must contain.
 */
package com.allenex.kaoqian.module.home.exercise;

import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import com.allenex.kaoqian.module.home.R;
import com.allenex.kaoqian.module.home.exercise.fragment.PrizeListFragment;
import com.allenex.lib.base.core.BaseToolBarActivity;
import com.growingio.android.sdk.autoburry.VdsAgent;

/**
 * 奖品列表页
 */

public class PrizeListActivity extends BaseToolBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getToolbar().setTitleText("奖品列表");
        // Adds the fragment only on a fresh start. After recreation the fragment manager restores
        // the existing one, and adding it again would stack a second copy.
        if (savedInstanceState == null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            PrizeListFragment fragment = PrizeListFragment.newInstance();
            FragmentTransaction added = transaction.add(R.id.prize_list_activity_fl, fragment);
            VdsAgent.onFragmentTransactionAdd(transaction, R.id.prize_list_activity_fl, fragment, added);
            added.commit();
        }
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.prize_list_activity;
    }
}
