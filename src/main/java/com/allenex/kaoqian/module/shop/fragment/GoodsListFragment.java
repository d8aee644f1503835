/*
 * Lists pages of goods for the category chosen in GoodsListActivity. Each row shows a name, a sale
 * price, an optional struck-through original price and a rounded image. Nothing loads until
 * onCategoryChanged stores the menu in both the fragment and the presenter and then asks for data.
 * The fragment's copy of the menu is used only for click tracing.
 */
package com.allenex.kaoqian.module.shop.fragment;

import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseViewHolder;
import com.allenex.kaoqian.module.shop.GoodsListActivity;
import com.allenex.kaoqian.module.shop.R;
import com.allenex.kaoqian.module.shop.bean.GoodsItemBean;
import com.allenex.kaoqian.module.shop.bean.GoodsListExamMenu;
import com.allenex.kaoqian.module.shop.util.ImageUrlUtils;
import com.allenex.lib.analytics.AnalyticsManager;
import com.allenex.lib.base.imageloader.ILFactory;
import com.allenex.lib.base.utils.DoubleStringUtils;
import com.allenex.lib.base.utils.SizeUtils;
import com.allenex.lib.base.view.list.page.AbstractSimplePageFragment;
import com.allenex.lib.router.Router;
import com.growingio.android.sdk.autoburry.VdsAgent;

public class GoodsListFragment extends AbstractSimplePageFragment<GoodsItemBean, GoodsListPresenter> implements GoodsListActivity.OnCategoryChangedListener {

    /**
     * This is null until the first onCategoryChanged call.
     */
    private GoodsListExamMenu.GoodsListSubjectMenu.GoodsListTypeMenu menu;

    @Override
    protected int getItemLayoutResId() {
        return R.layout.shop_product_list_recycle_item;
    }

    @Override
    protected void convertItem(final BaseViewHolder helper, final GoodsItemBean item) {
        helper.setText(R.id.tv_product_list_recycle_item_title, item.getGoodsName())
                .setText(R.id.tv_product_list_recycle_item_price, DoubleStringUtils.formatString(R.string.product_price, item.getSalePrice()));
        TextView tvOldPrice = helper.getView(R.id.tv_product_list_recycle_item_quantity);
        // The old price shows only when it is non-zero and above the sale price. For example, sale
        // 80 with original 100 shows a struck-through 100, while original 0 or 80 hides it.
        // INVISIBLE keeps the view's space, so rows keep the same layout.
        if (0 != item.getOriginalPrice() && item.getSalePrice() < item.getOriginalPrice()) {
            // With no unit given, setTextSize uses scaled pixels, so this is 10sp.
            tvOldPrice.setTextSize(10);
            tvOldPrice.setTextColor(ContextCompat.getColor(getContext(), R.color.text_light));
            // The strike flag is ORed in and never cleared. The else branch only hides the view,
            // so a recycled view reaching this branch may already have the flag set.
            tvOldPrice.setPaintFlags(tvOldPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            tvOldPrice.setText(DoubleStringUtils.formatString(R.string.product_price, item.getOriginalPrice()));
            tvOldPrice.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(tvOldPrice, View.VISIBLE);
        } else {
            tvOldPrice.setVisibility(View.INVISIBLE);
            VdsAgent.onSetViewVisibility(tvOldPrice, View.INVISIBLE);
        }
        ILFactory.getLoader().loadCorner((ImageView) helper.getView(R.id.iv_product_list_recycle_item),
                ImageUrlUtils.checkImgUrl(item.getMainPicUrlOfPc()), SizeUtils.dp2px(6), null);
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // Navigation happens on every tap, whether or not tracing runs below.
                Router.goToGoodsDetail(item.getShopId(), item.getGoodsId());
                // Traced only after a category is chosen. The menu must have two parent levels.
                // The event id ends with the row position, for example
                // "b-allenex-shop.model_list.3" for the fourth row.
                if (menu != null) {
                    // getAdapterPosition is read at click time, so it gives the row's current
                    // position, not its position when bound. Levels go from the chosen type menu
                    // up to its grandparent.
                    AnalyticsManager.getInstance().traceClickEvent("b-allenex-shop.model_list." + helper.getAdapterPosition(), "name", item.getGoodsName(), "goodsId", item.getGoodsId(), "modelLevel1", menu.getName(), "modelLevel2", menu.getParent().getName(), "modelLevel3", menu.getParent().getParent().getName());
                }
            }
        });
    }

    @Override
    protected GoodsListPresenter createPresenter() {
        return new GoodsListPresenter();
    }

    @Override
    public void onCategoryChanged(GoodsListExamMenu.GoodsListSubjectMenu.GoodsListTypeMenu menu) {
        this.menu = menu;
        getPresenter().setSelectMenu(menu);
        getPresenter().getData();
    }
}
