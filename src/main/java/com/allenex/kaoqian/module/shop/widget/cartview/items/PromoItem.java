/*
 * Renders one promotion row in the shopping-cart tree, with one ProductItem child per product of
 * the promotion. Binding either shrinks the row to nothing (id -1) or shows the promo type name,
 * the title and an action button. The button's label (getTypeStr) and its action (setTypeAction)
 * both depend on the promo type and on isFulfill. The gift dialog, checkGiftSelectNumber and the
 * confirm handler all read and change the same choise list and gift check flags on the PromoBean.
 * setActivity must run before binding, because the repository used on confirm is built there.
 */
package com.allenex.kaoqian.module.shop.widget.cartview.items;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.allenex.kaoqian.module.shop.CouDanActivity;
import com.allenex.kaoqian.module.shop.HuanGouActivity;
import com.allenex.kaoqian.module.shop.R;
import com.allenex.kaoqian.module.shop.ShoppingCartActivity;
import com.allenex.kaoqian.module.shop.ShoppingCartRepository;
import com.allenex.kaoqian.module.shop.bean.CouponBean;
import com.allenex.kaoqian.module.shop.bean.GiftBean;
import com.allenex.kaoqian.module.shop.bean.PromoBean;
import com.allenex.kaoqian.module.shop.util.ImageUrlUtils;
import com.allenex.kaoqian.module.shop.widget.cartview.adpater.ViewHolder;
import com.allenex.kaoqian.module.shop.widget.cartview.base.BaseItem;
import com.allenex.kaoqian.module.shop.widget.cartview.factory.ItemFactory;
import com.allenex.kaoqian.module.shop.widget.cartview.view.TreeItemGroup;
import com.allenex.lib.base.imageloader.ILFactory;
import com.allenex.lib.base.utils.DoubleStringUtils;
import com.allenex.lib.base.utils.ObjectUtils;
import com.allenex.lib.base.utils.SizeUtils;
import com.allenex.lib.base.utils.ToastUtils;
import com.allenex.lib.view.dialog.Dialog;
import com.allenex.lib.view.dialog.ListDialog;
import com.allenex.lib.view.dialog.base.BaseAdapter;
import com.allenex.lib.view.dialog.base.BindViewHolder;
import com.allenex.lib.view.dialog.listener.OnViewClickListener;
import com.growingio.android.sdk.autoburry.VdsAgent;

import java.util.Iterator;
import java.util.List;

public class PromoItem extends TreeItemGroup<PromoBean> {
    /**
     * Null until setActivity runs; the gift dialog's confirm handler calls it.
     */
    private ShoppingCartRepository repository;

    @Override
    public List<? extends BaseItem> initChildsList(PromoBean bean) {
        // Each product becomes a ProductItem whose parent is this item and which shares this
        // item's activity.
        return ItemFactory.createTreeItemList(bean.getProducts(), ProductItem.class, this, getActivity());
    }

    @Override
    public int initLayoutId() {
        return R.layout.shop_shopping_cart_promo_recycle_item;
    }

    @Override
    public boolean canExpandOrCollapse() {
        return true;
    }

    @Override
    public boolean isCanChangeExpand() {

        return true;
    }

    @Override
    public void setActivity(AppCompatActivity activity) {
        super.setActivity(activity);
        // Built after super.setActivity so that getActivity() already returns the new activity;
        // each call replaces the previous repository.
        repository = new ShoppingCartRepository(getActivity());
    }

