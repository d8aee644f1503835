/*
 * Hosts OpenCourseFragment for a coupon chosen on the coupon list, and returns RESULT_OK to the
 * caller once the fragment reports that courses were opened. The coupon number and rule id arrive
 * as intent extras and are passed to the fragment.
 */
package com.allenex.kaoqian.module.mine.coupon;

import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import com.allenex.kaoqian.module.mine.R;
import com.allenex.lib.base.core.BaseToolBarActivity;
import com.growingio.android.sdk.autoburry.VdsAgent;

public class OpenCourseActivity extends BaseToolBarActivity implements OpenCourseFragment.OpenSuccessListener {

    private String couponNo;
    private String ruleId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getToolbar().setTitleText("开通课程");
        couponNo = getIntent().getStringExtra("couponNo");
        ruleId = getIntent().getStringExtra("ruleId");
        // On recreation the fragment manager restores the fragment already in the container.
        // Adding it again here would stack a second copy.
        if (savedInstanceState != null) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        OpenCourseFragment fragment = OpenCourseFragment.newInstance(couponNo, ruleId);
        FragmentTransaction added = transaction.add(R.id.details, fragment);
        VdsAgent.onFragmentTransactionAdd(transaction, R.id.details, fragment, added);
        added.commit();
    }


    @Override
    protected int getLayoutRes() {
        return R.layout.mine_account_detail_activity;
    }

    @Override
    public void openSuccess() {
        // The launching intent is sent back as the result data. MyCouponFragment reloads its list
        // when this request returns.
        setResult(RESULT_OK, getIntent());
        finish();
    }

    // True when the fractional part is below 1e-10
    public static boolean isIntegerForDouble(double value) {
        // This compares against floor, so 3.0 returns true, 2.5 returns false, and -2.5 gives -2.5
        // - (-3) = 0.5, which returns false.
        return value - Math.floor(value) < 0.0000000001;
    }
}
