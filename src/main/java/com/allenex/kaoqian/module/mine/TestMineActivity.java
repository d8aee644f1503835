/*
 * Standalone activity that hosts MineFragment on its own: onCreate takes the support
 * FragmentManager and adds a new fragment into the R.id.fragment container.
 */
package com.allenex.kaoqian.module.mine;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.allenex.lib.base.core.BaseActivity;

public class TestMineActivity extends BaseActivity {
    private FragmentManager fm;
    @Override
    protected int getLayoutRes() {
        return R.layout.activity_test_mine;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assigned before initView, because the transaction there is started from fm.
        fm = getSupportFragmentManager();
        initView();
    }

    private void initView() {
        MineFragment mineFragment = MineFragment.newInstance();
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        fragmentTransaction.add(R.id.fragment, mineFragment);
        fragmentTransaction.commit();
    }
}
