/*
 * Shows the coupons or cash coupons usable for the current order, lets the user pick one or none,
 * and returns the choice to the caller. The mode comes from the "type" extra, which one of the two
 * starters sets. The list is loaded from the user's account data, taking either its coupon list or
 * its cash-coupon list. The toolbar menu opens ActiveCouponActivity in the matching mode, and a
 * successful activation reloads the list. On submit the chosen coupon is checked against the
 * order's prices, and its id is returned under "coupon", where an empty string means none.
 */
package com.allenex.kaoqian.phone.views.mall.coupon;

import android.app.Activity;
import android.content.Intent;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.allenex.core.utils.NetWorkUtils;
import com.allenex.data.model.mall.OrderPriceBean;
import com.allenex.data.model.mall.OrderUserAccountBean;
import com.allenex.data.model.mine.CouponBean;
import com.allenex.data.remote.ApiService;
import com.allenex.data.remote.rxjava.RxSubscriber;
import com.allenex.data.remote.rxjava.RxUtils;
import com.allenex.data.remote.utils.ParamsUtils;
import com.allenex.kaoqian.phone.R;
import com.allenex.kaoqian.phone.base.BaseActivity;
import com.allenex.kaoqian.phone.views.mine.coupon.CouponAdapter;
import com.allenex.kaoqian.phone.widget.CommonToolbar;
import com.allenex.kaoqian.phone.widget.DialogManager;
import com.allenex.kaoqian.phone.widget.statuslayoutmanager.StatusLayoutManager;

import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import org.reactivestreams.Subscription;

public class CouponActivity extends BaseActivity {

    /**
     * Request code for the activation screen. onActivityResult reloads only when this code comes
     * back with RESULT_OK.
     */
    public static final int REQUEST_CODE = 1;
    private static final String TYPE = "type";
    private static final int TYPE_COUPON = 0;
    private static final int TYPE_CASH_COUPON = 1;

    @BindView(R.id.mall_coupon_recycler)
    RecyclerView mallCouponRecycler;
    @BindView(R.id.tv_tips)
    TextView tips;

    /**
     * The item-click handler looks rows up by position in this list. For that reason it is
     * refilled with clear and addAll rather than replaced.
     */
    private List<CouponBean> data;
    private CouponAdapter adapter;
    /**
     * Prices of the current order. Submit reads the cash, pay, order and coupon prices from it, so
     * the starters must supply it.
     */
    private OrderPriceBean orderPriceBean;

    private int type;
    public CompositeDisposable mDisposable;

