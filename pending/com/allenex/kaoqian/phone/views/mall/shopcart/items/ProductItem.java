/*
 * Renders one product row of the shopping-cart tree list and turns taps on it into cart refresh
 * events on the default EventBus, each carrying a number code plus the vendor id and product id.
 * onBindViewHolder draws gift rows as read-only. Other rows get a checkbox, a quantity stepper, a
 * promotion bar and click handlers, and the checkbox image follows either editChecked or checked
 * depending on the static CartActivity.isEdit flag. A long press opens a delete confirmation,
 * tapping the count opens a quantity dialog, and the promotion modify link opens a bottom sheet;
 * the two dialog fields hold the last dialog of each kind so its buttons can close it. Apart from
 * editChecked in edit mode and the promotion checked flags, the row never changes its own bean;
 * counts, selection and deletion only go out as events.
 */
package com.allenex.kaoqian.phone.views.mall.shopcart.items;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.allenex.core.utils.DensityUtils;
import com.allenex.core.utils.StringUtils;
import com.allenex.core.utils.ToastBarUtils;
import com.allenex.data.cartview.adpater.ViewHolder;
import com.allenex.data.cartview.view.TreeItem;
import com.allenex.data.event.EventBusApp;
import com.allenex.data.model.mall.ProductBean;
import com.allenex.data.remote.utils.ImageUrlUtils;
import com.allenex.kaoqian.phone.R;
import com.allenex.kaoqian.phone.views.mall.detail.MallDetailActivity;
import com.allenex.kaoqian.phone.views.mall.shopcart.CartActivity;
import com.allenex.kaoqian.phone.widget.CustomBottomSheetDialog;
import com.allenex.kaoqian.phone.widget.DashlineItemDivider;
import com.allenex.kaoqian.phone.widget.DialogManager;
import com.allenex.kaoqian.phone.widget.GlideIUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Every handler calls getData() when it fires rather than capturing the bean at bind time, so a
 * click acts on whatever the bean holds at that moment.
 */
public class ProductItem extends TreeItem<ProductBean> {
    /**
     * Assigned only at the end of showChangeNumDialog. The dialog's confirm and cancel buttons
     * read this field when clicked, so opening a second quantity dialog makes both sets of buttons
     * close the newer one.
     */
    Dialog change_num_dialog = null;
    /**
     * Replaced by a new bottom sheet on each showBSDialog call; the promotion click handler
     * dismisses whatever this field holds at click time.
     */
    CustomBottomSheetDialog dialog = null;

