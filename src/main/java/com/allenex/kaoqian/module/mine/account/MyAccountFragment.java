/*
 * Pages through the user's account entries. MyAccountFragmentPresenter supplies each page, and the
 * base page fragment renders each row with the item layout through convertItem. The first load
 * starts once the view exists, and retry uses the same connectivity check.
 */
package com.allenex.kaoqian.module.mine.account;

import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseViewHolder;
import com.allenex.kaoqian.module.mine.R;
import com.allenex.kaoqian.module.mine.bean.MyAccountDetailBean;
import com.allenex.lib.base.utils.NetworkUtils;
import com.allenex.lib.base.view.list.page.AbstractSimplePageFragment;

import java.text.DecimalFormat;

public class MyAccountFragment extends AbstractSimplePageFragment<MyAccountDetailBean.ListBean,MyAccountFragmentPresenter> {

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Without a connection no request is made and the no-network state is shown instead;
        // onRetryClick repeats this check.
        if (NetworkUtils.isConnected()){
            getPresenter().getData();
        }else {
            showNoNetwork("");
        }
    }

    @Override
    protected int getItemLayoutResId() {
        return R.layout.mine_account_detail_item;
    }

    @Override
    protected void convertItem(BaseViewHolder helper, MyAccountDetailBean.ListBean item) {
        helper.setText(R.id.tv_remark,item.getRemark());
        helper.setVisible(R.id.tv_order_code,false);
        helper.setText(R.id.tv_create_time,item.getCreatedate());
        DecimalFormat decimalFormat = new DecimalFormat("##0.00");
        // The sign comes from optChar and is placed before the formatted amount, so optChar "-"
        // with amount 5 gives "-5.00".
        helper.setText(R.id.tv_amount,item.getOptChar() + decimalFormat.format(item.getAmount()));
        // Only an exact "-" gets the dark colour; any other value, including null, gets the
        // primary colour.
        if ("-".equals(item.getOptChar())){
            helper.setTextColor(R.id.tv_amount, ContextCompat.getColor(getContext(),R.color.text_dark));
        }else {
            helper.setTextColor(R.id.tv_amount,ContextCompat.getColor(getContext(),R.color.color_primary));
        }
    }

    @Override
    protected MyAccountFragmentPresenter createPresenter() {
        return new MyAccountFragmentPresenter();
    }

    @Override
    protected void onRetryClick() {
        if (NetworkUtils.isConnected()){
            getPresenter().getData();
        }else {
            showNoNetwork("");
        }
    }
}
