/*
 * Shows the payment-method picker as a bottom-anchored dialog-style activity. After injecting the
 * order extras, it resizes the window, sets the title and formatted price, and adds a
 * PayWayFragment built from the same extras. Closing, whether by the close icon or the back
 * button, goes through the fragment's cancel dialog.
 */
package com.allenex.lib.payment;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.arouter.launcher.ARouter;
import com.allenex.lib.base.core.BaseActivity;
import com.allenex.lib.base.utils.DoubleStringUtils;
import com.growingio.android.sdk.autoburry.VdsAgent;

/**
 * 支付方式选择弹框
 */
public class PayWayDialogActivity extends BaseActivity {

    private PayWayFragment payWayFragment;
    int requestCode = 0;
    long orderId = -1l;//订单id
    String orderNo = "";//订单号
    String paymentPrice = "";//订单支付金额


    @Override
    protected int getLayoutRes() {
        return R.layout.payment_way_dialog_activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must precede initView and initFragment, which read the injected price and order fields.
        ARouter.getInstance().inject(this);
        super.onCreate(savedInstanceState);
        initWindow();
        initView();
        initFragment();
    }

    private void initView() {
        TextView tvTitle = findViewById(R.id.tv_dialog_title);
        tvTitle.setText("确认支付");
        TextView tvPaymentPrice = findViewById(R.id.tv_payment_price);
        // Double.valueOf needs a numeric paymentPrice extra such as "12.5". A missing (null) or
        // non-numeric value throws while the screen is being created.
        tvPaymentPrice.setText(DoubleStringUtils.formatString(R.string.payment_price, Double.valueOf(paymentPrice)));
        View vClose = findViewById(R.id.iv_dialog_close);
        vClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this,v);
                // Reuses onBackPressed, so the close icon also shows the fragment's cancel dialog
                // instead of finishing at once.
                onBackPressed();
            }
        });
    }

    /**
     * 显示在底部，宽度占满
     */
    private void initWindow() {
        Window window = getWindow();
        // Clearing the decor view's padding lets the content reach the window edges once the size
        // is set to MATCH_PARENT.
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        // Anchors the window at the bottom edge of the screen.
        lp.gravity = Gravity.BOTTOM;
        window.setAttributes(lp);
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
    public void onBackPressed() {
        // After initFragment this field is set, so back opens the cancel dialog. Plain back
        // handling runs only if the fragment was never created.
        if (payWayFragment != null) {
            payWayFragment.showCancelDialog();
        } else {
            super.onBackPressed();
        }
    }


}
