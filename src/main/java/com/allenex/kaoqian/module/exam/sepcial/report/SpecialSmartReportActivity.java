/*
 * Hosts the smart report fragment under a transparent toolbar and status bar, drawn over the
 * report background drawable. Intent extras are injected into the public fields first, then passed
 * to SmartReportFragment.newInstance on a fresh start.
 */
package com.allenex.kaoqian.module.exam.sepcial.report;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.arouter.launcher.ARouter;
import com.allenex.kaoqian.module.exam.R;
import com.allenex.lib.base.core.BaseToolBarActivity;
import com.allenex.lib.base.utils.BarUtils;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.gyf.immersionbar.ImmersionBar;

public class SpecialSmartReportActivity extends BaseToolBarActivity {
    public long mSmartRecordId;
    public long mSSubjectId;

    public String from;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int translucentColor = getResources().getColor(R.color.transparent);
        // Must run before the fields are handed to the fragment below.
        ARouter.getInstance().inject(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            BarUtils.setStatusBarColor(this, translucentColor);
        }
        getToolbar().setBackgroundColor(translucentColor);
        // The toolbar is transparent, so the drawable set on its parent layout shows behind it;
        // this is skipped when the layout lacks that view.
        View view = findViewById(R.id.ll_base_tool_bar_parent);
        if (view != null) {
            Drawable drawable = getResources().getDrawable(R.drawable.exam_smart_report_bg);
            view.setBackground(drawable);
        }

        setTitle("刷题小结");
        getToolbar().setTitleColor(getResources().getColor(R.color.white));
        getToolbar().setNavigationIcon(R.mipmap.icon_back_white);
        // After recreation the fragment manager restores the existing fragment, so adding another
        // here would stack a second report.
        if (savedInstanceState != null) {
            return;
        }
        Fragment fragment = SmartReportFragment.newInstance(mSmartRecordId, mSSubjectId, from);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        int fragmentContent = R.id.fragment_content;
        FragmentTransaction addTransaction = transaction.add(fragmentContent, fragment);
        // VdsAgent is told about the add, with the same container and fragment, before the commit.
        VdsAgent.onFragmentTransactionAdd(transaction, fragmentContent, fragment, addTransaction);
        addTransaction.commit();
    }

    @Override
    protected void initStatusBar() {
        // ImmersionBar's titleBar keeps the toolbar clear of the status bar.
        ImmersionBar.with(this).titleBar(getToolbar()).init();
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.exam_special_smart_report_activity;
    }
}