    @Override
    public void onBindViewHolder(ViewHolder holder) {
        // A promo with id -1 gets a 0x0 root view, so its row takes no space in the list.
        if (-1 == getData().getId()) {
            View item = holder.getView(R.id.cl_shopping_cart_recycle_item_promo);
            ViewGroup.LayoutParams layoutParams = item.getLayoutParams();
            if (layoutParams == null) {
                layoutParams = new ViewGroup.LayoutParams(0, 0);
            }
            layoutParams.height = 0;
            layoutParams.width = 0;
            item.setLayoutParams(layoutParams);
        } else {

            String typeStr = getTypeStr(getData().getType());
            // The button shows only when there is a label and the cart is not in edit mode
            // (ShoppingCartActivity.isEdit, a static flag shared with other items); for example, a
            // fulfilled type-1 promo gets "" and the button is hidden.
            if (!TextUtils.isEmpty(typeStr) && !ShoppingCartActivity.isEdit) {
                holder.setText(R.id.tv_shopping_cart_recycle_item_promo_go, typeStr).setVisibility(R.id.tv_shopping_cart_recycle_item_promo_go, View.VISIBLE);
            } else {
                holder.setVisibility(R.id.tv_shopping_cart_recycle_item_promo_go, View.GONE);
            }
            // The click handler reads the type through getData() when it is clicked, not when the
            // row is bound.
            holder.setVisibility(R.id.cl_shopping_cart_recycle_item_promo, View.VISIBLE).setText(R.id.tv_shopping_cart_recycle_item_promo_icon, getData().getTypeName()).setVisibility(R.id.tv_shopping_cart_recycle_item_promo_icon, View.VISIBLE).setText(R.id.tv_shopping_cart_recycle_item_promo_title, getData().getName()).setOnClickListener(R.id.tv_shopping_cart_recycle_item_promo_go, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    setTypeAction(getData().getType(), holder.getContext());
                }
            });

