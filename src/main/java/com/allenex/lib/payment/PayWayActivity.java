/*
 * Hosts the payment-method picker as a full toolbar screen. It injects the order extras, then adds
 * a PayWayFragment built from them to the content container. Both the back button and toolbar up
 * go through the fragment's cancel dialog rather than closing directly.
 */
package com.allenex.lib.payment;

import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.arouter.launcher.ARouter;
import com.allenex.lib.base.core.BaseToolBarActivity;
import com.growingio.android.sdk.autoburry.VdsAgent;

public class PayWayActivity extends BaseToolBarActivity {

    PayWayFragment payWayFragment = null;
    int requestCode = 0;
    long orderId = -1l;//订单id
    String orderNo = "";//订单号
    String paymentPrice = "";//订单支付金额

    @Override
    protected int getLayoutRes() {
        return R.layout.payment_way_activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injected before super.onCreate, so the order fields are set before initFragment passes
        // them to the fragment.
        ARouter.getInstance().inject(this);
        super.onCreate(savedInstanceState);
        setTitle(getString(R.string.payment_select));
        initFragment();
    }

    private void initFragment() {
        payWayFragment = PayWayFragment.getInstance(orderId, orderNo, paymentPrice, requestCode);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        FragmentTransaction added = transaction.add(R.id.content, payWayFragment);
        VdsAgent.onFragmentTransactionAdd(transaction, R.id.content, payWayFragment, added);
        FragmentTransaction shown = added.show(payWayFragment);
        VdsAgent.onFragmentShow(added, payWayFragment, shown);
        shown.commit();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The guard keeps a second up-press from triggering back handling while the activity is
        // already finishing.
        if(!isFinishing()){
            onBackPressed();
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        // Once initFragment has run this field is set, so back shows the cancel dialog. Default
        // back handling is reached only if the fragment was never created.
        if (payWayFragment != null) {
            payWayFragment.showCancelDialog();
        } else {
            super.onBackPressed();
        }
    }
}
