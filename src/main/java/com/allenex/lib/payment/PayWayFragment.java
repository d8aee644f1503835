/*
 * Shows the payment methods for one order, lets the user pick one (and, for the hb installment
 * method, a plan), fetches the payment parameters and hands them to the WeChat or Alipay wrapper,
 * then reports the outcome to the hosting activity. onViewCreated reads the arguments and asks the
 * presenter for the method list, and initContentView inflates one row per method. Row taps change
 * which box is checked, and the pay button runs pay(), which turns the checked box into paymentWay
 * and a type code before the presenter request. gotoPay then uses that same paymentWay to choose
 * the SDK. onSuccess and onFailure set paymentResult, which finish() passes back to the activity.
 */
package com.allenex.lib.payment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.allenex.lib.analytics.AnalyticsManager;
import com.allenex.lib.base.mvp.BaseMvpFragment;
import com.allenex.lib.base.utils.DoubleStringUtils;
import com.allenex.lib.base.utils.NetworkUtils;
import com.allenex.lib.base.utils.ObjectUtils;
import com.allenex.lib.base.utils.StringUtils;
import com.allenex.lib.base.utils.ToastUtils;
import com.allenex.lib.payment.ali.AliPay;
import com.allenex.lib.payment.bean.InstallmentPlansInfoBean;
import com.allenex.lib.payment.bean.PayWayItemBean;
import com.allenex.lib.payment.bean.PaymentInfoBean;
import com.allenex.lib.payment.wx.WxPay;
import com.allenex.lib.router.Router;
import com.allenex.lib.view.checkbox.SmoothCheckBox;
import com.allenex.lib.view.common.CommonButton;
import com.allenex.lib.view.dialog.Dialog;
import com.allenex.lib.view.dialog.base.BindViewHolder;
import com.allenex.lib.view.dialog.listener.OnViewClickListener;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 支付方式列表
 */