            // Size is set back explicitly because this same view may have been shrunk to 0x0 by
            // the id -1 branch on an earlier bind.
            View item = holder.getView(R.id.cl_shopping_cart_recycle_item_promo);
            ViewGroup.LayoutParams layoutParams = item.getLayoutParams();
            if (layoutParams == null) {
                layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            item.setLayoutParams(layoutParams);
        }

    }

    /**
     * 按钮的文本
     */
    private String getTypeStr(int type) {
        // An empty string means no button, and any type other than 1, 2, 4, 5 or 8 gets one.
        // Unfulfilled types 1, 2, 4 and 5 get "去凑单". For fulfilled promos: type 2 shows "更换赠品" if
        // getGifts() is non-empty, otherwise "选择赠品"; type 4 shows "优惠券"; types 1 and 5 show
        // nothing. Type 8 always shows "去换购".
        String buttonText = "";
        if (type == 1) {
            buttonText = getData().isFulfill() ? "" : "去凑单";
        } else if (type == 2) {
            if (getData().isFulfill()) {
                buttonText = ObjectUtils.isNotEmpty(getData().getGifts()) ? "更换赠品" : "选择赠品";
            } else {
                buttonText = "去凑单";
            }
        } else if (type == 4) {
            buttonText = getData().isFulfill() ? "优惠券" : "去凑单";
        } else if (type == 5) {
            buttonText = getData().isFulfill() ? "" : "去凑单";
        } else if (type == 8) {
            buttonText = "去换购";
        }
        return buttonText;
    }

    /**
     * 按钮所执行的事情
     */
    private void setTypeAction(int type, Context context) {
        // Follows the same cases as getTypeStr. An unfulfilled type 1, 2, 4 or 5 opens
        // CouDanActivity with the vender id and promo id. A fulfilled type 2 opens the gift
        // dialog, a fulfilled type 4 opens the coupon dialog, and a fulfilled type 5 does nothing.
        // Type 8 always opens HuanGouActivity.
        if (type == 1) {
            CouDanActivity.start(context, getData().getVenderId(), getData().getId());
        } else if (type == 2) {
            if (getData().isFulfill()) {
                showGiftDialog(getData());
            } else {
                CouDanActivity.start(context, getData().getVenderId(), getData().getId());
            }
        } else if (type == 4) {
            if (getData().isFulfill()) {
                showCouponDialog(getData().getCoupons());
            } else {
                CouDanActivity.start(context, getData().getVenderId(), getData().getId());
            }
        } else if (type == 5) {
            if (!getData().isFulfill()) {
                CouDanActivity.start(context, getData().getVenderId(), getData().getId());
            }
        } else if (type == 8) {
            HuanGouActivity.start(context, getData().getVenderId(), getData().getId());
        }
    }

    /**
     * Rebuilds the selection from getGifts() before showing the dialog. The choise list is cleared
     * and every gift in getAllGifts() is unchecked. Then each gift in getGifts() checks the entry
     * with the same id and adds its id to the list. Example: gifts [7], all gifts [5, 7, 9] gives
     * 7 checked and a choise list of ["7"].
     */
    private void showGiftDialog(PromoBean promoBean) {
        getData().getChoiseList().clear();
        if (ObjectUtils.isNotEmpty(getData().getAllGifts())) {
            for (GiftBean allGift : getData().getAllGifts()) {
                allGift.setIschecked(false);
            }
        }
        if (ObjectUtils.isNotEmpty(getData().getGifts())) {
            for (GiftBean gift : getData().getGifts()) {
                if (gift == null) {
                    break;
                }
                if (ObjectUtils.isNotEmpty(getData().getAllGifts())) {
                    for (GiftBean allGift : getData().getAllGifts()) {
                        if (gift.getId() == allGift.getId()) {
                            allGift.setIschecked(true);
                            break;
                        }
                    }
                }

                getData().getChoiseList().add(String.valueOf(gift.getId()));
            }
        } else {
            if (ObjectUtils.isNotEmpty(getData().getAllGifts())) {
                for (GiftBean allGift : getData().getAllGifts()) {
                    allGift.setIschecked(false);
                }
            }
        }

        // A bottom sheet 276dp high at full screen width. Its title counts getGifts() against
        // getGiftNum(), for example "1/2", or "0/2" when there are no gifts.
        new ListDialog.Builder(getActivity().getSupportFragmentManager())
                .setListLayoutRes(R.layout.shop_shopping_cart_product_choose_gift_dialog, 0)         //设置dialog布局文件
                .setScreenWidthAspect(1.0f)                                      //屏幕宽高比，0.0-1.0
                .setGravity(Gravity.BOTTOM)                                      //弹窗方向
                .setDialogAnimationRes(R.style.dialogTranslateAnimateStyle)      //设置动画
                .setHeight(SizeUtils.dp2px(276))
                .setOnBindViewListener(holder -> holder.setText(R.id.tv_dialog_shopping_cart_product_choose_gift_title, ObjectUtils.isNotEmpty(getData().getGifts()) ? (getData().getGifts().size() + "/" + getData().getGiftNum()) : ("0/" + getData().getGiftNum())))
                .addOnClickListener(R.id.iv_dialog_close, R.id.tv_dialog_shopping_cart_product_choose_gift_confirm)                //设置监听事件
                .setOnViewClickListener(new OnViewClickListener() {
                    // Fires only for the close icon and the confirm button registered above. Only
                    // confirm sends the selection, and both close the dialog.
                    @Override
                    public void onViewClick(BindViewHolder viewHolder, View v, Dialog dialog) {
                        //监听控件id，处理事件
                        if (v.getId() == R.id.tv_dialog_shopping_cart_product_choose_gift_confirm) {

                            // Ids are joined with commas and the trailing comma is removed, so
                            // ["5","9"] becomes "5,9". An empty selection calls the clean request
                            // instead of the select request.
                            String ids = "";
                            if (ObjectUtils.isNotEmpty(promoBean.getChoiseList())) {
                                StringBuilder sb = new StringBuilder();
                                for (String s : promoBean.getChoiseList()) {
                                    sb.append(s + ",");
                                }
                                ids = sb.deleteCharAt(sb.length() - 1).toString();
                            }
                            if (TextUtils.isEmpty(ids)) {
                                repository.shoppingCartSelectGiftClean(promoBean.getVenderId(), promoBean.getId());
                            } else {
                                repository.shoppingCartSelectGift(promoBean.getVenderId(), ids, promoBean.getId());
                            }

                        }
                        dialog.dismissAllowingStateLoss();
                    }
                })
                .setAdapter(new BaseAdapter<GiftBean>(R.layout.shop_shopping_cart_product_choose_gift_dialog_recycle_item, getData().getAllGifts()) {
                    // Each row shows the gift image with 6dp rounded corners, the name and the
                    // price formatted with product_price. The checkbox icon follows ischecked, so
                    // changes only appear after the adapter is notified.
                    @Override
                    protected void onBind(BindViewHolder holder, int position, GiftBean bean) {
                        ImageView imageView = holder.getView(R.id.iv_shopping_cart_product_choose_gift);
                        ILFactory.getLoader().loadCorner(
                                imageView,
                                ImageUrlUtils.checkImgUrl(bean.getImgUrl()),
                                SizeUtils.dp2px(6),
                                null);
                        holder.setText(R.id.tv_shopping_cart_product_choose_gift_title, bean.getName())
                                .setText(R.id.tv_shopping_cart_product_choose_gift_price, DoubleStringUtils.formatString(R.string.product_price, bean.getPrice()))
                                .setImageResource(R.id.iv_shopping_cart_product_choose_gift_check, bean.ischecked() ? R.mipmap.shop_checkbox_checked : R.mipmap.shop_checkbox_normal);
                    }
                })//设置适配器
                .setOnAdapterItemClickListener(new BaseAdapter.OnAdapterItemClickListener<GiftBean>() {
                    // Toggles the tapped gift, then sets the title to the live choise list size
                    // over getGiftNum(). It then refreshes every row so the checkbox icons match
                    // the new flags.
                    @Override
                    public void onItemClick(BindViewHolder holder, int position, GiftBean bean, ListDialog dialog) {
                        checkGiftSelectNumber(bean);
                        ((TextView) dialog.getView().findViewById(R.id.tv_dialog_shopping_cart_product_choose_gift_title)).setText(getData().getChoiseList().size() + "/" + getData().getGiftNum());
                        dialog.getAdapter().notifyDataSetChanged();
                    }
                })
                .create()
                .show();
    }


    /**
     * Ids are compared as strings through String.valueOf. Tapping a chosen gift removes it. An
     * unchosen gift is added only while the list is below getGiftNum(); for example, with a limit
     * of 2 and ["5","7"] chosen, tapping 9 shows the toast and changes nothing.
     */
    private void checkGiftSelectNumber(GiftBean gift) {
        if (getData().getChoiseList().contains(String.valueOf(gift.getId()))) {
            getData().getChoiseList().remove(String.valueOf(gift.getId()));
            // Flips rather than clears the flag. This relies on the flag matching list membership,
            // which showGiftDialog sets up.
            gift.setIschecked(!gift.ischecked());
        } else {

            if (getData().getChoiseList().size() >= getData().getGiftNum()) {
                ToastUtils.showToast("您已达到最多领取数量");
            } else {
                gift.setIschecked(!gift.ischecked());
                getData().getChoiseList().add(String.valueOf(gift.getId()));
            }
        }
    }


    /**
     * A read-only bottom sheet with a fixed title, listing each coupon's name and title. There is
     * no item click listener, so rows only display data.
     */
    private void showCouponDialog(List<CouponBean> coupons) {
        new ListDialog.Builder(getActivity().getSupportFragmentManager())
                .setListLayoutRes(R.layout.shop_bottom_recycle_dialog, 1)         //设置dialog布局文件
                .setScreenWidthAspect(1.0f)                                      //屏幕宽高比，0.0-1.0
                .setGravity(Gravity.BOTTOM)                                      //弹窗方向
                .setDialogAnimationRes(R.style.dialogTranslateAnimateStyle)      //设置动画
                .setHeight(SizeUtils.dp2px(276))
                .setOnBindViewListener(holder -> holder.setText(R.id.tv_dialog_title, "优惠券"))
                .addOnClickListener(R.id.iv_dialog_close)                //设置监听事件
                .setOnViewClickListener(new OnViewClickListener() {
                    @Override
                    public void onViewClick(BindViewHolder viewHolder, View v, Dialog dialog) {
                        // Only the close icon is registered, so every handled click closes the
                        // sheet.
                        dialog.dismissAllowingStateLoss();
                    }
                })
                .setAdapter(new BaseAdapter<CouponBean>(R.layout.shop_shopping_cart_product_promo_coupon_dialog_recycle_item, coupons) {
                    @Override
                    protected void onBind(BindViewHolder holder, int position, CouponBean bean) {
                        holder.setText(R.id.tv_shopping_cart_product_promo_coupon_dialog_recycle_item_name, bean.getName())

                                .setText(R.id.tv_shopping_cart_product_promo_coupon_dialog_recycle_item_value, "" + bean.getTitle());

                    }
                })//设置适配器
                .create()
                .show();
    }

}
