/*
 * Binds one product row of the shopping cart list and sends the row's actions to a
 * ShoppingCartRepository. onBindViewHolder shows or hides views for gift and non-gift products,
 * shows the checkbox state for the current mode, and attaches listeners. Those listeners, and the
 * delete, quantity and promo dialogs they open, send select, delete, quantity and promo changes
 * through the repository. The repository is created in setActivity, so setActivity must run before
 * any listener fires; otherwise the repository field is still null when a click reaches it. Every
 * listener reads getData() when it fires, so it acts on whatever bean the item holds at that
 * moment.
 */
package com.allenex.kaoqian.module.shop.widget.cartview.items;

import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.allenex.kaoqian.module.shop.R;
import com.allenex.kaoqian.module.shop.ShoppingCartActivity;
import com.allenex.kaoqian.module.shop.ShoppingCartRepository;
import com.allenex.kaoqian.module.shop.bean.ProductBean;
import com.allenex.kaoqian.module.shop.util.ImageUrlUtils;
import com.allenex.kaoqian.module.shop.widget.cartview.adpater.ViewHolder;
import com.allenex.kaoqian.module.shop.widget.cartview.view.TreeItem;
import com.allenex.lib.base.imageloader.ILFactory;
import com.allenex.lib.base.utils.DoubleStringUtils;
import com.allenex.lib.base.utils.KeyboardUtils;
import com.allenex.lib.base.utils.ObjectUtils;
import com.allenex.lib.base.utils.SizeUtils;
import com.allenex.lib.base.utils.SpanUtils;
import com.allenex.lib.router.Router;
import com.allenex.lib.view.checkbox.SmoothCheckBox;
import com.allenex.lib.view.dialog.Dialog;
import com.allenex.lib.view.dialog.ListDialog;
import com.allenex.lib.view.dialog.base.BaseAdapter;
import com.allenex.lib.view.dialog.base.BindViewHolder;
import com.allenex.lib.view.dialog.listener.OnViewClickListener;
import com.allenex.lib.view.number.add.minus.AddMinusView;
import com.growingio.android.sdk.autoburry.VdsAgent;

/**
 * Tree-list item whose data is a single ProductBean; the dialogs below also receive that bean, so
 * their changes to promo flags land on the same object the row displays.
 */
public class ProductItem extends TreeItem<ProductBean> {


    /**
     * Set only in setActivity and used by every click, stepper and dialog callback to report
     * changes.
     */
    private ShoppingCartRepository repository;

    @Override
    public int initLayoutId() {
        return R.layout.shop_shopping_cart_product_recycle_item;
    }

