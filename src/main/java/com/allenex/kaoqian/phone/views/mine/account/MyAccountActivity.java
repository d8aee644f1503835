/*
 * Shows the user's account balance, frozen amount and unused coupon counts, and fetches them from
 * the presenter each time the screen resumes. Dagger injects the presenter in initInject. getData
 * also reruns from the status layout's retry listener, and the success callback writes the values
 * into the text views. Taps on three rows open either the account detail screen or the coupon
 * list; the coupon list gets a couponType filter in a Bundle.
 */
package com.allenex.kaoqian.phone.views.mine.account;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.allenex.data.model.mine.MyAccountBean;
import com.allenex.kaoqian.phone.R;
import com.allenex.kaoqian.phone.base.BaseMvpActivity;
import com.allenex.kaoqian.phone.views.mine.coupon.MyCouponActivity;
import com.allenex.kaoqian.phone.widget.statuslayoutmanager.StatusLayoutManager;

public class MyAccountActivity extends BaseMvpActivity<MyAccountView, MyAccountPresenter> implements MyAccountView {

    @BindView(R.id.my_account_balance_tv)
    TextView myAccountBalanceTv;
    @BindView(R.id.my_account_freeze_tv)
    TextView myAccountFreezeTv;
    @BindView(R.id.my_account_cash_ticket_tv)
    TextView myAccountCashTicketTv;
    @BindView(R.id.my_account_vouchers_ticket_tv)
    TextView myAccountVouchersTicketTv;

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_my_account;
    }

    @Override
    protected int getContentResId() {
        return R.layout.activity_my_account_content;
    }

    @Override
    protected void initInject() {
        getAppComponent()
                .inject(this);
    }

    /**
     * 初始化基础UI
     */
    @Override
    protected void initView() {
        mToolbar.setTitleText("我的账户");
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading in onResume rather than initData means the figures are fetched again every time
        // the screen returns to the foreground.
        mPresenter.getData();
    }


    @OnClick({R.id.my_account_detail_layout, R.id.my_account_vouchers_ticket_layout, R.id.my_account_cash_ticket_layout})
    public void onViewClicked(View view) {
        // A Bundle is built for every click, but only the two coupon branches pass it on.
        Bundle b = new Bundle();
        switch (view.getId()) {
            case R.id.my_account_detail_layout:
                gotoActivity(MyAccountDetailActivity.class);
                break;
            // 代金券
            case R.id.my_account_vouchers_ticket_layout:
                // Both coupon rows open the same screen and differ only in the couponType string
                // they pass.
                b.putString("couponType", "1,2");
                gotoActivity(MyCouponActivity.class,false, b);
                break;
            // 现金券
            case R.id.my_account_cash_ticket_layout:
                b.putString("couponType", "3");
                gotoActivity(MyCouponActivity.class,false, b);
                break;
        }
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void requestMyAccountSuccess(MyAccountBean myAccountBean) {
        myAccountBalanceTv.setText(myAccountBean.getAmount());
        myAccountFreezeTv.setText(myAccountBean.getFreezeAmount());
        // The counts are shown with a unit character appended; the amounts go into the text views
        // as the strings given.
        myAccountCashTicketTv.setText(myAccountBean.getCash().getCashCouponsNotUsedNum()+"张");
        myAccountVouchersTicketTv.setText(myAccountBean.getCoupons().getCouponsNotUsedNum()+"张");
    }

    @Override
    public void showError(String message) {

    }

    @Override
    protected StatusLayoutManager.OnRetryListener addRetryListener() {
        return new StatusLayoutManager.OnRetryListener() {
            @Override
            public void onRetry(View v) {
                mPresenter.getData();
            }
        };
    }
}
