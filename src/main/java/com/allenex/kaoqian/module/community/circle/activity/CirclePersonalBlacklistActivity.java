/*
 * Toolbar screen that hosts CirclePersonalBlacklistFragment in its own container and sets its
 * title.
 */
package com.allenex.kaoqian.module.community.circle.activity;

import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import com.allenex.kaoqian.module.community.R;
import com.allenex.kaoqian.module.community.circle.fragment.CirclePersonalBlacklistFragment;
import com.allenex.lib.base.core.BaseToolBarActivity;
import com.growingio.android.sdk.autoburry.VdsAgent;

/**
 * 黑名单管理
 */
public class CirclePersonalBlacklistActivity extends BaseToolBarActivity {

    @Override
    protected int getLayoutRes() {
        return R.layout.circle_personal_blacklist_activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only a fresh start adds the fragment; after recreation the fragment manager restores it,
        // so adding again would stack two copies.
        if (savedInstanceState == null) {
            FragmentTransaction fragmentTransaction = getSupportFragmentManager()
                    .beginTransaction();

            CirclePersonalBlacklistFragment fragment = new CirclePersonalBlacklistFragment();
            // The add call's result is passed to VdsAgent together with the transaction before
            // commit.
            VdsAgent.onFragmentTransactionAdd(fragmentTransaction, R.id.circle_personal_blacklist_activity_container, fragment,
                    fragmentTransaction.add(R.id.circle_personal_blacklist_activity_container, fragment));
            fragmentTransaction.commit();
        }
        setTitle("黑名单");
    }
}
