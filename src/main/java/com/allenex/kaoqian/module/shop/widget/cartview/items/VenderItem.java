/*
 * Renders a vendor row at the top of the cart tree, with one PromoItem child per promo. The
 * checkbox shows the edit-mode flag or the normal check flag, depending on the static
 * ShoppingCartActivity.isEdit. Clicks send the matching select or cancel request through a
 * repository that setActivity builds.
 */
package com.allenex.kaoqian.module.shop.widget.cartview.items;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.allenex.kaoqian.module.shop.R;
import com.allenex.kaoqian.module.shop.ShoppingCartActivity;
import com.allenex.kaoqian.module.shop.ShoppingCartRepository;
import com.allenex.kaoqian.module.shop.bean.VenderBean;
import com.allenex.kaoqian.module.shop.widget.cartview.adpater.ViewHolder;
import com.allenex.kaoqian.module.shop.widget.cartview.factory.ItemFactory;
import com.allenex.kaoqian.module.shop.widget.cartview.view.TreeItem;
import com.allenex.kaoqian.module.shop.widget.cartview.view.TreeItemGroup;
import com.allenex.lib.view.checkbox.SmoothCheckBox;
import com.growingio.android.sdk.autoburry.VdsAgent;

import java.util.List;

public class VenderItem extends TreeItemGroup<VenderBean> {
    private ShoppingCartRepository repository;

    @Override
    public List<? extends TreeItem> initChildsList(VenderBean bean) {
        // Children share this item's activity and have this item as parent.
        return ItemFactory.createTreeItemList(bean.getPromos(), PromoItem.class, this, getActivity());
    }

    @Override
    public int initLayoutId() {
        return R.layout.shop_shopping_cart_vender_recycle_item;
    }

    @Override
    public boolean canExpandOrCollapse() {
        return true;
    }

    @Override
    public void setActivity(AppCompatActivity activity) {
        super.setActivity(activity);
        // Replaced on each setActivity call; a click before the first call would find it null.
        repository = new ShoppingCartRepository(getActivity());
    }

    @Override
    public void onBindViewHolder(ViewHolder holder) {
        holder.setText(R.id.tv_shopping_cart_recycle_item_vender, data.getName());
        // A vendor keeps two separate check states, one for edit mode and one for normal mode. The
        // mode decides which one the checkbox shows.
        if (ShoppingCartActivity.isEdit) {
            holder.setChecked(R.id.scb_shopping_cart_recycle_item_vender, getData().isEditChecked());
        } else {
            holder.setChecked(R.id.scb_shopping_cart_recycle_item_vender, getData().isChecked());
        }

        ((SmoothCheckBox) holder.getView(R.id.scb_shopping_cart_recycle_item_vender)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // In edit mode the flag is flipped locally first, then the edit request is chosen
                // from the new value. In normal mode isChecked is not changed here; the request is
                // chosen from the current value, for example cancel when the vendor is already
                // checked.
                if (ShoppingCartActivity.isEdit) {
                    getData().setEditChecked(!getData().isEditChecked());
                    if (getData().isEditChecked()) {
                        repository.shoppingCartSelectVenderEdit(getData().getId());
                    } else {
                        repository.shoppingCartSelectVenderCancelEdit(getData().getId());
                    }
                } else {
                    if (getData().isChecked()) {
                        repository.shoppingCartSelectVenderCancel(getData().getId());
                    } else {
                        repository.shoppingCartSelectVender(getData().getId());
                    }
                }
            }
        });

    }
}
