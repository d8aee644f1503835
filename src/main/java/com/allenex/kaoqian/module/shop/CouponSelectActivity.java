/*
 * Shows the user's coupons or cash coupons for an order, lets the user pick at most one, and
 * returns the choice to the calling screen. The two static starters put the preselected id, the
 * order price bean and the mode into the intent. onCreate reads these, builds the list and loads
 * the account's coupons from the shop service. The adapter holds the single selected item: row
 * clicks toggle it, reloads find it again by id, and the confirm button checks it against the
 * order's price limits. Each call to finish writes the selected id and two flags into a RESULT_OK
 * result.
 */
package com.allenex.kaoqian.module.shop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.allenex.kaoqian.module.shop.bean.AccountCouponBean;
import com.allenex.kaoqian.module.shop.bean.OrderPriceBean;
import com.allenex.kaoqian.module.shop.service.ShopService;
import com.allenex.lib.base.core.BaseToolBarStatusActivity;
import com.allenex.lib.base.error.ErrorHandler;
import com.allenex.lib.base.utils.DoubleStringUtils;
import com.allenex.lib.base.utils.NetworkUtils;
import com.allenex.lib.base.utils.RxLifecycleUtils;
import com.allenex.lib.base.utils.SizeUtils;
import com.allenex.lib.network.BaseResTransformers;
import com.allenex.lib.network.ServiceGenerator;
import com.allenex.lib.view.checkbox.SmoothCheckBox;
import com.allenex.lib.view.common.CommonButton;
import com.allenex.lib.view.dialog.Dialog;
import com.allenex.lib.view.dialog.base.BindViewHolder;
import com.allenex.lib.view.dialog.listener.OnViewClickListener;
import com.allenex.lib.view.multiple.status.CustomEmptyView;
import com.allenex.lib.view.multiple.status.MultipleStatusView;
import com.growingio.android.sdk.autoburry.VdsAgent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class CouponSelectActivity extends BaseToolBarStatusActivity implements View.OnClickListener {

    /**
     * Intent key for the mode, which is either TYPE_COUPON or TYPE_CASH_COUPON.
     */
    private static final String TYPE = "type";

    /**
     * 选择优惠券
     */
    private static final int TYPE_COUPON = 0;
    /**
     * 选择现金券
     */
    private static final int TYPE_CASH_COUPON = 1;

    private TextView tvCouponSelectPrompt;
    private RecyclerView rvCouponSelect;
    private CommonButton btnCouponSelectConfirm;
    private CouponAdapter adapter;

    /**
     * The same list instance is given to the adapter, so getData edits it in place and then calls
     * notifyDataSetChanged instead of replacing it.
     */
    private List<AccountCouponBean> data = new ArrayList<>();
    private int type;
    /**
     * Id of the coupon to preselect, with -1 meaning none; it starts from the intent and is
     * refreshed from the adapter before each reload.
     */
    private long selectId;
    private OrderPriceBean orderPriceBean;
    private ShopService service;
    /**
     * 是否点击了确认按钮
     */
    private boolean isConfirmBtnClick;
    /**
     * 是否激活兑换码成功
     */
    private boolean isActiveSuccess = false;

    public static final int REQUEST_CODE = 1;

    /**
     * Opens the screen in coupon mode; pass -1 as selectId when nothing is preselected.
     */
    public static void startForResultCoupon(Activity activity, int requestCode, OrderPriceBean orderPriceBean, long selectId) {
        Intent intent = new Intent(activity, CouponSelectActivity.class);
        intent.putExtra("coupon_id", selectId);
        intent.putExtra("order_price", orderPriceBean);
        intent.putExtra(TYPE, TYPE_COUPON);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Same as startForResultCoupon, but in cash-coupon mode.
     */
    public static void startForResultCashCoupon(Activity activity, int requestCode, OrderPriceBean orderPriceBean, long selectId) {
        Intent intent = new Intent(activity, CouponSelectActivity.class);
        intent.putExtra("coupon_id", selectId);
        intent.putExtra("order_price", orderPriceBean);
        intent.putExtra(TYPE, TYPE_CASH_COUPON);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.shop_coupon_select_activity;
    }

    @Override
    protected int getStatusId() {
        return R.id.msv_coupon_select;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initData must run first because initView reads type, and getData needs the service from
        // initData and the adapter from initView.
        initData();
        initView();
        getData();
    }

    private void initData() {
        Intent intent = getIntent();
        // If the extras are missing, the mode defaults to coupon and the preselected id to -1.
        type = intent.getIntExtra(TYPE, TYPE_COUPON);
        selectId = intent.getLongExtra("coupon_id", -1);
        orderPriceBean = (OrderPriceBean) intent.getSerializableExtra("order_price");
        service = ServiceGenerator.createService(ShopService.class);
    }

    private void initView() {
        tvCouponSelectPrompt = findViewById(R.id.tv_coupon_select_prompt);
        rvCouponSelect = findViewById(R.id.rv_coupon_select);
        btnCouponSelectConfirm = findViewById(R.id.btn_coupon_select_confirm);
        btnCouponSelectConfirm.setOnClickListener(this);
        // Any other type value leaves the toolbar title and the prompt text at their layout
        // defaults.
        if (type == TYPE_COUPON) {
            getToolbar().setTitleText("优惠券");
            tvCouponSelectPrompt.setText(String.format(getString(R.string.coupon_select_prompt), "优惠券"));
        } else if (type == TYPE_CASH_COUPON) {
            getToolbar().setTitleText("现金券");
            tvCouponSelectPrompt.setText(String.format(getString(R.string.coupon_select_prompt), "现金券"));
        }
        getToolbar().setTextMenuText("激活").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // The activation screen gets request code 1 and argument 1 in coupon mode or 3 in
                // cash-coupon mode; its result arrives in onActivityResult.
                ActiveFavorableActivity.startForResult(CouponSelectActivity.this, 1, type == TYPE_COUPON ? 1 : 3);
            }
        });
        adapter = new CouponAdapter(data);
        rvCouponSelect.setAdapter(adapter);
        rvCouponSelect.addItemDecoration(new CouponDecoration(true));
        adapter.bindToRecyclerView(rvCouponSelect);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Single-choice toggle: tapping the selected item clears it, and tapping any other
                // item replaces the selection. The comparison uses object identity, so the item
                // must be the same instance that is in data.
                AccountCouponBean item = data.get(position);
                CouponAdapter couponAdapter = CouponSelectActivity.this.adapter;
                boolean selected = couponAdapter.getSelectCoupon() != null && couponAdapter.getSelectCoupon() == item;
                couponAdapter.setSelectCoupon(selected ? null : item);
                couponAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected void onRetryClick() {
        getData();
    }

    private void getData() {
        // When offline, the method returns without loading and without changing the status view.
        if (!NetworkUtils.isConnected()) {
            return;
        }
        // The outer subscribeOn makes showLoading run on the main thread, the request itself runs
        // on io, the transformer unwraps the base response, and results are delivered on the main
        // thread until the lifecycle ends.
        service.getOrderAccountInfo()
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> showLoading())
                .subscribeOn(AndroidSchedulers.mainThread())
                .compose(BaseResTransformers.baseRes2ObjTransformer())
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLifecycleUtils.bindLifecycle(this))
                .subscribe(bean -> {
                    // Only the list for the current mode counts, so cash coupons alone still show
                    // the empty state in coupon mode.
                    boolean isEmpty = type == TYPE_COUPON && bean.getCoupons().size() == 0 ||
                            type == TYPE_CASH_COUPON && bean.getCashCoupons().size() == 0;
                    if (isEmpty) {
                        btnCouponSelectConfirm.setVisibility(View.INVISIBLE);
                        VdsAgent.onSetViewVisibility(btnCouponSelectConfirm, View.INVISIBLE);
                        showEmpty("");
                    } else {
                        // On a reload, the current selection is saved as an id so it survives the
                        // refresh; on the first load the id from the intent is kept.
                        if (!data.isEmpty()) {
                            selectId = adapter.getSelectCoupon() == null ? -1 : adapter.getSelectCoupon().getId();
                        }
                        // The new response brings new objects, and selection is checked by
                        // identity, so the selection is cleared and then matched again by id.
                        // Example: if id 42 was selected and the refreshed list contains id 42,
                        // that new object is selected; otherwise nothing is selected.
                        adapter.setSelectCoupon(null);
                        data.clear();
                        data.addAll(type == TYPE_COUPON ? bean.getCoupons() : bean.getCashCoupons());
                        if (selectId != -1) {
                            for (int i = 0; i < data.size(); i++) {
                                AccountCouponBean item = data.get(i);
                                if (selectId == item.getId()) {
                                    adapter.setSelectCoupon(item);
                                    break;
                                }
                            }
                        }
                        adapter.notifyDataSetChanged();
                        btnCouponSelectConfirm.setVisibility(View.VISIBLE);
                        VdsAgent.onSetViewVisibility(btnCouponSelectConfirm, View.VISIBLE);
                        showContent();
                    }
                }, new ErrorHandler.BaseError() {
                    @Override
                    public void handler(Throwable e) throws Exception {
                        showError(e.getMessage());
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the activation screen (request code 1) sets the flag and
        // refetches, so a newly activated coupon appears in the list.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            isActiveSuccess = true;
            getData();
        }
    }

    @Override
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        double couponPrice = orderPriceBean.getCashPrice();
        AccountCouponBean selectCoupon = adapter.getSelectCoupon();
        // With nothing selected, confirming still marks a change and returns an empty id.
        if (selectCoupon == null) {
            isConfirmBtnClick = true;
            finish();
            return;
        }
        // The limit check runs only when the order's cash price is nonzero.
        if (couponPrice != 0) {
            double couponValue = selectCoupon.getValue();
            double payPrice = orderPriceBean.getPayPrice();
            double orderPrice = orderPriceBean.getOrderPrice();
            // A value below 1 is treated as a discount rate applied to the order price, and any
            // other value as a face amount. Example: 0.8 with an order price of 100 gives 80,
            // while 30 gives 30.
            double couponMaxPrice = couponValue < 1 ? orderPrice * couponValue : couponValue;
            // The ceiling is the amount still to pay plus the amount this kind of coupon already
            // covers. Example: payPrice 50 and couponPrice 20 give 70, so a coupon worth 80 shows
            // the dialog.
            double useMaxPrice = payPrice + (type == TYPE_COUPON ? orderPriceBean.getCouponPrice() : orderPriceBean.getCashCouponPrice());
            if (couponMaxPrice > useMaxPrice) {
                new Dialog.Builder(getSupportFragmentManager())
                        .setLayoutRes(R.layout.dialog_common)
                        .setScreenWidthAspect(0.84f)
                        .setDialogAnimationRes(R.style.dialogScaleAlphaAnimateStyle)
                        .setOnBindViewListener(viewHolder -> viewHolder
                                .setText(R.id.tv_dialog_title, "您使用的金额已超出最大使用金额，请您修改示例账户使用金额")
                                .setVisibility(R.id.tv_dialog_content, View.GONE)
                                .setText(R.id.btn_dialog_cancel, "确认")
                                .setVisibility(R.id.btn_dialog_confirm, View.GONE))
                        .addOnClickListener(R.id.iv_dialog_close, R.id.btn_dialog_cancel)
                        .setOnViewClickListener(new OnViewClickListener() {
                            @Override
                            public void onViewClick(BindViewHolder viewHolder, View v, Dialog dialog) {
                                // Either the close icon or the button clears the selection and
                                // closes the dialog, and the screen stays open.
                                adapter.setSelectCoupon(null);
                                adapter.notifyDataSetChanged();
                                dialog.dismiss();
                            }
                        }).create().show();
                return;
            }
        }
        isConfirmBtnClick = true;
        finish();
    }

    @Override
    public void showEmpty(String msg) {
        // The msg argument is ignored, and the method does nothing if there is no status view.
        if (mainStatusView == null) {
            return;
        }
        CustomEmptyView emptyView = new CustomEmptyView(this);
        TextView messageTv = emptyView.findViewById(R.id.app_message_tv);
        messageTv.setText("什么都没有");
        mainStatusView.showEmpty(emptyView, MultipleStatusView.DEFAULT_LAYOUT_PARAMS);
    }

    @Override
    public void finish() {
        Intent intent = getIntent();
        // The result reuses the launching intent; "coupon" holds the selected id as a string, or
        // "" when nothing is selected.
        intent.putExtra("coupon", adapter.getSelectCoupon() == null ? "" : String.valueOf(adapter.getSelectCoupon().getId()));
        intent.putExtra("coupon_change", isConfirmBtnClick);
        intent.putExtra("coupon_active_success", isActiveSuccess);
        setResult(RESULT_OK, intent);
        super.finish();
    }

    /**
     * Draws each coupon row and keeps the single selected item, which the activity reads and sets.
     */
    static class CouponAdapter extends BaseQuickAdapter<AccountCouponBean, BaseViewHolder> {
        private static final String DATE_PATTERN = "yyyy.MM.dd";

        private AccountCouponBean selectCoupon;
        /**
         * Formats the millisecond begin and end timestamps as yyyy.MM.dd.
         */
        private SimpleDateFormat dateFormat = new SimpleDateFormat(DATE_PATTERN, Locale.CHINESE);

        public AccountCouponBean getSelectCoupon() {
            return selectCoupon;
        }

        public void setSelectCoupon(AccountCouponBean selectCoupon) {
            this.selectCoupon = selectCoupon;
        }

        CouponAdapter(@Nullable List<AccountCouponBean> data) {
            super(R.layout.shop_coupon_select_coupon_recycle_item, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, AccountCouponBean item) {
            boolean isEduCoupon = TextUtils.isEmpty(item.getShowValue());

            // ruleType 1：优惠券(现金)，2：优惠券(打折)，3：现金券，4：升级券，5：课程券，6：免费开课券
            String couponValue = item.getRuleType() == 3 || item.getRuleType() == 1 ? DoubleStringUtils.format(item.getValue()) :
                    item.getRuleType() == 5 ? ("任选" + (int) Float.parseFloat(item.getShowValue())) :
                            item.getShowValue();
            helper.setText(R.id.tv_coupon_select_coupon_name, item.getCouponName())
                    .setText(R.id.tv_coupon_select_coupon_card_number, "卡号：" + item.getCouponNo())
                    .setText(R.id.tv_coupon_select_coupon_validity_period, "有效期：" + dateFormat.format(new Date(item.getBegintdate())) + "-" + dateFormat.format(new Date(item.getEnddate())))
                    .setText(R.id.tv_coupon_select_coupon_type, getCouponTypeName(item.getRuleType()))
                    .setText(R.id.tv_coupon_select_coupon_amount, couponValue)
                    .setChecked(R.id.scb_coupon_select_coupon, item == selectCoupon);
            SmoothCheckBox scb = helper.getView(R.id.scb_coupon_select_coupon);
            scb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    // A checkbox tap is forwarded to the row click, so the toggle in the
                    // activity's item listener stays the only place that changes the selection.
                    helper.itemView.callOnClick();
                }
            });
        }

        /**
         * Turns a ruleType into its label; any code outside 1 to 6 gets the generic coupon label.
         */
        private String getCouponTypeName(int type) {
            switch (type) {
                case 1:
                    return "优惠券(现金)";
                case 2:
                    return "优惠券（打折）";
                case 3:
                    return "现金券";
                case 4:
                    return "升级券";
                case 5:
                    return "课程券";
                case 6:
                    return "免费开课券";
                default:
                    return "优惠券";
            }
        }
    }

    /**
     * Every item gets 16dp on the left, right and bottom; only the first item also gets a top
     * margin, and only when showMarginTop is true.
     */
    static class CouponDecoration extends RecyclerView.ItemDecoration {
        private final boolean showMarginTop;
        private int margin = SizeUtils.dp2px(16);

        CouponDecoration(boolean showMarginTop) {
            this.showMarginTop = showMarginTop;
        }

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            int position = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewAdapterPosition();
            // itemCount holds the index of the last item; the last and middle branches set the
            // same offsets.
            int itemCount = parent.getAdapter().getItemCount() - 1;
            if (position == 0) {
                outRect.set(margin, showMarginTop ? margin : 0, margin, margin);
            } else if (position == itemCount){
                outRect.set(margin, 0, margin, margin);
            }else {
                outRect.set(margin, 0, margin, margin);
            }
        }
    }
}
