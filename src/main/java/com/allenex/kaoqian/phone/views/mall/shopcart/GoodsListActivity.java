/*
 * Shows a read-only list of order goods passed in by the caller. startGoodsListActivity puts the
 * ArrayList into the intent under DATA as a Serializable extra. initData reads it back, falls back
 * to an empty list when it is absent, and binds an adapter that shows an empty-state layout in
 * that case. Each row shows image, name, price and quantity.
 */
package com.allenex.kaoqian.phone.views.mall.shopcart;

import android.content.Context;
import android.content.Intent;
import androidx.recyclerview.widget.RecyclerView;
import android.widget.ImageView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.allenex.data.model.mall.OrderDetailItemBean;
import com.allenex.data.remote.utils.ImageUrlUtils;
import com.allenex.kaoqian.phone.R;
import com.allenex.kaoqian.phone.base.BaseActivity;
import com.allenex.kaoqian.phone.widget.GlideIUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品清单界面
 */

public class GoodsListActivity extends BaseActivity {


    private static final String DATA = "data";

    /**
     * The list travels as a Serializable extra, so OrderDetailItemBean must be serializable for
     * the intent to be delivered.
     */
    public static void startGoodsListActivity(Context context, ArrayList<OrderDetailItemBean> data) {
        Intent intent = new Intent(context, GoodsListActivity.class);
        intent.putExtra(DATA, data);
        context.startActivity(intent);
    }

    @BindView(R.id.mall_cat_goods_list_recyclerView)
    RecyclerView mallCatGoodsListRecyclerView;


    private ArrayList<OrderDetailItemBean> data;

    @Override
    protected int getLayoutRes() {
        return R.layout.mall_cart_goods_list_activity;
    }

    @Override
    protected void initView() {
        mToolbar.setTitleText("商品清单");

    }

    @Override
    protected void initData() {
        // This is an unchecked cast of the Serializable extra. A missing extra yields null, which
        // is replaced below by an empty list.
        data = (ArrayList<OrderDetailItemBean>) getIntent().getSerializableExtra(DATA);

        if (data == null) {
            data = new ArrayList<>();
        }

        GoodslistAdapter adapter = new GoodslistAdapter(data);
        // setEmptyView with a layout id inflates against the bound RecyclerView, so
        // bindToRecyclerView has to come before it.
        adapter.bindToRecyclerView(mallCatGoodsListRecyclerView);
        adapter.setEmptyView(R.layout.app_view_empty);
        mallCatGoodsListRecyclerView.setAdapter(adapter);

    }


    static class GoodslistAdapter extends BaseQuickAdapter<OrderDetailItemBean, BaseViewHolder> {


        public GoodslistAdapter(List<OrderDetailItemBean> data) {
            super(R.layout.mall_cart_goods_list_item, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, OrderDetailItemBean item) {
            // The price text comes from the item's preformatted string with a full-width ￥ prefix.
            // The count gets a × prefix.
            helper.setText(R.id.tv_salePrice, "￥" + item.getGoodsSalePriceString())
                    .setText(R.id.tv_count, "×" + item.getGoodsNum());


            String mainPicUrlOfPc = item.getMainImgUrl();
            GlideIUtils.mallImageLoad(helper.itemView.getContext(), ImageUrlUtils.checkUrl(mainPicUrlOfPc), (ImageView) helper.getView(R.id.iv_product));


            helper.setText(R.id.course_title, item.getGoodsName());
        }
    }


}
