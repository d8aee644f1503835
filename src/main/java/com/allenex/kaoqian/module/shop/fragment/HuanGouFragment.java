/*
 * Shows a fixed list of goods passed in through arguments, for either an exchange or an add-on
 * offer, with no paging or loading of its own. onViewCreated reads the arguments before building
 * the adapter, because the adapter takes the goods list and convert reads flag. A child click on a
 * row's image opens goods detail. A child click on the modify view adds one unit to the cart under
 * the activityId argument.
 */
package com.allenex.kaoqian.module.shop.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.allenex.kaoqian.module.shop.R;
import com.allenex.kaoqian.module.shop.bean.HuanGouBean;
import com.allenex.kaoqian.module.shop.constants.ShopConstants;
import com.allenex.kaoqian.module.shop.util.ImageUrlUtils;
import com.allenex.kaoqian.module.shop.util.ShoppingUtil;
import com.allenex.lib.base.core.fragment.BaseFragment;
import com.allenex.lib.base.imageloader.ILFactory;
import com.allenex.lib.base.utils.DoubleStringUtils;
import com.allenex.lib.base.utils.SizeUtils;
import com.allenex.lib.router.Router;

import java.util.ArrayList;
import java.util.List;

public class HuanGouFragment extends BaseFragment implements BaseQuickAdapter.OnItemChildClickListener {

    private RecyclerView rvShoppingCartHuanGou;
    private HuangouAdapter adapter;
    /**
     * This is the same list the adapter displays. onItemChildClick reads items back through the
     * adapter's data by position.
     */
    private ArrayList<HuanGouBean.GoodsListBean> goods;
    private long activityId;
    /**
     * A value of 1 shows the exchange price. Any other value, including 0 from a missing key,
     * shows the sale price.
     */
    private int flag;

    @Override
    protected int getLayoutRes() {
        return R.layout.shop_shopping_cart_huan_gou_fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This order is required. If initView ran first, the adapter would get a null list and
        // convert would see flag as 0.
        initData();
        initView(view);
    }


    public void initView(View view) {
        rvShoppingCartHuanGou = view.findViewById(R.id.rv_shopping_cart_huan_gou);
        adapter = new HuangouAdapter(goods);
        adapter.setOnItemChildClickListener(this);
        rvShoppingCartHuanGou.setAdapter(adapter);

    }

    public void initData() {
        activityId = getArguments().getLong("activityId");
        // This is an unchecked cast. The argument must be an ArrayList of GoodsListBean under
        // GOODS_LIST.
        goods = (ArrayList<HuanGouBean.GoodsListBean>) getArguments().getSerializable(ShopConstants.GOODS_LIST);
        flag = getArguments().getInt(ShopConstants.HUANGOU_FRAGMENT_FLAG);
    }

    class HuangouAdapter extends BaseQuickAdapter<HuanGouBean.GoodsListBean, BaseViewHolder> {
        public HuangouAdapter(List<HuanGouBean.GoodsListBean> list) {
            super(R.layout.shop_shopping_cart_promotion_recycle_item, list);
        }

        @Override
        protected void convert(BaseViewHolder helper, HuanGouBean.GoodsListBean item) {
            ILFactory.getLoader().loadCorner((ImageView) helper.getView(R.id.iv_shopping_cart_recycle_item_product),
                    ImageUrlUtils.checkImgUrl(item.getPicUrl()), SizeUtils.dp2px(6), null);
            // Only these two child views are registered, so onItemChildClick receives clicks from
            // them alone. The row itself has no click handler.
            helper.setText(R.id.tv_shopping_cart_recycle_item_product_title, item.getGoodsName())
                    .addOnClickListener(R.id.iv_shopping_cart_recycle_item_product)
                    .addOnClickListener(R.id.tv_shopping_cart_recycle_item_product_promo_modify);
            // For example, with exchange price 9.9 and sale price 39, flag 1 formats 9.9, while
            // flag 0 formats 39.
            if (flag == ShopConstants.HUANGOU_FLAG_HUANGOU) {
                helper.setText(R.id.tv_shopping_cart_recycle_item_product_price, DoubleStringUtils.formatString(R.string.product_price, item.getExchagePrice()));
            } else {
                helper.setText(R.id.tv_shopping_cart_recycle_item_product_price, DoubleStringUtils.formatString(R.string.product_price, item.getSalePrice()));
            }
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // The item is looked up by the clicked position in the adapter's current data, not by a
        // captured reference.
        HuanGouBean.GoodsListBean item = (HuanGouBean.GoodsListBean) adapter.getData().get(position);
        if (view.getId() == R.id.iv_shopping_cart_recycle_item_product) {//商品图片跳转详情
            Router.goToGoodsDetail(item.getShopId(), item.getGoodsId());
        } else if (view.getId() == R.id.tv_shopping_cart_recycle_item_product_promo_modify) {//添加到购物车
            // Unlike CouDanPresenter, this builds ShoppingUtil from the activity alone, with no
            // service passed in. The cast requires an AppCompatActivity host.
            new ShoppingUtil((AppCompatActivity) getActivity())
                    .addToShoppingCart(item.getShopId(), item.getGoodsId(), 1, activityId, item.getClassific());

        }
    }


}
