/*
 * Shows the user's account balance and frozen amount, and adds a toolbar text menu that opens the
 * account detail screen. MyAccountPresenter fetches the data and calls back
 * requestMyAccountSuccess. That callback writes both amounts into the two TextViews that initView
 * looks up. Retry checks connectivity again before it asks the presenter to fetch.
 */
package com.allenex.kaoqian.module.mine.account;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.allenex.kaoqian.module.mine.R;
import com.allenex.kaoqian.module.mine.bean.MyAccountBean;
import com.allenex.lib.base.mvp.BaseMvpActivity;
import com.allenex.lib.base.utils.NetworkUtils;
import com.growingio.android.sdk.autoburry.VdsAgent;

import java.text.DecimalFormat;

public class MyAccountActivity extends BaseMvpActivity<MyAccountPresenter> implements MyAccountView {
    /**
     * Balance and frozen-amount views stay null until initView assigns them, and
     * requestMyAccountSuccess dereferences both.
     */
    private TextView myAccountBalanceTv;
    private TextView myAccountFreezeTv;
    private TextView tvDetails;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getToolbar().setTitleText("我的账户");

        initView();

    }

    @Override
    protected MyAccountPresenter createPresenter() {
        return new MyAccountPresenter();
    }

    @Override
    protected int getStatusId() {
        return R.id.mine_acount_view;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.mine_account_activity;
    }

    @Override
    public void requestMyAccountSuccess(MyAccountBean myAccountBean) {
        // The pattern "##0.00" always prints two decimals and at least one integer digit, with no
        // grouping. So 12.5 becomes "12.50", 0 becomes "0.00" and 1234.567 becomes "1234.57". The
        // decimal separator follows the default locale.
        DecimalFormat decimalFormat = new DecimalFormat("##0.00");
        myAccountBalanceTv.setText(decimalFormat.format(myAccountBean.getAmount()));
        myAccountFreezeTv.setText(decimalFormat.format(myAccountBean.getFreezeAmount()));
    }

    @Override
    public void showNoNetwork(String message) {
        super.showNoNetwork(message);
    }

    private void initView() {
        getToolbar().setTextMenuText("明细");
        // The menu TextView is fetched after its text is set, then recoloured and given the
        // handler that opens MyAccountDetailActivity.
        tvDetails = getToolbar().getTextMenu();
        tvDetails.setTextColor(getResources().getColor(R.color.text_dark));
        tvDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the click to the analytics agent before navigating; `this` here is the
                // anonymous listener, not the activity.
                VdsAgent.onClick(this, v);
                Intent intent = new Intent(MyAccountActivity.this, MyAccountDetailActivity.class);
                startActivity(intent);
            }
        });

        myAccountBalanceTv = findViewById(R.id.tv_account_balance);
        myAccountFreezeTv = findViewById(R.id.tv_account_freeze);
    }

    @Override
    protected void onRetryClick() {
        // Same check the presenter makes on creation: with no connection it shows the no-network
        // state with an empty message and sends no request.
        if (NetworkUtils.isConnected()) {
            getPresenter().getData();

        } else {
            showNoNetwork("");
        }

    }
}