    @Override
    public void setActivity(AppCompatActivity activity) {
        super.setActivity(activity);
        // Runs after super.setActivity so that getActivity() returns the activity just passed in
        // when the repository is built from it.
        repository = new ShoppingCartRepository(getActivity());
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder) {

        // Loads the product image with 6dp rounded corners; the raw URL from the bean goes through
        // ImageUrlUtils.checkImgUrl first.
        ILFactory.getLoader().loadCorner((ImageView) viewHolder.getView(R.id.iv_shopping_cart_recycle_item_product)
                , ImageUrlUtils.checkImgUrl(getData().getImgUrl())
                , SizeUtils.dp2px(6), null);

        if (getData().isGift()) {
            // 如果商品为赠品则显示数量且不能选择/取消
            viewHolder.setVisibility(R.id.amv_shopping_cart_recycle_item_product_quantity, View.INVISIBLE)
                    .setVisibility(R.id.scb_shopping_cart_recycle_item_product, View.INVISIBLE)
                    .setVisibility(R.id.tv_shopping_cart_recycle_item_gift, View.VISIBLE)
                    .setVisibility(R.id.tv_shopping_cart_recycle_item_product_quantity, View.VISIBLE)
                    // 赠品没有优惠
                    .setVisibility(R.id.ll_shopping_cart_recycle_item_product_promo, View.GONE);
            // The row's click and long-click listeners are cleared because a holder can be reused
            // from a non-gift row; without this a gift row could still open goods detail or the
            // delete dialog.
            viewHolder.itemView.setOnClickListener(null);
            viewHolder.itemView.setOnLongClickListener(null);
        } else {
            // Every view the gift branch changes is set again here, so a holder reused from a gift
            // row does not keep its gift label or hidden checkbox.
            viewHolder.setVisibility(R.id.tv_shopping_cart_recycle_item_gift, View.GONE)
                    .setVisibility(R.id.scb_shopping_cart_recycle_item_product, View.VISIBLE);
            // A classific value of 2 shows the quantity only as fixed text and hides the stepper,
            // so that product's count cannot be changed from the row; any other value shows the
            // stepper instead.
            if (2 == getData().getClassific()) {
                viewHolder.setVisibility(R.id.tv_shopping_cart_recycle_item_product_quantity, View.VISIBLE)
                        .setVisibility(R.id.amv_shopping_cart_recycle_item_product_quantity, View.INVISIBLE);
            } else {
                viewHolder.setVisibility(R.id.tv_shopping_cart_recycle_item_product_quantity, View.INVISIBLE)
                        .setVisibility(R.id.amv_shopping_cart_recycle_item_product_quantity, View.VISIBLE);
            }
            // The static ShoppingCartActivity.isEdit flag chooses which of two separate bean flags
            // drives the checkbox: editChecked in edit mode, checked otherwise. The click handler
            // below uses the same split.
            if (ShoppingCartActivity.isEdit) {
                ((CheckBox) viewHolder.getView(R.id.scb_shopping_cart_recycle_item_product)).setChecked(getData().isEditChecked());
            } else {
                ((CheckBox) viewHolder.getView(R.id.scb_shopping_cart_recycle_item_product)).setChecked(getData().isChecked());
            }
            // 判断商品是否有优惠
            viewHolder.setVisibility(R.id.ll_shopping_cart_recycle_item_product_promo, getData().isHasCxyh() ? View.VISIBLE : View.GONE);
            // A long press on a non-gift row opens the delete confirmation for this product.
            viewHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    // 弹出警告窗 询问是否删除此条数据
                    showDeleteDialog(getData());
                    // Returning true consumes the long press, so no click follows it.
                    return true;
                }
            });
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports the click to the GrowingIO analytics SDK before the real action
                    // runs; the other click handlers in this file do the same.
                    VdsAgent.onClick(this, v);
                    // Opens the goods detail page using the bean's vender id and product id.
                    Router.goToGoodsDetail(getData().getVenderId(), getData().getId());
                }
            });
        }
        // 如果含有换购标签，改动文字
        TextView tvTitle = (TextView) viewHolder.getView(R.id.tv_shopping_cart_recycle_item_product_title);
        // When hg equals 1, the title is built as a span: an inline label image, then a space and
        // the name. Any other value sets the plain name, which replaces a span left over from a
        // reused holder.
        if (getData().getHg() == 1) {
            SpanUtils.with(tvTitle).appendImage(R.mipmap.shop_product_label_huan_gou).append(" " + getData().getName()).create();
        } else {
            tvTitle.setText(getData().getName());
        }
        // Price comes from the product_price resource applied to danJia. The quantity text fills
        // product_quantity_times with the count; it is set even when the stepper is the view being
        // shown.
        viewHolder.setText(R.id.tv_shopping_cart_recycle_item_product_price,
                DoubleStringUtils.formatString(R.string.product_price,
                        getData().getDanJia()))
                .setText(R.id.tv_shopping_cart_recycle_item_product_quantity,
                        String.format(viewHolder.getContext().getString(R.string.product_quantity_times),
                                getData().getCount()));

        // Only the first checked promo entry is shown, and the loop stops at it. Its modify link
        // opens the promo choice dialog. If no entry is checked, the promo text and the modify
        // listener are not set in this pass.
        if (ObjectUtils.isNotEmpty(getData().getCxyhs())) {
            for (ProductBean.Cxyh cxyh : getData().getCxyhs()) {
                if (cxyh.isChecked()) {
                    viewHolder.setText(R.id.tv_shopping_cart_recycle_item_product_promo, cxyh.getName())
                            .setOnClickListener(R.id.tv_shopping_cart_recycle_item_product_promo_modify,
                                    new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            VdsAgent.onClick(this, v);
                                            showModifyPromoDialog(getData());
                                        }
                                    });
                    break;
                }
            }
        }

        // 选择框点击事件
        viewHolder.getView(R.id.scb_shopping_cart_recycle_item_product).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // In edit mode the bean's editChecked flag is flipped first, and the new value
                // chooses between the edit-select and edit-cancel calls. In normal mode the bean's
                // checked flag is not changed here; its current value only chooses between the
                // cancel and select calls.
                if (ShoppingCartActivity.isEdit) {
                    getData().setEditChecked(!getData().isEditChecked());
                    if (getData().isEditChecked()) {
                        repository.shoppingCartSelectProductEdit(getData().getVenderId(), getData().getId());
                    } else {
                        repository.shoppingCartSelectProductCancelEdit(getData().getVenderId(), getData().getId());
                    }
                } else {
                    if (getData().isChecked()) {
                        // 已选状态点击取消商品选择
                        repository.shoppingCartSelectProductCancel(getData().getVenderId(), getData().getId());
                    } else {
                        // 未选状态点击选择商品
                        repository.shoppingCartSelectProduct(getData().getVenderId(), getData().getId());
                    }
                }
            }
        });

        ((AddMinusView) (viewHolder.getView(R.id.amv_shopping_cart_recycle_item_product_quantity)))
                .setBuyNum(getData().getCount())
                .setOnNumClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        // Tapping the number itself opens the quantity dialog rather than editing
                        // in place.
                        showModifyQuantityDialog(getData());
                    }
                })
                .setOnNumListener(new AddMinusView.OnNumListener() {
                    @Override
                    public void onNowNum(int num) {
                        // Each plus or minus step sends the new count right away, together with
                        // the product's classific value.
                        repository.shoppingCartChangeQuantity(getData().getVenderId(), getData().getId(), num, getData().getClassific());
                    }
                });
    }

    /**
     * 单个商品删除
     */
    private void showDeleteDialog(ProductBean productBean) {
        // Confirmation dialog for deleting one product. The close icon, the cancel button and the
        // confirm button are all registered for clicks, and every one of them dismisses the
        // dialog.
        new Dialog.Builder(getActivity().getSupportFragmentManager())
                .setLayoutRes(R.layout.dialog_common)
                .setCancelableOutside(true)
                .setScreenWidthAspect(0.84f)
                .setDialogAnimationRes(R.style.dialogScaleAlphaAnimateStyle)
                .setOnBindViewListener(holder -> {
                    holder.setText(R.id.tv_dialog_title, "是否确认删除该商品")
                            .setVisibility(R.id.tv_dialog_content, View.GONE)
                            .setText(R.id.btn_dialog_cancel, "取消")
                            .setText(R.id.btn_dialog_confirm, "确认");
                })
                .addOnClickListener(R.id.iv_dialog_close, R.id.btn_dialog_cancel, R.id.btn_dialog_confirm)
                .setOnViewClickListener(new OnViewClickListener() {
                    @Override
                    public void onViewClick(BindViewHolder holder, View view, Dialog dialog) {
                        // Only the confirm button asks the repository to delete this vender id and
                        // product id pair; close and cancel just dismiss.
                        if (view.getId() == R.id.btn_dialog_confirm) {
                            repository.shoppingCartSelectProductDelete(productBean.getVenderId(), productBean.getId());
                        }
                        dialog.dismissAllowingStateLoss();
                    }
                }).create().show();
    }

    /**
     * 数量修改
     */
    private void showModifyQuantityDialog(ProductBean productBean) {
        // Quantity dialog whose stepper starts at the bean's current count.
        new Dialog.Builder(getActivity().getSupportFragmentManager())
                .setLayoutRes(R.layout.shop_shopping_cart_product_quantity_modify_dialog)
                .setCancelableOutside(true)
                .setScreenWidthAspect(0.84f)
                .setDialogAnimationRes(R.style.dialogScaleAlphaAnimateStyle)
                .setOnBindViewListener(holder -> {
                    holder.setText(R.id.tv_dialog_title, "修改数量")
                            .setText(R.id.btn_dialog_cancel, "取消")
                            .setText(R.id.btn_dialog_confirm, "确认");
                    ((AddMinusView) holder.getView(R.id.amv_dialog_shopping_cart_product_quantity)).setBuyNum(productBean.getCount());
                })
                .addOnClickListener(R.id.iv_dialog_close, R.id.btn_dialog_cancel, R.id.btn_dialog_confirm)
                .setOnViewClickListener(new OnViewClickListener() {
                    @Override
                    public void onViewClick(BindViewHolder holder, View view, Dialog dialog) {
                        AddMinusView addMinusView = (AddMinusView) holder.getView(R.id.amv_dialog_shopping_cart_product_quantity);
                        // Hides the soft keyboard from the stepper's edt_num field before any
                        // button is handled, so the keyboard does not stay open after the dialog
                        // closes.
                        KeyboardUtils.hideSoftInput(addMinusView.findViewById(R.id.edt_num));
                        if (view.getId() == R.id.btn_dialog_confirm) {
                            int buyNum = addMinusView.getBuyNum();
                            // Skips the request when the count did not change. For example, with a
                            // count of 3, confirming 3 sends nothing, while confirming 5 sends 5
                            // with the product's classific. The caller passes getData(), so
                            // productBean and getData() are the same bean here.
                            if (buyNum != getData().getCount()) {
                                repository.shoppingCartChangeQuantity(productBean.getVenderId(), productBean.getId(), buyNum, productBean.getClassific());
                            }
                        }
                        dialog.dismissAllowingStateLoss();
                    }
                }).create().show();
    }

    private void showModifyPromoDialog(ProductBean productBean) {
        // Bottom-sheet list dialog, full screen width and 380dp tall, with one row per promo entry
        // of the bean; only the close icon is registered as a view click, and it just dismisses.
        new ListDialog.Builder(getActivity().getSupportFragmentManager())
                .setListLayoutRes(R.layout.shop_bottom_recycle_dialog, 1)
                .setScreenWidthAspect(1f)
                .setGravity(Gravity.BOTTOM)
                .setDialogAnimationRes(R.style.dialogTranslateAnimateStyle)
                .setHeight(SizeUtils.dp2px(380f))
                .setOnBindViewListener(holder -> {
                    holder.setText(R.id.tv_dialog_title, "修改优惠");
                })
                .addOnClickListener(R.id.iv_dialog_close)
                .setOnViewClickListener(new OnViewClickListener() {
                    @Override
                    public void onViewClick(BindViewHolder holder, View view, Dialog dialog) {
                        dialog.dismissAllowingStateLoss();
                    }
                })
                .setAdapter(new BaseAdapter<ProductBean.Cxyh>(R.layout.shop_shopping_cart_product_promo_modify_dialog_recycle_item,
                        productBean.getCxyhs()) {
                    @Override
                    protected void onBind(BindViewHolder holder, int position, ProductBean.Cxyh data) {
                        ((SmoothCheckBox) holder.getView(R.id.scb_shopping_cart_product_promo_modify)).setChecked(data.isChecked());
                        holder.setText(R.id.tv_shopping_cart_product_promo_modify, data.getName())
                                .addOnItemChildClickListener(R.id.scb_shopping_cart_product_promo_modify);
                        // 最后一项与其他项使用不同的分隔样式
                        if (position == (productBean.getCxyhs().size() - 1)) {
                            holder.setGone(R.id.tv_shopping_cart_product_promo_spaces, true);
                            holder.setGone(R.id.tv_shopping_cart_product_promo_dividers, false);
                        } else {
                            holder.setGone(R.id.tv_shopping_cart_product_promo_spaces, false);
                            holder.setGone(R.id.tv_shopping_cart_product_promo_dividers, true);
                        }
                    }
                }
                )
                .setOnAdapterItemClickListener(new BaseAdapter.OnAdapterItemClickListener<ProductBean.Cxyh>() {
                    @Override
                    public void onItemClick(BindViewHolder holder, int position, ProductBean.Cxyh data, ListDialog dialog) {
                        // Tapping a row that is already checked does nothing. Otherwise every
                        // entry is unchecked, the tapped one is checked, the list is redrawn, the
                        // choice is sent, and the dialog closes. For example, with entries A
                        // (checked) and B, tapping B leaves only B checked and sends B's id.
                        if (!data.isChecked()) {
                            // 遍历改变
                            for (ProductBean.Cxyh cxyh : productBean.getCxyhs()) {
                                if (cxyh.isChecked()) {
                                    cxyh.setChecked(false);
                                }
                            }
                            data.setChecked(true);
                            // The cart row only shows the new promo name when it is bound again;
                            // this refresh redraws just the checkboxes inside the dialog.
                            dialog.getAdapter().notifyDataSetChanged();
                            // 直接提交服务器
                            repository.shoppingCartChangePromo(productBean.getVenderId(), productBean.getId(), data.getId());
                            dialog.dismiss();
                        }
                    }
                })
                .setOnAdapterItemChildClickListener(new BaseAdapter.OnAdapterItemChildClickListener<ProductBean.Cxyh>() {
                    @Override
                    public void onItemChildClick(BindViewHolder holder, View view, int position, ProductBean.Cxyh data, ListDialog dialog) {
                        // A tap on a row's checkbox arrives as a child click, so it repeats the
                        // row-click logic; otherwise tapping the box would not change the choice.
                        if (!data.isChecked()) {
                            // 遍历改变
                            for (ProductBean.Cxyh cxyh : productBean.getCxyhs()) {
                                if (cxyh.isChecked()) {
                                    cxyh.setChecked(false);
                                }
                            }
                            data.setChecked(true);
                            dialog.getAdapter().notifyDataSetChanged();
                            // 直接提交服务器
                            repository.shoppingCartChangePromo(productBean.getVenderId(), productBean.getId(), data.getId());
                            dialog.dismiss();
                        }
                    }
                })
                .create().show();
    }

}
