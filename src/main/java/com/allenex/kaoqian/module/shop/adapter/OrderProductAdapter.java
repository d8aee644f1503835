/*
 * Binds order line items into product rows, each with a rounded main image, the goods name, a
 * formatted sale price, the purchased quantity and a divider between rows.
 */
package com.allenex.kaoqian.module.shop.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.allenex.kaoqian.module.shop.R;
import com.allenex.kaoqian.module.shop.bean.OrderDetailItemBean;
import com.allenex.kaoqian.module.shop.util.ImageUrlUtils;
import com.allenex.lib.base.imageloader.ILFactory;
import com.allenex.lib.base.utils.DoubleStringUtils;
import com.allenex.lib.base.utils.SizeUtils;

import java.util.List;

public class OrderProductAdapter extends BaseQuickAdapter<OrderDetailItemBean, BaseViewHolder> {

    public OrderProductAdapter(List<OrderDetailItemBean> datas) {
        super(R.layout.shop_product_list_recycle_item, datas);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderDetailItemBean item) {
        // The URL goes through checkImgUrl before loading, and the 6dp corner radius is converted
        // to pixels for the screen density.
        ILFactory.getLoader().loadCorner((ImageView) helper.getView(R.id.iv_product_list_recycle_item),
                ImageUrlUtils.checkImgUrl(item.getMainImgUrl()), SizeUtils.dp2px(6), null);
        // setGone shows the divider when its condition is true, so every row except the last gets
        // one: with three items, positions 0 and 1 show it and position 2 hides it.
        helper.setText(R.id.tv_product_list_recycle_item_title, item.getGoodsName())
                .setText(R.id.tv_product_list_recycle_item_price, DoubleStringUtils.formatString(R.string.product_price, item.getGoodsSalePrice()))
                .setText(R.id.tv_product_list_recycle_item_quantity, String.format(mContext.getString(R.string.product_quantity_times), item.getGoodsNum()))
                .setGone(R.id.v_product_list_recycle_item_line, helper.getAdapterPosition() != getItemCount() - 1);
    }
}
