/*
 * Pages through goods a user can add toward one shop activity, showing an image, name and sale
 * price on each row. Loading starts in onViewCreated. Tapping a row opens goods detail, and
 * tapping its modify view adds one unit to the cart. Each time content shows, the activity name
 * returned with the data goes to an optional listener.
 */
package com.allenex.kaoqian.module.shop.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.chad.library.adapter.base.BaseViewHolder;
import com.allenex.kaoqian.module.shop.R;
import com.allenex.kaoqian.module.shop.bean.GoodsItemBean;
import com.allenex.kaoqian.module.shop.util.ImageUrlUtils;
import com.allenex.lib.base.imageloader.ILFactory;
import com.allenex.lib.base.utils.DoubleStringUtils;
import com.allenex.lib.base.utils.SizeUtils;
import com.allenex.lib.base.view.list.page.AbstractSimplePageFragment;
import com.allenex.lib.router.Router;
import com.growingio.android.sdk.autoburry.VdsAgent;

/**
 * 凑单
 */
public class CouDanFragment extends AbstractSimplePageFragment<GoodsItemBean, CouDanPresenter> {
    /**
     * createPresenter hands these ids to CouDanPresenter, so they must be set before the base
     * class calls createPresenter.
     */
    private long shopId;
    private long activityId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getLong returns 0 when a key is missing, so a missing id is sent to the request as 0.
        shopId = getArguments().getLong("shopId");
        activityId = getArguments().getLong("activityId");
    }

    @Override
    protected int getItemLayoutResId() {
        return R.layout.shop_shopping_cart_promotion_recycle_item;
    }

    @Override
    protected void convertItem(BaseViewHolder helper, final GoodsItemBean item) {
        ILFactory.getLoader().loadCorner((ImageView) helper.getView(R.id.iv_shopping_cart_recycle_item_product),
                ImageUrlUtils.checkImgUrl(item.getMainPicUrlOfPc()), SizeUtils.dp2px(6), null);
        helper.setText(R.id.tv_shopping_cart_recycle_item_product_title,
                item.getGoodsName())
                .setText(R.id.tv_shopping_cart_recycle_item_product_price,
                        DoubleStringUtils.formatString(R.string.product_price, item.getSalePrice()));

        helper.getView(R.id.tv_shopping_cart_recycle_item_product_promo_modify).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                //添加到购物车
                getPresenter().addToShoppingCart((AppCompatActivity) getActivity(), item.getShopId(), item.getGoodsId(), activityId, item.getClassific());
            }
        });
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // Detail navigation also uses the item's own shopId, not the fragment's shopId.
                Router.goToGoodsDetail(item.getShopId(), item.getGoodsId());
            }
        });
    }

    @Override
    protected CouDanPresenter createPresenter() {
        return new CouDanPresenter(shopId, activityId);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getPresenter().getData();
    }

    @Override
    public void showContent() {
        super.showContent();
        // The name is forwarded only if it is non-empty and a listener is set. A listener set
        // after content shows misses that load's name until showContent runs again.
        if (!TextUtils.isEmpty(getPresenter().getActivityName()) && onShowNameListener != null) {
            onShowNameListener.onShowName(getPresenter().getActivityName());
        }
    }

    /**
     * This is null until setOnShowNameListener is called.
     */
    private OnShowNameListener onShowNameListener;

    public void setOnShowNameListener(OnShowNameListener onShowNameListener) {
        this.onShowNameListener = onShowNameListener;
    }

    /**
     * Called from showContent after data arrives, with the name the presenter stored from the
     * latest page.
     */
    public interface OnShowNameListener {
        /**
         * 获取到数据后调用，将活动名展示
         */
        void onShowName(String activityName);
    }
}
