/*
 * Paged list screen that shows the user's Tmall order activation records. When the view is
 * created, and again when retry is tapped, it asks the presenter for data if the device is online,
 * and otherwise shows the no-network state. The paging base class binds each record to the item
 * layout through convertItem.
 */
package com.allenex.kaoqian.module.mine.bookactivate;

import android.os.Bundle;
import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.allenex.kaoqian.module.mine.R;
import com.allenex.kaoqian.module.mine.bean.TmallOrderActivateListBean;
import com.allenex.lib.base.utils.NetworkUtils;
import com.allenex.lib.base.view.list.page.AbstractSimplePageFragment;

public class BookActivateDetailsTianMaoFragment extends AbstractSimplePageFragment<TmallOrderActivateListBean.ListBean, BookActivateDetailsTianMaoPresenter> {

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Checking connectivity first avoids a request that could only fail. onRetryClick repeats
        // the same check, so the first load and a retry behave the same way.
        if (NetworkUtils.isConnected()) {
            getPresenter().getData();
        } else {
            showNoNetwork("");
        }
    }

    @Override
    protected int getItemLayoutResId() {
        return R.layout.mine_books_activate_tianmao_item;
    }

    @Override
    protected void convertItem(BaseViewHolder holder, TmallOrderActivateListBean.ListBean item) {
        holder.setText(R.id.tv_books_activate_category_name, item.getExamName());
        holder.setText(R.id.tv_books_activate_goods_name, item.getGoodsName());
        // The fixed Chinese label meaning order number is joined to the raw value. A null order
        // number would appear as the text "null".
        holder.setText(R.id.tv_books_activate_detail_number, "订单号: " + item.getOrderNo());
    }

    @Override
    protected BookActivateDetailsTianMaoPresenter createPresenter() {
        return new BookActivateDetailsTianMaoPresenter();
    }

    @Override
    protected void onRetryClick() {
        if (NetworkUtils.isConnected()) {
            getPresenter().getData();
        } else {
            showNoNetwork("");
        }
    }
}