public class PayWayFragment extends BaseMvpFragment<PayWayPresenter> implements View.OnClickListener, BasePay.PaymentCallback,
        PayWayView {

    /**
     * Result code that gotoPay treats as success; any other code only shows the server's message
     * as a toast.
     */
    private static final String                             RESULT_CODE          = "1";
    /**
     * These defaults are replaced with the arguments in onViewCreated.
     */
    long                                                    orderId              = -1;
    String                                                  orderNo              = "";
    String                                                  paymentPrice         = "";
    /**
     * One of "wx", "ali", "hb" or empty. pay() sets it, gotoPay reads it to choose the SDK, and
     * resetCheckedStatus clears it.
     */
    private String                                          paymentWay           = "";
    private InstallmentAdapter                              mInstallmentAdapter;
    /**
     * When nonzero, finish() puts pay_result into the activity's result; when zero, it sets no
     * result.
     */
    private int                                             requestCode;
    /**
     * 支付结果 0 成功 1用户退出 2支付失败
     */
    private int                                             paymentResult        = 1;
    private View                                            rootView;
    private LinearLayout                                    llPaymentHbInstallment;
    private RecyclerView                                    rvPaymentHbInstallmentMode;
    private CommonButton                                    btnPaymentPay;
    private ConstraintLayout                                clPaymentHbInstallment, clPaymentHbInstallmentMode, clPaymentAli, clPaymentWx;
    /**
     * Plan whose period count and interest-free flag are sent when paying. It defaults to the
     * first loaded plan and is null after any reset. The adapter highlights a row by comparing
     * references to this object.
     */
    private InstallmentPlansInfoBean.PayPlanVo              selectedPlan;
    /**
     * 支付宝
     */
    private SmoothCheckBox                                  scbPaymentAli;
    /**
     * 花呗分期
     */
    private SmoothCheckBox                                  scbPaymentHbInstallment;
    /**
     * 微信
     */
    private SmoothCheckBox                                  scbPaymentWx;

    /**
     * The arguments go into a Bundle so the framework keeps them across recreation; onViewCreated
     * reads them back into the fields.
     */
    public static PayWayFragment getInstance(long orderId, String orderNo, String paymentPrice, int requestCode) {
        PayWayFragment bundleFragment = new PayWayFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("orderId", orderId);
        bundle.putString("orderNo", orderNo);
        bundle.putInt("requestCode", requestCode);
        bundle.putString("paymentPrice", paymentPrice);
        bundleFragment.setArguments(bundle);
        return bundleFragment;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.payment_way_select_fragment;
    }

    @Override
    protected int getStatusId() {
        return R.id.msv_payment_pay;
    }

    @Override
    protected PayWayPresenter createPresenter() {
        // Reads orderId and orderNo, so those fields must already hold the argument values when
        // the presenter is created.
        return new PayWayPresenter(orderId, orderNo);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        orderId = getArguments().getLong("orderId");
        orderNo = getArguments().getString("orderNo");
        paymentPrice = getArguments().getString("paymentPrice");
        requestCode = getArguments().getInt("requestCode");
        // The arguments are copied before the base setup runs, so anything the base class builds
        // sees real values, not the defaults.
        super.onViewCreated(view, savedInstanceState);
        this.rootView = view;
        // The list arrives in initContentView, or the presenter calls showEmpty when it is empty.
        getPresenter().getPayWayList();
    }

    @Override
    public void initContentView(List<PayWayItemBean> payWayList) {
        btnPaymentPay = rootView.findViewById(R.id.btn_payment_pay);
        btnPaymentPay.setOnClickListener(this);

        LinearLayout llPaymentWay = rootView.findViewById(R.id.ll_payment_way);
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        // Each method's layout is appended to llPaymentWay (attachToRoot true). Unknown pay types
        // inflate nothing and leave promptText null.
        for (PayWayItemBean bean : payWayList) {
            TextView promptText = null;
            // 1 支付宝 2 微信 3 花呗分期
            switch (bean.getPayType()) {
                case 1:
                    inflater.inflate(R.layout.payment_way_zfb_pay_inflater, llPaymentWay, true);
                    clPaymentAli = llPaymentWay.findViewById(R.id.cl_payment_ali);
                    clPaymentAli.setOnClickListener(this);
                    promptText = clPaymentAli.findViewById(R.id.tv_payment_ali_prompt);
                    scbPaymentAli = clPaymentAli.findViewById(R.id.scb_payment_ali);
                    // Restores the check state from paymentWay; on the first load paymentWay is
                    // empty, so every box starts unchecked.
                    scbPaymentAli.setChecked("ali".equals(paymentWay));
                    // The boxes ignore taps, so a tap reaches the row container, and onClick keeps
                    // only one method selected.
                    scbPaymentAli.setClickable(false);
                    break;
                case 2:
                    inflater.inflate(R.layout.payment_way_wx_pay_inflater, llPaymentWay, true);
                    clPaymentWx = llPaymentWay.findViewById(R.id.cl_payment_wx);
                    clPaymentWx.setOnClickListener(this);
                    promptText = clPaymentWx.findViewById(R.id.tv_payment_wx_prompt);
                    scbPaymentWx = clPaymentWx.findViewById(R.id.scb_payment_wx);
                    scbPaymentWx.setChecked("wx".equals(paymentWay));
                    scbPaymentWx.setClickable(false);
                    break;
                case 3:
                    inflater.inflate(R.layout.payment_way_hb_installment_inflater, llPaymentWay, true);
                    llPaymentHbInstallment = llPaymentWay.findViewById(R.id.ll_hb_installment);
                    clPaymentHbInstallment = llPaymentWay.findViewById(R.id.cl_payment_hb_installment);
                    clPaymentHbInstallment.setOnClickListener(this);
                    promptText = clPaymentHbInstallment.findViewById(R.id.tv_payment_hb_installment_prompt);
                    scbPaymentHbInstallment = clPaymentHbInstallment.findViewById(R.id.scb_payment_hb_installment);
                    scbPaymentHbInstallment.setChecked("hb".equals(paymentWay));
                    scbPaymentHbInstallment.setClickable(false);
                    // The plan container stays hidden until setInstallmentPlanView shows it;
                    // resetCheckedStatus hides it again.
                    clPaymentHbInstallmentMode = llPaymentHbInstallment.findViewById(R.id.cl_payment_hb_installment_mode);
                    rvPaymentHbInstallmentMode = clPaymentHbInstallmentMode.findViewById(R.id.rv_payment_hb_installment_mode);
                    break;
            }
            if (promptText != null) {
                int textColor;
                try {
                    // An empty color falls back to the default grey. An unparseable one such as
                    // "abc" makes Color.parseColor throw IllegalArgumentException, and the catch
                    // falls back to the same grey.
                    textColor = !TextUtils.isEmpty(bean.getPayDocColor())
                            ? Color.parseColor(bean.getPayDocColor()) : Color.parseColor("#A6A6AB");
                } catch (Exception e) {
                    textColor = Color.parseColor("#A6A6AB");
                }
                promptText.setTextColor(textColor);
                promptText.setText(bean.getPayDocDesc());
            }
        }
        showContent();
    }

    @Override
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        int id = view.getId();
        if (id == R.id.btn_payment_pay) {
            pay();
        } else if (id == R.id.cl_payment_wx) {
            // The reset unchecks every box, clears the plan and paymentWay, and hides the plan
            // list, so one box at most ends up checked.
            resetCheckedStatus();
            scbPaymentWx.setChecked(true, true);
        } else if (id == R.id.cl_payment_ali) {
            resetCheckedStatus();
            scbPaymentAli.setChecked(true, true);
        } else if (id == R.id.cl_payment_hb_installment) {
            resetCheckedStatus();
            // The installment box is not checked here. setInstallmentPlanView checks it only when
            // a non-empty plan list arrives; with no plans the box stays unchecked and a toast is
            // shown.
            getPresenter().getHBInstallmentData();
        }
    }

    @Override
    protected void onRetryClick() {
        super.onRetryClick();
        getPresenter().getPayWayList();
    }

    @Override
    public void setInstallmentPlanView(List<InstallmentPlansInfoBean.PayPlanVo> list) {
        if (ObjectUtils.isEmpty(list)) {
            ToastUtils.showShort(R.string.payment_unable_installment);
            return;
        }
        // The first plan is preselected so the pay button works without an explicit plan tap.
        selectedPlan = list.get(0);
        scbPaymentHbInstallment.setChecked(true, true);
        clPaymentHbInstallmentMode.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(clPaymentHbInstallmentMode, View.VISIBLE);

        // The adapter and its click listener are created once; later loads only swap the data.
        if (mInstallmentAdapter == null) {
            mInstallmentAdapter = new InstallmentAdapter(list);
            mInstallmentAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    selectedPlan = mInstallmentAdapter.getItem(position);
                    // Redraws every row so convert re-runs its comparison against the new
                    // selectedPlan, moving the highlight.
                    mInstallmentAdapter.notifyDataSetChanged();
                }
            });
            rvPaymentHbInstallmentMode.setAdapter(mInstallmentAdapter);
        } else {
            mInstallmentAdapter.setNewData(list);
        }
    }

    private void pay() {
        if (!NetworkUtils.isConnected()) {
            showToast("无网络");
            return;
        }
        String paymentType = "";
        String units = "";
        // The boxes are tested in the order WeChat, Alipay, installment, and the first checked one
        // wins. If none is checked, paymentWay becomes empty and the user is asked to choose.
        if (scbPaymentWx != null && scbPaymentWx.isChecked()) {
            paymentWay = "wx";
            // WeChat must be installed before any request is made; otherwise the method stops
            // after a toast.
            IWXAPI wXAPI = WXAPIFactory.createWXAPI(getActivity(), "YOUR_WX_APP_ID");
            if (!wXAPI.isWXAppInstalled()) {
                showToast("请安装最新微信客户端");
                return;
            }
            // These type codes are passed to the presenter unchanged.
            paymentType = "47";
        } else if (scbPaymentAli != null && scbPaymentAli.isChecked()) {
            paymentWay = "ali";
            paymentType = "24";
        } else if (scbPaymentHbInstallment != null && scbPaymentHbInstallment.isChecked()) {
            paymentWay = "hb";
            paymentType = PayConstants.HB_PAY_ID;
        } else {
            paymentWay = "";
        }
        if (StringUtils.isEmpty(paymentWay)) {
            showToast("请选择支付方式");
            return;
        }
        String interestFree = "";
        // selectedPlan is non-null only after plans have loaded with no reset since, and any tap
        // on another row resets it. Example: a 6-period interest-free plan sends units "6" and
        // interestFree "100", and a plan with fees sends "0".
        if (selectedPlan != null) {
            units = String.valueOf("" + selectedPlan.getPeriods());
            interestFree = selectedPlan.isInterestFree() ? "100" : "0";
        }
        getPresenter().getOrderPaymentInfoV2(paymentType, units, interestFree);
    }

    @Override
    public void gotoPay(PaymentInfoBean orderPaymentInfo) {
        // Any code other than RESULT_CODE stops here, and only the server message is shown.
        if (!RESULT_CODE.equals(orderPaymentInfo.getResult_code())) {
            showToast(orderPaymentInfo.getResult_msg());
            return;
        }
        // The branch comes from the paymentWay that pay() stored. If a row tap cleared it while
        // the request was running, no branch matches and nothing is launched.
        if (paymentWay.equals("wx")) {
            // When parsing fails, getJson shows a toast and returns null, and that null is still
            // handed to the payment object.
            new WxPay(getJson(orderPaymentInfo.getResult_val())).payment(getActivity(), this);
        } else if (paymentWay.equals("ali")) {
            new AliPay(getJson(orderPaymentInfo.getResult_val())).payment(getActivity(), this);
        } else if (paymentWay.equals("hb")) {
            // Installment payment goes through the Alipay wrapper, but its order info is built
            // from the raw result string instead of parsed JSON.
            AliPay aliPay = new AliPay(AliPay.createAliPayInfo(orderPaymentInfo.getResult_val()));
            aliPay.payment(getActivity(), this);
        }
    }

    private JSONObject getJson(String value) {
        try {
            return new JSONObject(value);
        } catch (JSONException e) {
            showToast("支付遇到问题");
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void onSuccess(String msg) {
        // The result page opens before this screen closes.
        Router.goToPaymentResult(orderId, orderNo, paymentPrice);
        // This must be set before finish() so pay_result carries 0.
        paymentResult = 0;
        AnalyticsManager.getInstance().traceClickEvent("b-pay.paysuccess.$", "orderNo", orderNo);
        finish();
    }

    @Override
    public void onFailure(String msg) {
        // On the failure dialog, the "cancel" button (labelled for paying again) resets the
        // choices and stays on this screen. The close icon and the confirm button both fall into
        // the else branch, which records 2 and finishes.
        new Dialog.Builder(getChildFragmentManager())
                .setLayoutRes(R.layout.dialog_common)
                .setCancelableOutside(false)
                .setScreenWidthAspect(0.84f)
                .setDialogAnimationRes(R.style.dialogScaleAlphaAnimateStyle)
                .setOnBindViewListener(viewHolder -> viewHolder.setText(R.id.tv_dialog_title, "支付遇到问题")
                        .setText(R.id.btn_dialog_cancel, "重新支付")
                        .setText(R.id.btn_dialog_confirm, "返回"))
                .addOnClickListener(R.id.iv_dialog_close, R.id.btn_dialog_cancel, R.id.btn_dialog_confirm)
                .setOnViewClickListener(new OnViewClickListener() {
                    @Override
                    public void onViewClick(BindViewHolder viewHolder, View view, Dialog dialog) {
                        // 重新支付
                        if (view.getId() == R.id.btn_dialog_cancel) {
                            resetCheckedStatus();
                            dialog.dismiss();
                        } else {
                            // 返回
                            paymentResult = 2;
                            finish();
                        }
                    }
                })
                .create()
                .show();
        AnalyticsManager.getInstance().traceClickEvent("b-pay.payfail.$", "orderNo", orderNo);
    }

    /**
     * 重置所有支付方式选中状态
     */
    private void resetCheckedStatus() {
        // Each reference is null when its method was absent from the loaded list, so each one is
        // checked on its own.
        if (scbPaymentHbInstallment != null) {
            scbPaymentHbInstallment.clearChecked();
        }
        if (scbPaymentAli != null) {
            scbPaymentAli.clearChecked();
        }
        if (scbPaymentWx != null) {
            scbPaymentWx.clearChecked();
        }
        if (clPaymentHbInstallmentMode != null) {
            clPaymentHbInstallmentMode.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(clPaymentHbInstallmentMode, View.GONE);
        }
        selectedPlan = null;
        paymentWay = "";
    }

    public void finish() {
        // The activity's own launch intent is reused as the result data.
        Intent intent = getActivity().getIntent();
        if (requestCode != 0) {
            intent.putExtra("pay_result", paymentResult);
            getActivity().setResult(Activity.RESULT_OK, intent);
        }
        getActivity().finish();
        // Replaces the default exit animation with a slide-out to the bottom.
        getActivity().overridePendingTransition(R.anim.no_anim, R.anim.slide_bottom_out);
    }

    /**
     * Asks the user to confirm leaving before payment succeeds. The "cancel" button (labelled as
     * confirming exit) records 1 and finishes; the close icon and the confirm button only dismiss
     * the dialog.
     */
    public void showCancelDialog() {

        new Dialog.Builder(getChildFragmentManager())
                .setLayoutRes(R.layout.dialog_common)
                .setCancelableOutside(false)
                .setScreenWidthAspect(0.84f)
                .setDialogAnimationRes(R.style.dialogScaleAlphaAnimateStyle)
                .setOnBindViewListener(viewHolder -> viewHolder.setText(R.id.tv_dialog_title, "您还未支付成功")
                        .setText(R.id.tv_dialog_content, "是否确认退出")
                        .setText(R.id.btn_dialog_cancel, "确认退出")
                        .setText(R.id.btn_dialog_confirm, "点错了"))
                .addOnClickListener(R.id.iv_dialog_close, R.id.btn_dialog_cancel, R.id.btn_dialog_confirm)
                .setOnViewClickListener(new OnViewClickListener() {
                    @Override
                    public void onViewClick(BindViewHolder viewHolder, View view, Dialog dialog) {
                        if (view.getId() == R.id.btn_dialog_cancel) {
                            paymentResult = 1;
                            finish();
                        } else {
                            dialog.dismiss();
                        }
                    }
                })
                .create()
                .show();
    }

    /**
     * Draws one row per installment plan and highlights the row whose item is the current
     * selectedPlan.
     */
    private class InstallmentAdapter extends BaseQuickAdapter<InstallmentPlansInfoBean.PayPlanVo, BaseViewHolder> {

        public InstallmentAdapter(List<InstallmentPlansInfoBean.PayPlanVo> dataList) {
            super(R.layout.payment_way_installment_recycle_item, dataList);
        }

        @Override
        protected void convert(BaseViewHolder helper, InstallmentPlansInfoBean.PayPlanVo item) {
            // Builds text such as the formatted per-period amount, then "×", the period count and
            // "期"; for example, 3 periods end in "×3期".
            String installmentMode = DoubleStringUtils.formatString(R.string.payment_price, item.getPrinAndFee())
                    + "×" + item.getPeriods() + "期";
            // Compares references, which works because selectedPlan is always taken from this
            // adapter's own list items.
            boolean isSelected = item == selectedPlan;
            String handlingFee;
            boolean isViewVisible = true;
            // Interest-free plans show the fee-free label with the interest-free icon. Other plans
            // show the per-period fee, and the icon is hidden.
            if (item.isInterestFree()) {
                handlingFee = "免手续费";
            } else {
                handlingFee = "含手续费￥" + item.getEachFee() + "/期";
                isViewVisible = false;
            }
            helper.setText(R.id.tv_installment_mode, installmentMode);
            helper.getView(R.id.tv_installment_mode).setSelected(isSelected);
            helper.setText(R.id.tv_installment_handling_fee, handlingFee);
            helper.getView(R.id.tv_installment_handling_fee).setSelected(isSelected);
            helper.getView(R.id.ll_installment).setSelected(isSelected);
            helper.setVisible(R.id.iv_interest_free, isViewVisible);
        }
    }
}
