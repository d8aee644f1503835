/*
 * Shows a read-only list of products handed over by start(). The list travels as a serializable
 * intent extra under "goods_list" and is read back in onCreate before the views are built. It is
 * then bound to a RecyclerView through an adapter that renders each product's name, unit price,
 * quantity and rounded image.
 */
package com.allenex.kaoqian.module.shop;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.allenex.kaoqian.module.shop.bean.ProductBean;
import com.allenex.kaoqian.module.shop.util.ImageUrlUtils;
import com.allenex.lib.base.core.BaseToolBarActivity;
import com.allenex.lib.base.imageloader.ILFactory;
import com.allenex.lib.base.utils.DoubleStringUtils;
import com.allenex.lib.base.utils.SizeUtils;

import java.util.ArrayList;
import java.util.List;

public class OrderGoodsListActivity extends BaseToolBarActivity {

    private List<ProductBean> data;

    /**
     * The parameter is an ArrayList, which is Serializable, so it can be put into the intent as an
     * extra; intData casts it back to ArrayList.
     */
    public static void start(Context context, ArrayList<ProductBean> goodsList) {
        Intent intent = new Intent(context, OrderGoodsListActivity.class);
        intent.putExtra("goods_list", goodsList);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.shop_order_confirm_goods_list_activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The data must be read before initView, because initView builds the adapter from the data
        // field; in the reverse order the adapter would be created before the field is set.
        intData();
        initView();
    }

    private void intData() {
        data = (ArrayList<ProductBean>) getIntent().getSerializableExtra("goods_list");
    }

    private void initView() {
        getToolbar().setTitleText(getString(R.string.goods_list));

        RecyclerView rvGoods = findViewById(R.id.rv_order_confirm_goods_list);
        GoodsListAdapter adapter = new GoodsListAdapter(data);
        adapter.bindToRecyclerView(rvGoods);
    }


    /**
     * 用户订单- 商品adapter
     */
    static class GoodsListAdapter extends BaseQuickAdapter<ProductBean, BaseViewHolder> {
        public GoodsListAdapter(List<ProductBean> data) {
            super(R.layout.shop_product_list_recycle_item, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, ProductBean item) {
            // The price is formatted with the product_price resource and the quantity with the
            // product_quantity_times format string. The image URL passes through checkImgUrl and
            // is drawn with 6dp rounded corners.
            helper.setText(R.id.tv_product_list_recycle_item_title, item.getName())
                    .setText(R.id.tv_product_list_recycle_item_price, DoubleStringUtils.formatString(R.string.product_price, item.getDanJia()))
                    .setText(R.id.tv_product_list_recycle_item_quantity, String.format(mContext.getString(R.string.product_quantity_times), item.getCount()));
            ILFactory.getLoader().loadCorner((ImageView) helper.getView(R.id.iv_product_list_recycle_item), ImageUrlUtils.checkImgUrl(item.getImgUrl()),
                    SizeUtils.dp2px(6), null);
        }
    }

}
