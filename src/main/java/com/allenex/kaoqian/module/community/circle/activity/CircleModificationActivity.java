/*
 * Hosts CircleModificationFragment in a toolbar screen whose title and action label depend on the
 * "type" extra: "0" adds members, "1" removes them, and any other value transfers the admin role.
 * The type is read once in initData and handed, with all the extras, to the fragment. It shares
 * its layout and status bar setup with CircleInformationActivity.
 */
package com.allenex.kaoqian.module.community.circle.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import com.allenex.kaoqian.module.community.R;
import com.allenex.kaoqian.module.community.circle.fragment.CircleModificationFragment;
import com.allenex.lib.base.core.BaseToolBarActivity;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.gyf.immersionbar.ImmersionBar;

public class CircleModificationActivity extends BaseToolBarActivity {

    private String type;

    /**
     * Callers pick the screen's mode through type; initData shows how each value is handled.
     */
    public static void startCircleModificationActivity(Context context, String type) {
        Intent intent = new Intent(context, CircleModificationActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.create_circle_activity;
    }

    @Override
    protected void initStatusBar() {
        ImmersionBar.with(this)
                .statusBarDarkFont(true, 0.2f)
                .fitsSystemWindows(true)
                .statusBarColor(android.R.color.white)
                .init();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initData must run first, because setListener reads the type field it fills.
        initData();
        setListener();
    }

    private void initData() {
        type = getIntent().getStringExtra("type");

        // Only "0" and "1" are matched exactly; anything else, an empty string included, falls
        // through to the transfer-admin labels.
        if (type.equals("0")) {
            getToolbar().setTitleText("添加成员");
            getToolbar().setTextMenuText("添加");
        } else if (type.equals("1")) {
            getToolbar().setTitleText("删除成员");
            getToolbar().setTextMenuText("删除");
        } else {
            getToolbar().setTitleText("转让管理员");
            getToolbar().setTextMenuText("转让");
        }
        // Titles are set before this check so a recreated activity still gets them. A fragment
        // already restored in the container is not added again.
        if (getSupportFragmentManager().findFragmentById(R.id.create_circle_activity_fl) != null) {
            return;
        }
        FragmentTransaction beginTransaction = getSupportFragmentManager().beginTransaction();
        CircleModificationFragment fragment = CircleModificationFragment.newInstance(type, getIntent().getExtras());
        FragmentTransaction addTransaction = beginTransaction.add(R.id.create_circle_activity_fl, fragment);
        VdsAgent.onFragmentTransactionAdd(beginTransaction, R.id.create_circle_activity_fl, fragment, addTransaction);
        addTransaction.commit();
    }

    private void setListener() {
        getToolbar().getTextMenu().setOnClickListener(v -> {
            // The tap is reported to VdsAgent first.
            VdsAgent.lambdaOnClick(v);
            CircleModificationFragment newInstance = CircleModificationFragment.newInstance(type, getIntent().getExtras());
        });
    }
}