    @Override
    public int initLayoutId() {
        return R.layout.mall_shop_cart_product_item;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder) {
        // Fetched before the branch because both branches resize the picture before the shared
        // tail loads the image into it.
        ImageView iv = (ImageView) holder.getView(R.id.mall_shop_cart_item_pic_iv);
        // Gift rows hide the stepper, the checkbox and both promotion bars, and their click
        // listeners are cleared in case the view was last bound to a normal row that opened detail
        // or delete.
        if (getData().isGift()) {
            holder.getView(R.id.mall_shop_cart_item_modifynum_ll).setVisibility(View.INVISIBLE);
            holder.getView(R.id.mall_shop_cart_item_select_iv).setVisibility(View.INVISIBLE);
            holder.getView(R.id.mall_shop_cart_item_activity_ll).setVisibility(View.GONE);
            holder.getView(R.id.mall_shop_cart_item_activity_top_ll).setVisibility(View.GONE);
            holder.getView(R.id.mall_shop_cart_item_gift_ll).setVisibility(View.VISIBLE);
            holder.itemView.setOnClickListener(null);
            holder.itemView.setOnLongClickListener(null);
            // One 80x60 dp params object is applied to both the picture and the gift overlay so
            // the overlay covers the picture exactly.
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(DensityUtils.dip2px(holder.itemView.getContext(), 80), DensityUtils.dip2px(holder.itemView.getContext(), 60));
            iv.setLayoutParams(layoutParams);
            holder.getView(R.id.mall_shop_cart_item_gift_ll).setLayoutParams(layoutParams);
            holder.getView(R.id.mall_shop_cart_item_totalnum_tv).setVisibility(View.VISIBLE);
        } else {
            // Normal rows use a larger 105x79 dp picture and hide the gift overlay that a previous
            // gift binding may have shown.
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(DensityUtils.dip2px(holder.itemView.getContext(), 105), DensityUtils.dip2px(holder.itemView.getContext(), 79));
            iv.setLayoutParams(layoutParams);
            holder.getView(R.id.mall_shop_cart_item_gift_ll).setVisibility(View.GONE);
            holder.getView(R.id.mall_shop_cart_item_select_iv).setVisibility(View.VISIBLE);
            //分类为2时只显示件数，不显示编辑组件
            if (getData().getClassific() == 2) {
                holder.getView(R.id.mall_shop_cart_item_totalnum_tv).setVisibility(View.VISIBLE);
                holder.getView(R.id.mall_shop_cart_item_modifynum_ll).setVisibility(View.INVISIBLE);
            }else{
                holder.getView(R.id.mall_shop_cart_item_totalnum_tv).setVisibility(View.INVISIBLE);
                holder.getView(R.id.mall_shop_cart_item_modifynum_ll).setVisibility(View.VISIBLE);
            }
            // The two selection flags are kept apart, so ticking rows for editing never disturbs
            // which rows are ticked for checkout, and the reverse also holds.
            if (CartActivity.isEdit) {
                if(getData().isEditChecked()){
                    holder.setImageDrawable(R.id.mall_shop_cart_item_select_iv,holder.itemView.getContext().getResources().getDrawable(R.mipmap.smallcheckbox_list_sel));
                }else{
                    holder.setImageDrawable(R.id.mall_shop_cart_item_select_iv,holder.itemView.getContext().getResources().getDrawable(R.mipmap.smallcheckbox_list_nar));
                }
            } else {
                if(getData().isChecked()){
                    holder.setImageDrawable(R.id.mall_shop_cart_item_select_iv,holder.itemView.getContext().getResources().getDrawable(R.mipmap.smallcheckbox_list_sel));
                }else{
                    holder.setImageDrawable(R.id.mall_shop_cart_item_select_iv,holder.itemView.getContext().getResources().getDrawable(R.mipmap.smallcheckbox_list_nar));
                }
            }
            // Both promotion bars are driven by the single isHasCxyh flag; the bar's text and link
            // are filled in further down.
            if (getData().isHasCxyh()) {
                holder.getView(R.id.mall_shop_cart_item_activity_ll).setVisibility(View.VISIBLE);
                holder.getView(R.id.mall_shop_cart_item_activity_top_ll).setVisibility(View.VISIBLE);
            } else {
                holder.getView(R.id.mall_shop_cart_item_activity_ll).setVisibility(View.GONE);
                holder.getView(R.id.mall_shop_cart_item_activity_top_ll).setVisibility(View.GONE);
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens product detail with the vendor id, the product id and a tag naming the
                    // cart as the source screen.
                    MallDetailActivity.startMallDetailActivity(holder.itemView.getContext(),getData().getVenderId(),getData().getId(),"mall_detail_type_shop_cart");
                }
            });
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    showDelDialog(getData(),holder.itemView.getContext());
                    // Returning true consumes the long press, so the ordinary click that would
                    // open product detail does not also fire.
                    return true;
                }
            });
        }
        // Shared by gift and normal rows. The count is written twice, as "×3" in the total field
        // and "3" in the stepper field, and the branches above decide which of the two is visible.
        holder.setText(R.id.mall_shop_cart_item_title_tv, getData().getName());
        holder.setText(R.id.mall_shop_cart_item_price_tv, "¥" + StringUtils.formatPrice(getData().getDanJia()));
        holder.setText(R.id.mall_shop_cart_item_totalnum_tv, "×" + getData().getCount());
        holder.setText(R.id.mall_shop_cart_item_num_tv, getData().getCount() + "");
        GlideIUtils.mallImageLoad(iv.getContext(), ImageUrlUtils.checkUrl(getData().getImgUrl()), iv);
        // The promotion bar shows the name of the checked promotion and wires its modify link. If
        // more than one entry is checked, the last one in list order ends up shown.
        if (getData().getCxyhs() != null && getData().getCxyhs().size() > 0) {
            for (ProductBean.Cxyh cxyh : getData().getCxyhs()) {
                if (cxyh.isChecked()) {
                    holder.setText(R.id.mall_shop_cart_item_activity_title_tv, cxyh.getName());
                    //进入修改优惠信息
                    holder.getView(R.id.mall_shop_cart_item_activity_modify_tv).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showBSDialog(getData(),holder.itemView.getContext());
                        }
                    });
                }
            }
        }
        // In edit mode this flips editChecked here and then posts 6 when the row is now ticked or
        // 7 when it is now cleared. Otherwise checked is not changed here: it posts 7 when the row
        // is currently checked and 6 when it is not. For example, a checked row in normal mode
        // posts 7 and keeps checked true.
        holder.getView(R.id.mall_shop_cart_item_select_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CartActivity.isEdit) {
                    getData().setEditChecked(!getData().isEditChecked());
                    if(!getData().isEditChecked()){
                        EventBus.getDefault().post(new EventBusApp.ShopCartRefreshType(7, getData().getVenderId(), getData().getId()));
                    }else{
                        EventBus.getDefault().post(new EventBusApp.ShopCartRefreshType(6, getData().getVenderId(), getData().getId()));
                    }
                } else {
                    if(getData().isChecked()){
                        EventBus.getDefault().post(new EventBusApp.ShopCartRefreshType(7, getData().getVenderId(), getData().getId()));
                    }else{
                        EventBus.getDefault().post(new EventBusApp.ShopCartRefreshType(6, getData().getVenderId(), getData().getId()));
                    }
                }
            }
        });
        holder.getView(R.id.mall_shop_cart_item_num_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the number opens the quantity dialog instead of editing the row in
                // place.
                showChangeNumDialog(getData(), holder.itemView.getContext());
            }
        });
        // Keeps the stepper inside 1 to 99: a count of 1 or less disables minus, 99 or more
        // disables add, and anything between enables both. For example, 1 gives minus off, 50
        // gives both on and 99 gives add off.
        if (getData().getCount() <= 1) {
            holder.getView(R.id.mall_shop_cart_item_minus_iv).setEnabled(false);
            holder.getView(R.id.mall_shop_cart_item_add_iv).setEnabled(true);
        } else if (getData().getCount() > 1 && getData().getCount() >= 99) {
            holder.getView(R.id.mall_shop_cart_item_minus_iv).setEnabled(true);
            holder.getView(R.id.mall_shop_cart_item_add_iv).setEnabled(false);
        } else {
            holder.getView(R.id.mall_shop_cart_item_minus_iv).setEnabled(true);
            holder.getView(R.id.mall_shop_cart_item_add_iv).setEnabled(true);
        }
        holder.getView(R.id.mall_shop_cart_item_minus_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Posts code 9 with the requested new count and the class number as a string; the
                // shown number changes only when the row is bound again. A count of 5 posts 4, and
                // at 1 the disabled button sends nothing.
                EventBus.getDefault().post(new EventBusApp.ShopCartRefreshType(9, getData().getVenderId(), getData().getId(), Integer.valueOf(getData().getCount() - 1), getData().getClassific() + ""));
            }
        });
        holder.getView(R.id.mall_shop_cart_item_add_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same as minus with count plus one, so 98 posts 99; at 99 the button is disabled.
                EventBus.getDefault().post(new EventBusApp.ShopCartRefreshType(9, getData().getVenderId(), getData().getId(), Integer.valueOf(getData().getCount() + 1), getData().getClassific() + ""));
            }
        });
    }

    private void showDelDialog(final ProductBean productBean,Context context) {
        // Confirm posts code 12 with the vendor and product ids; cancel does nothing and just lets
        // the dialog close.
        DialogManager.showConfirmWithCancelDialog(context, new DialogManager.ConfirmWithCancelDialogListener() {
            @Override
            public void confirm() {
                EventBus.getDefault().post(new EventBusApp.ShopCartRefreshType(12, productBean.getVenderId(), productBean.getId()));
            }

            @Override
            public void cancel() {
            }
        }, "是否确认删除该商品？", 0, "确认", "取消");
    }

    // 更改数量dialog
    private void showChangeNumDialog(final ProductBean productBean, final Context context) {
        // Inflated with no parent because the view becomes the dialog's content.
        ViewGroup view = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.mall_shop_cart_change_num, null);
        final ImageView mall_shop_cart_item_minus_iv = (ImageView) view.findViewById(R.id.mall_shop_cart_item_minus_iv);
        final ImageView mall_shop_cart_item_add_iv = (ImageView) view.findViewById(R.id.mall_shop_cart_item_add_iv);
        final EditText mall_shop_cart_item_num_et = (EditText) view.findViewById(R.id.mall_shop_cart_item_num_et);
        TextView cancel_btn = (TextView) view.findViewById(R.id.text_dailog_cancel_tv);
        TextView sure_btn = (TextView) view.findViewById(R.id.text_dailog_confirm_tv);
        mall_shop_cart_item_num_et.setText(productBean.getCount() + "");
        // A one-element array so the anonymous listeners can change the working count. It starts
        // at the bean's count and is moved by the steppers and the text watcher, but the confirm
        // button reads the text field, not this value.
        final int[] num = {productBean.getCount()};
        // Initial button state uses the same 1 and 99 limits as the row's stepper.
        if (getData().getCount() <= 1) {
            mall_shop_cart_item_minus_iv.setEnabled(false);
            mall_shop_cart_item_add_iv.setEnabled(true);
        } else if (getData().getCount() > 1 && getData().getCount() >= 99) {
            mall_shop_cart_item_minus_iv.setEnabled(true);
            mall_shop_cart_item_add_iv.setEnabled(false);
        } else {
            mall_shop_cart_item_minus_iv.setEnabled(true);
            mall_shop_cart_item_add_iv.setEnabled(true);
        }
        mall_shop_cart_item_minus_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The count never drops below 1; at 1 the text is still rewritten with 1 and minus
                // is disabled.
                if (num[0] > 1) {
                    num[0]--;
                }
                mall_shop_cart_item_num_et.setText(num[0] + "");
                if (num[0] <= 1) {
                    mall_shop_cart_item_minus_iv.setEnabled(false);
                    mall_shop_cart_item_add_iv.setEnabled(true);
                } else if (num[0] > 1 && num[0] >= 99) {
                    mall_shop_cart_item_minus_iv.setEnabled(true);
                    mall_shop_cart_item_add_iv.setEnabled(false);
                } else {
                    mall_shop_cart_item_minus_iv.setEnabled(true);
                    mall_shop_cart_item_add_iv.setEnabled(true);
                }
            }
        });
        mall_shop_cart_item_add_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stops at 99 and shows a toast instead of incrementing; from 98 a tap gives 99
                // and disables add.
                if (num[0] < 99) {
                    num[0]++;
                    mall_shop_cart_item_num_et.setText(num[0] + "");
                } else {
                    ToastBarUtils.showToast(context, "最多不能超过99件哦");
                }
                if (num[0] <= 1) {
                    mall_shop_cart_item_minus_iv.setEnabled(false);
                    mall_shop_cart_item_add_iv.setEnabled(true);
                } else if (num[0] > 1 && num[0] >= 99) {
                    mall_shop_cart_item_minus_iv.setEnabled(true);
                    mall_shop_cart_item_add_iv.setEnabled(false);
                } else {
                    mall_shop_cart_item_minus_iv.setEnabled(true);
                    mall_shop_cart_item_add_iv.setEnabled(true);
                }
            }
        });
        sure_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Posts only when the field is not empty and its text differs from the current
                // count, compared as text. Either way the dialog closes.
                if (!TextUtils.isEmpty(mall_shop_cart_item_num_et.getText()) && !mall_shop_cart_item_num_et.getText().toString().equals(getData().getCount() + "")) {
                    EventBus.getDefault().post(new EventBusApp.ShopCartRefreshType(9, getData().getVenderId(), getData().getId(), Integer.valueOf(mall_shop_cart_item_num_et.getText().toString()), getData().getClassific() + ""));
                }
                change_num_dialog.dismiss();
            }
        });
        cancel_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                change_num_dialog.dismiss();
            }
        });
        // Stored before the user can press any button, so the confirm and cancel handlers find the
        // dialog in the field.
        change_num_dialog = DialogManager.showInflateDialog(context, view);

        // Added after the initial setText, so the starting count does not pass through the
        // watcher, but every stepper setText does, which keeps num[0] in step with the text.
        mall_shop_cart_item_num_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!TextUtils.isEmpty(s) && !TextUtils.isEmpty(mall_shop_cart_item_num_et.getText())) {
                    // Typing 150 sets num[0] to 99, rewrites the text as 99 and shows the toast.
                    // The rewrite calls the watcher again with 99, which is not above 99, so it
                    // stops there.
                    if (Integer.valueOf(mall_shop_cart_item_num_et.getText().toString()) > 99) {
                        num[0] = 99;
                        mall_shop_cart_item_num_et.setText(99 + "");
                        ToastBarUtils.showToast(context, "最多不能超过99件哦");
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Parses the current text into num[0] whenever it is not empty; clearing the field
                // leaves num[0] at its last value.
                if (!StringUtils.isEmpty(s.toString()))
                    num[0] = Integer.valueOf(mall_shop_cart_item_num_et.getText().toString());
            }
        });
    }

    /**
     * Lists the product's promotions in the bottom sheet, each with its name and a radio icon that
     * reflects its checked flag.
     */
    class CxyhAdapter extends BaseQuickAdapter<ProductBean.Cxyh, BaseViewHolder> {
        public CxyhAdapter(List<ProductBean.Cxyh> data) {
            super(R.layout.mall_shop_cart_coupon_item, data);
        }

        @Override
        protected void convert(final BaseViewHolder helper, ProductBean.Cxyh item) {
            ImageView checked_iv = helper.getView(R.id.checked_iv);
            TextView mall_detail_explain_tv = helper.getView(R.id.mall_detail_explain_tv);
            mall_detail_explain_tv.setText(item.getName());
            if (item.isChecked()) {
                checked_iv.setImageResource(R.mipmap.radiobtn_sel);
            } else {
                checked_iv.setImageResource(R.mipmap.radiobtn_nor);
            }
        }
    }

    private void showBSDialog(final ProductBean productBean, Context context) {
        dialog = new CustomBottomSheetDialog(context);
        View view = LayoutInflater.from(context).inflate(R.layout.mall_detail_diaglog, null);
        RecyclerView mRecyclerView = view.findViewById(R.id.recyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        mRecyclerView.addItemDecoration(new DashlineItemDivider(context));
        // The adapter is built on productBean.getCxyhs(), the same list the click handler edits,
        // so notifyDataSetChanged redraws the radio icons from the new flags.
        CxyhAdapter adapter = new CxyhAdapter(productBean.getCxyhs());
        adapter.bindToRecyclerView(mRecyclerView);
        mRecyclerView.setAdapter(adapter);
        TextView title = (TextView) view.findViewById(R.id.title);
        // Sets the sheet's title text.
        title.setText("修改优惠");
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Acts as a single choice. Tapping the already checked entry does nothing and
                // leaves the sheet open. Tapping another entry unchecks the rest, checks that one,
                // and posts code 8 with the vendor id, the promotion id and the product id. It
                // then redraws the list and closes the sheet.
                ProductBean.Cxyh item = productBean.getCxyhs().get(position);
                if (!item.isChecked()) {
                    for (ProductBean.Cxyh cxyh : productBean.getCxyhs()) {
                        if (cxyh.isChecked()) {
                            cxyh.setChecked(false);
                        }
                    }
                    item.setChecked(true);
                    EventBus.getDefault().post(new EventBusApp.ShopCartRefreshType(8, productBean.getVenderId(), item.getId(),productBean.getId()));
                    adapter.notifyDataSetChanged();
                    dialog.dismiss();
                }
            }
        });
        // The content must be set before show so the sheet opens with the list and title in place.
        dialog.setContentView(view);
        dialog.show();
    }
}
