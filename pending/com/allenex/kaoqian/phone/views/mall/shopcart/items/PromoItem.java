/*
 * Renders one promotion row in the shopping-cart tree, nested under a VenderItem and holding one
 * ProductItem per product. Binding shows the promo's type mark, name and an action label picked
 * from the promo type and its fulfilled flag. Tapping that label opens CouDanActivity with the
 * vendor and promo ids, opens a gift chooser, or opens a coupon list, depending on the same type
 * and flag. The gift chooser edits the bound PromoBean in place (its choice list and each gift's
 * checked flag) and posts a ShopCartRefreshType event with code 10 on submit. Only types 1, 2, 4
 * and 5 are handled; any other type gets the default drawable, an empty label and no click action.
 */
package com.allenex.kaoqian.phone.views.mall.shopcart.items;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.allenex.core.utils.StringUtils;
import com.allenex.data.cartview.adpater.ViewHolder;
import com.allenex.data.cartview.base.BaseItem;
import com.allenex.data.cartview.factory.ItemFactory;
import com.allenex.data.cartview.view.TreeItemGroup;
import com.allenex.data.event.EventBusApp;
import com.allenex.data.model.mall.CouponBean;
import com.allenex.data.model.mall.GiftBean;
import com.allenex.data.model.mall.PromoBean;
import com.allenex.data.remote.utils.ImageUrlUtils;
import com.allenex.kaoqian.phone.R;
import com.allenex.kaoqian.phone.views.mall.shopcart.CouDanActivity;
import com.allenex.kaoqian.phone.widget.CustomBottomSheetDialog;
import com.allenex.kaoqian.phone.widget.GlideIUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PromoItem extends TreeItemGroup<PromoBean> {

    @Override
    public List<? extends BaseItem> initChildsList(PromoBean data) {
        // Each product of the promo becomes a ProductItem child with this item as its parent.
        return ItemFactory.createTreeItemList(data.getProducts(), ProductItem.class, this);
    }

    @Override
    public int initLayoutId() {
        return R.layout.mall_shop_cart_promo_item;
    }

    /**
     * Holds the most recent gift dialog so the submit listener can dismiss it; each showGiftDialog
     * call replaces it.
     */
    CustomBottomSheetDialog giftdialog;

    @Override
    public void onBindViewHolder(final ViewHolder holder) {
        // A promo whose id is "-1" is bound as a hidden row; both the item view and the inner
        // layout are set to GONE.
        if ("-1".equals(getData().getId())) {
            holder.itemView.setVisibility(View.GONE);
            holder.getView(R.id.mall_shop_cart_promo_item_ll).setVisibility(View.GONE);
        } else {
            // Both views are set back to VISIBLE here so a holder that was hidden for a "-1" promo
            // shows again when it is bound to another promo.
            holder.itemView.setVisibility(View.VISIBLE);
            holder.getView(R.id.mall_shop_cart_promo_item_ll).setVisibility(View.VISIBLE);
            holder.setText(R.id.mall_shop_cart_promo_item_mark_tv, getData().getTypeName());
            holder.setText(R.id.mall_shop_cart_promo_item_title_tv, getData().getName());

            holder.setBackgroundRes(R.id.mall_shop_cart_promo_item_mark_tv, getResId(getData().getType()));

            holder.setText(R.id.mall_shop_cart_promo_item_type_tv, getType(getData().getType()));

            // The listener reads getData() when tapped, so the action follows the promo's type and
            // fulfilled flag at click time.
            holder.setOnClickListener(R.id.mall_shop_cart_promo_item_type_tv, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setTypeAction(getData().getType(), holder.itemView.getContext());

                }
            });
        }

    }

    /**
     * Types 1, 2, 4 and 5 each map to their own drawable; any other type keeps the initial type-1
     * drawable.
     */
    private int getResId(int type) {
        int resId = R.drawable.mall_shop_cart_manjian_btn;
        switch (type) {
            case 1://满减
                resId = R.drawable.mall_shop_cart_manjian_btn;
                break;
            case 2://满赠
                resId = R.drawable.mall_shop_cart_mansong_btn;
                break;
            case 4://送券
                resId = R.drawable.mall_shop_cart_songquan_btn;
                break;
            case 5://买就送
                resId = R.drawable.mall_shop_cart_maisong_btn;
                break;
        }
        return resId;
    }

    /**
     * An unfulfilled promo of any handled type gets the same label that leads to CouDanActivity.
     * Once fulfilled, types 1 and 5 get an empty label, type 4 gets the coupon label, and type 2
     * gets one of two gift labels depending on whether getGifts() is non-null and non-empty. For
     * example, a fulfilled type-2 promo whose gift list is null shows the second gift label. Any
     * other type returns an empty string.
     */
    private String getType(int type) {
        String msg = "";
        switch (type) {
            case 1://满减
                if (getData().isFulfill()) {
                    msg = "";
                } else {
                    msg = "去凑单>";
                }
                break;
            case 2://满赠
                if (getData().isFulfill()) {
                    if (((PromoBean) getData()).getGifts() != null && ((PromoBean) getData()).getGifts().size() > 0) {
                        msg = "更换赠品>";
                    } else {
                        msg = "选择赠品>";
                    }
                } else {
                    msg = "去凑单>";
                }
                break;
            case 4://送券
                if (getData().isFulfill()) {
                    msg = "优惠券>";
                } else {
                    msg = "去凑单>";
                }
                break;
            case 5://买就送
                if (getData().isFulfill()) {
                    msg = "";
                } else {
                    msg = "去凑单>";
                }
                break;
        }
        return msg;
    }

    /**
     * Type 1 opens CouDanActivity whether or not it is fulfilled. Types 2 and 4 open
     * CouDanActivity until fulfilled, then open the gift chooser or the coupon list. Type 5 acts
     * only when unfulfilled.
     */
    private void setTypeAction(int type, Context context) {
        switch (type) {
            case 1://满减 去凑单
                ActionCouDan(context);
                break;
            case 2://满赠  去凑单 , 更换赠品， 选择赠品
                if(getData().isFulfill()){
                    showGiftDialog(context);
                }else{
                    ActionCouDan(context);
                }
                break;
            case 4://送券  去凑单
                if(getData().isFulfill()){
                    showBSDialog(((PromoBean) getData()).getCoupons(), context);
                }else{
                    ActionCouDan(context);
                }
                break;
            case 5://买就送  去凑单
                if(!getData().isFulfill()){
                    ActionCouDan(context);
                }
                break;
        }
    }

    /**
     * Passes the vendor id and promo id as the "vender_id" and "promo_id" extras.
     */
    private void ActionCouDan(Context context) {
        Intent intent = new Intent(context, CouDanActivity.class);
        intent.putExtra("vender_id", ((PromoBean) getData()).getVenderId());
        intent.putExtra("promo_id", ((PromoBean) getData()).getId());
        context.startActivity(intent);
    }

    /**
     * Rebuilds the selection before showing the dialog: the choice list is emptied, every gift in
     * getAllGifts() is unchecked, and then each already chosen gift is checked again and its id
     * added back.
     */
    private void showGiftDialog(final Context context) {
        ((PromoBean) getData()).getChoiseList().clear();
        if (((PromoBean) getData()).getAllGifts() != null) {
            for (GiftBean giftBeanAll : ((PromoBean) getData()).getAllGifts()) {
                giftBeanAll.setIschecked(false);
            }
        }
        if (((PromoBean) getData()).getGifts() != null && ((PromoBean) getData()).getGifts().size() > 0) {
            for (GiftBean giftBeanChoise : ((PromoBean) getData()).getGifts()) {
                // A null entry ends the loop, so chosen gifts after it are neither checked nor
                // added to the choice list.
                if (giftBeanChoise == null) {
                    break;
                }
                if (((PromoBean) getData()).getAllGifts() != null && ((PromoBean) getData()).getAllGifts().size() > 0) {
                    for (GiftBean giftBeanAll : ((PromoBean) getData()).getAllGifts()) {
                        // Gifts are matched by id using equals, so each chosen gift's id must be
                        // non-null. Only the first matching gift in the full list is checked.
                        if (giftBeanChoise.getId().equals(giftBeanAll.getId())) {
                            giftBeanAll.setIschecked(true);
                            break;
                        }
                    }
                }
                ((PromoBean) getData()).getChoiseList().add(giftBeanChoise.getId());
            }
        } else {
            if (((PromoBean) getData()).getAllGifts() != null && ((PromoBean) getData()).getAllGifts().size() > 0) {
                for (GiftBean giftBeanAll : ((PromoBean) getData()).getAllGifts()) {
                    giftBeanAll.setIschecked(false);
                }
            }

        }
        giftdialog = new CustomBottomSheetDialog(context);
        View view = LayoutInflater.from(context).inflate(R.layout.mall_shop_cart_coupon_dialog, null);
        final RecyclerView mRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        final TextView title_tv = (TextView) view.findViewById(R.id.title);
        final TextView submit_tv = (TextView) view.findViewById(R.id.mall_shop_cart_allgift_submit_tv);
        submit_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                giftdialog.dismiss();
                // The dialog is dismissed first. The event carries code 10 together with the live
                // choice list, the vendor id and the promo id.
                EventBus.getDefault().post(new EventBusApp.ShopCartRefreshType(10, ((PromoBean) getData()).getChoiseList(), getData().getVenderId(), getData().getId()));
            }
        });
        if (((PromoBean) getData()).getGifts() != null && ((PromoBean) getData()).getGifts().size() > 0) {
            // The title reads chosen/limit. For example, one chosen gift with getGiftNum() of 3
            // shows "1/3".
            title_tv.setText(((PromoBean) getData()).getGifts().size() + "/" + getData().getGiftNum());
        } else {
            title_tv.setText("0/" + getData().getGiftNum());
        }
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        // The adapter is backed by the same getAllGifts() list that the click handler indexes by
        // position, so positions line up.
        final MyAdapter adapter = new MyAdapter(((PromoBean) getData()).getAllGifts(), title_tv);
        mRecyclerView.setAdapter(adapter);
        adapter.bindToRecyclerView(mRecyclerView);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Tapping a chosen gift removes its id and flips its checked flag. Tapping an
                // unchosen gift adds it, but only while the choice count is below getGiftNum().
                // For example, with a limit of 2 and two gifts chosen, tapping a third shows the
                // toast and the title stays "2/2".
                GiftBean giftBean = ((PromoBean) getData()).getAllGifts().get(position);
                if (((PromoBean) getData()).getChoiseList().contains(giftBean.getId())) {
                    ((PromoBean) getData()).getChoiseList().remove(giftBean.getId());
                    giftBean.setIschecked(!giftBean.ischecked());
                } else {
                    if (((PromoBean) getData()).getChoiseList().size() >= getData().getGiftNum()) {
                        Toast.makeText(context, "您已达到最多领取数量", Toast.LENGTH_SHORT).show();
                    } else {
                        giftBean.setIschecked(giftBean.ischecked() ? false : true);
                        ((PromoBean) getData()).getChoiseList().add(giftBean.getId());
                    }

                }
                title_tv.setText(((PromoBean) getData()).getChoiseList().size() + "/" + getData().getGiftNum());
                // Redraws every row so each checkbox image matches its gift's updated checked
                // flag.
                adapter.notifyDataSetChanged();
            }
        });
        giftdialog.setContentView(view);
        giftdialog.show();
    }


    /**
     * Binds each gift to a horizontal card showing its image, name, formatted price and a checkbox
     * image.
     */
    class MyAdapter extends BaseQuickAdapter<GiftBean, BaseViewHolder> {

        TextView title_tv;

        public MyAdapter(List<GiftBean> data, TextView title_tv) {
            super(R.layout.mall_shop_cart_allgift_item, data);
            this.title_tv = title_tv;
        }

        @Override
        protected void convert(BaseViewHolder helper, GiftBean item) {
            ImageView product_iv = helper.getView(R.id.product_iv);
            ImageView checked_iv = helper.getView(R.id.checked_iv);
            TextView course_title_tv = helper.getView(R.id.course_title_tv);
            TextView price_tv = helper.getView(R.id.price_tv);

            GlideIUtils.mallImageLoad(product_iv.getContext(), ImageUrlUtils.checkUrl(item.getImgUrl()), product_iv);
            course_title_tv.setText(item.getName());
            price_tv.setText("￥" + StringUtils.formatPrice(item.getPrice()));

            // The checkbox image comes only from the gift's checked flag, which the chooser's
            // click handler keeps in step with the choice list.
            if (item.ischecked()) {
                checked_iv.setImageResource(R.mipmap.smallcheckbox_list_sel);
            } else {
                checked_iv.setImageResource(R.mipmap.smallcheckbox_pic_nar);
            }
        }
    }


    /**
     * Shows the given coupons in a vertical list inside a bottom sheet titled with the coupon
     * label.
     */
    private void showBSDialog(List<CouponBean> mList, Context context) {
        CustomBottomSheetDialog dialog = new CustomBottomSheetDialog(context);
        View view = LayoutInflater.from(context).inflate(R.layout.mall_detail_diaglog, null);
        TextView title_tv = (TextView) view.findViewById(R.id.title);
        title_tv.setText("优惠券");
        RecyclerView mRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        CouponAdapter adapter = new CouponAdapter(mList);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.addItemDecoration(new CouponDecoration());
        dialog.setContentView(view);
        dialog.show();
    }

    static class CouponAdapter extends BaseQuickAdapter<CouponBean, BaseViewHolder> {

        public CouponAdapter(List<CouponBean> data) {
            super(R.layout.mall_shop_cart_coupon_list_item, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, CouponBean item) {
            // Each row shows the coupon's name and its title, converted to text by string
            // concatenation.
            helper.setText(R.id.mall_coupon_couponName, item.getName())
                    .setText(R.id.mall_coupon_value, item.getTitle() + "");
        }
    }

    static class CouponDecoration extends RecyclerView.ItemDecoration {

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            // Offsets are picked by adapter position.
            int position = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewAdapterPosition();
            int itmeCount = parent.getAdapter().getItemCount();
            // first and last items get a larger outer vertical offset
            if (position == 0) {
                // The first row gets a 30 px top offset and the last row a 30 px bottom offset;
                // every other side is 25 px right and 25 px bottom. For a single coupon, position
                // 0 takes the first branch and gets top 30, bottom 25.
                outRect.set(0, 30, 25, 25);
            } else if (position == itmeCount - 1) {
                outRect.set(0, 0, 25, 30);
            } else {
                outRect.set(0, 0, 25, 25);
            }
        }
    }

    /**
     * Both expand-related checks the tree base class asks about return true for this group.
     */
    @Override
    public boolean isCanChangeExpand() {
        return true;
    }

    @Override
    public boolean canExpandOrCollapse() {
        return true;
    }
}
