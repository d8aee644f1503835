/*
 * Renders a vendor header row in the shopping-cart tree, whose children are PromoItems built from
 * the vendor's promos. The checkbox image follows the static CartActivity.isEdit flag: in edit
 * mode it shows editChecked, otherwise it shows checked. Tapping the checkbox posts a
 * ShopCartRefreshType event with code 4 or 5 and the vendor id.
 */
package com.allenex.kaoqian.phone.views.mall.shopcart.items;

import android.view.View;

import com.allenex.data.cartview.adpater.ViewHolder;
import com.allenex.data.cartview.factory.ItemFactory;
import com.allenex.data.cartview.view.TreeItem;
import com.allenex.data.cartview.view.TreeItemGroup;
import com.allenex.data.event.EventBusApp;
import com.allenex.data.model.mall.VenderBean;
import com.allenex.kaoqian.phone.R;
import com.allenex.kaoqian.phone.views.mall.shopcart.CartActivity;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class VenderItem extends TreeItemGroup<VenderBean> {

    @Override
    public List<? extends TreeItem> initChildsList(VenderBean data) {
        return ItemFactory.createTreeItemList(data.getPromos(), PromoItem.class, this);
    }

    @Override
    public int initLayoutId() {
        return R.layout.mall_shop_cart_vender_item;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder) {
        // Edit mode and normal mode keep separate selection flags, so the same row can be selected
        // in one mode and not in the other.
        if (CartActivity.isEdit) {
            if (getData().isEditChecked()) {
                holder.setImageDrawable(R.id.mall_shop_cart_item_shopselect_iv,
                        holder.itemView.getContext().getResources().getDrawable(R.mipmap.smallcheckbox_list_sel));
            } else {
                holder.setImageDrawable(R.id.mall_shop_cart_item_shopselect_iv,
                        holder.itemView.getContext().getResources().getDrawable(R.mipmap.smallcheckbox_list_nar));
            }

        } else {
            if (getData().isChecked()) {
                holder.setImageDrawable(R.id.mall_shop_cart_item_shopselect_iv,
                        holder.itemView.getContext().getResources().getDrawable(R.mipmap.smallcheckbox_list_sel));
            } else {
                holder.setImageDrawable(R.id.mall_shop_cart_item_shopselect_iv,
                        holder.itemView.getContext().getResources().getDrawable(R.mipmap.smallcheckbox_list_nar));
            }
        }

        holder.setText(R.id.mall_shop_cart_item_shopname_tv, getData().getName());
        holder.getView(R.id.mall_shop_cart_item_shopselect_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In edit mode the flag is flipped locally first. Then code 4 is posted if the
                // vendor is now selected and code 5 if it is now cleared.
                if (CartActivity.isEdit) {
                    getData().setEditChecked(!getData().isEditChecked());
                    if (getData().isEditChecked()) {
                        EventBus.getDefault().post(new EventBusApp.ShopCartRefreshType(4, getData().getId()));
                    } else {
                        EventBus.getDefault().post(new EventBusApp.ShopCartRefreshType(5, getData().getId()));
                    }
                } else {
                    // In normal mode the checked flag is not changed here; only the event is
                    // posted. It sends 5 when the vendor is currently checked and 4 when it is
                    // not, so a checked vendor sends 5.
                    if (getData().isChecked()) {
                        EventBus.getDefault().post(new EventBusApp.ShopCartRefreshType(5, getData().getId()));
                    } else {
                        EventBus.getDefault().post(new EventBusApp.ShopCartRefreshType(4, getData().getId()));
                    }
                }

            }
        });
    }

    @Override
    public boolean canExpandOrCollapse() {
        return true;
    }
}