    /**
     * Starts the screen in coupon mode. id is the coupon already chosen for the order and is
     * handed to the adapter as the current selection. The account bean goes into the intent, but
     * initView never reads it back.
     */
    public static void StartCouponActivityForResult(Activity activity,
                                                    int requestCode,
                                                    OrderUserAccountBean orderUserAccountBean,
                                                    OrderPriceBean orderPriceBean,
                                                    String id) {
        Intent intent = new Intent(activity, CouponActivity.class);
        intent.putExtra("couponId", id);
        intent.putExtra("orderUserAccountBean", orderUserAccountBean);
        intent.putExtra("orderPriceBean", orderPriceBean);
        intent.putExtra(TYPE,TYPE_COUPON);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Same as the coupon starter, but in cash-coupon mode.
     */
    public static void StartCashCouponActivityForResult(Activity activity,
                                                    int requestCode,
                                                    OrderUserAccountBean orderUserAccountBean,
                                                    OrderPriceBean orderPriceBean,
                                                    String id) {
        Intent intent = new Intent(activity, CouponActivity.class);
        intent.putExtra("couponId", id);
        intent.putExtra("orderUserAccountBean", orderUserAccountBean);
        intent.putExtra("orderPriceBean", orderPriceBean);
        intent.putExtra(TYPE,TYPE_CASH_COUPON);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void initView() {
        mDisposable = new CompositeDisposable();
        Intent intent = getIntent();
        String selectId = intent.getStringExtra("couponId");
        orderPriceBean = (OrderPriceBean) intent.getSerializableExtra("orderPriceBean");
        // A missing type extra falls back to coupon mode.
        type = intent.getIntExtra(TYPE,TYPE_COUPON);
        data = new ArrayList<>();
        // 0 equals TYPE_COUPON, so any other value, including TYPE_CASH_COUPON, takes the
        // cash-coupon texts.
        if (type == 0) {
            mToolbar.setTitleText("优惠券");
            tips.setText("温馨提示：此处只展示本单可用优惠券，如需查看全部请到我的板块");
        }else {
            mToolbar.setTitleText("现金券");
            tips.setText("温馨提示：此处只展示本单可用现金券，如需查看全部请到我的板块");
        }
        mToolbar.setTextMenuText("激活");
        mToolbar.setOnMenuClickListener(new CommonToolbar.CommonToolbarClickListener() {
            @Override
            public void onClick(View view) {
                // isCoupon is true only in coupon mode, so activation opens for the same kind of
                // coupon as the list.
                ActiveCouponActivity.startActiveCouponActivityForResult(CouponActivity.this,REQUEST_CODE,type==TYPE_COUPON);
            }
        });
        adapter = new CouponAdapter(data);
        // Passes the preselected coupon id to the adapter, which the click handler and submit
        // compare against.
        adapter.setSelectId(selectId);
        // Starts the first load. Retries and successful activations call getData again.
        getData();
    }

    /**
     * The status layout's retry action reloads the list the same way as the first load.
     */
    @Override
    protected StatusLayoutManager.OnRetryListener addRetryListener() {
        return new StatusLayoutManager.OnRetryListener() {
            @Override
            public void onRetry(View v) {
                getData();
            }
        };
    }

    @Override
    protected void initData() {
        mallCouponRecycler.setAdapter(adapter);
        mallCouponRecycler.addItemDecoration(new CouponAdapter.CouponDecoration(this, false));
        adapter.bindToRecyclerView(mallCouponRecycler);
        adapter.setEmptyView(R.layout.app_view_empty);
        adapter.setSelect(true);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                CouponBean couponBean = data.get(position);
                // Tapping the selected coupon again deselects it, clearing both the id and the
                // selected coupon; tapping another coupon only sets the id. For example, with "12"
                // selected, tapping 12 gives "", while tapping 7 gives "7".
                if (CouponActivity.this.adapter.getSelectId().equals("" + couponBean.getId())) {
                    CouponActivity.this.adapter.setSelectId("");
                    CouponActivity.this.adapter.setSelectCoupon(null);
                } else {
                    CouponActivity.this.adapter.setSelectId("" + couponBean.getId());
                }
                CouponActivity.this.adapter.notifyDataSetChanged();
            }
        });
    }

    private void getData() {
        // Without a network, the error state is shown and no request is made.
        if (!NetWorkUtils.isNetworkAvailable(this)) {
            mStatusLayoutManager.showNetWorkError();
        } else {
            // The subscriber is kept in mDisposable, so onDestroy can cancel a load still in
            // flight.
            RxSubscriber<OrderUserAccountBean> rxSubscriber = ApiService.getShopCartUserAccount(ParamsUtils.userAccount())
                    .compose(RxUtils.retrofit())
                    .compose(RxUtils.ioMain())
                    .doOnSubscribe(new Consumer<Subscription>() {
                        @Override
                        public void accept(@NonNull Subscription subscription) throws Exception {
                            mStatusLayoutManager.showLoading();
                        }
                    })
                    .subscribeWith(new RxSubscriber<OrderUserAccountBean>(this) {
                        @Override
                        public void onApiError(int code, String msg) {
                            mStatusLayoutManager.showError();
                        }

                        @Override
                        public void onNetWorkError() {
                            mStatusLayoutManager.showNetWorkError();
                        }

                        @Override
                        public void doOnNext(OrderUserAccountBean accountBean) {
                            // An empty list shows the empty state and leaves data as it was.
                            // Otherwise the rows are replaced, the adapter is notified, and the
                            // content is shown.
                            if (type == TYPE_COUPON){
                                if (accountBean.getCoupons().size() == 0) {
                                    mStatusLayoutManager.showEmptyData();
                                } else {
                                    data.clear();
                                    data.addAll(accountBean.getCoupons());
                                    adapter.notifyDataSetChanged();
                                    mStatusLayoutManager.showContent();
                                }
                            }else {
                                if (accountBean.getCashCoupons().size() == 0) {
                                    mStatusLayoutManager.showEmptyData();
                                } else {
                                    data.clear();
                                    data.addAll(accountBean.getCashCoupons());
                                    adapter.notifyDataSetChanged();
                                    mStatusLayoutManager.showContent();
                                }
                            }

                        }

                        @Override
                        public void doOnComplete() {

                        }

                        @Override
                        public void onEmpty() {

                        }
                    });
            mDisposable.add(rxSubscriber);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // ActiveCouponActivity sets RESULT_OK only after a successful activation, so the new
        // coupon appears. A cancelled activation triggers no reload.
        if (requestCode == REQUEST_CODE && Activity.RESULT_OK == resultCode) {
            getData();
        }
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.mall_coupon_activity;
    }

    @Override
    protected int getContentResId() {
        return R.layout.mall_coupon_content;
    }

    @OnClick(R.id.rl_submit)
    public void onViewClicked() {
        double cashPrice = orderPriceBean.getCashPrice();
        CouponBean selectCoupon = adapter.getSelectCoupon();
        // With no selection, an empty "coupon" id is returned, which tells the caller that no
        // coupon is used.
        if (selectCoupon == null) {
            Intent intent = getIntent();
            intent.putExtra("coupon", "");
            setResult(RESULT_OK, intent);
            finish();
        } else {
            // The amount check runs only when the order's cash price is non-zero; otherwise any
            // selection is accepted.
            if (cashPrice != 0) {
                double value = selectCoupon.getValue();
                double payPrice = orderPriceBean.getPayPrice();
                double orderPrice = orderPriceBean.getOrderPrice();
                // values below 1 are discount rates applied to the order price
                if (value < 1) {
                    // For example, a value of 0.9 on an order price of 200 becomes 180.
                    value = value * orderPrice;
                }
                double couponPrice;
                if (type == TYPE_COUPON){
                    couponPrice = orderPriceBean.getCouponPrice();
                }else {
                    couponPrice = orderPriceBean.getCashCouponPrice();
                }

                // The limit is the pay price plus the amount already credited to coupons of this
                // kind. For example, a value of 180 against a pay price of 150 and a coupon price
                // of 20 gives 180 > 170, so the dialog is shown. A value of 50 with a pay price of
                // 100 and a coupon price of 0 passes.
                if (value > payPrice + couponPrice) {
                    DialogManager.showOneButtonDialog(this, new DialogManager.OneButtonDialogListener() {
                        @Override
                        public void dialogBtClick() {

                            // The dialog's button callback clears the selection, and the screen
                            // stays open for another choice.
                            CouponActivity.this.adapter.setSelectCoupon(null);
                            CouponActivity.this.adapter.setSelectId("");
                            CouponActivity.this.adapter.notifyDataSetChanged();

                        }
                    }, "您使用的金额已超出最大使用金额，请您修改现金账户使用金额", 0, null);
                    return;
                }
            }
            // The launching intent is returned, so the result carries its original extras plus the
            // selected id.
            Intent intent = getIntent();
            intent.putExtra("coupon", adapter.getSelectId());
            setResult(RESULT_OK, intent);
            finish();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any load still running, so its callbacks do not touch the views after
        // destruction.
        mDisposable.dispose();
    }
}
