/*
 * Shows the payment-success screen for an order whose id, number and price arrive as Intent
 * extras. On creation it injects those extras, builds PayService, fills the price and number
 * views, asks the authentication provider to refresh status, logs an order-success analytics
 * event, then fetches an optional notice that opens a dialog. The learn button chains an
 * authentication-info request into an order study-status request. That chain caches auth flags in
 * CommunicationSp, and checkAuthStatus then reads those flags to choose a route. View-order, learn
 * and back all lead off to other screens.
 */
package com.allenex.lib.payment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.allenex.kaoqian.lib.communication.LoginAuthen.bean.AuthenticationInfoBean;
import com.allenex.kaoqian.lib.communication.LoginAuthen.bean.RealNameAuthenticationBean;
import com.allenex.kaoqian.lib.communication.sp.CommunicationSp;
import com.allenex.lib.analytics.AnalyticsManager;
import com.allenex.lib.base.core.BaseToolBarActivity;
import com.allenex.lib.base.error.ErrorHandler;
import com.allenex.lib.base.utils.ActivityUtils;
import com.allenex.lib.base.utils.L;
import com.allenex.lib.base.utils.NetworkUtils;
import com.allenex.lib.base.utils.RxLifecycleUtils;
import com.allenex.lib.base.utils.RxUtils;
import com.allenex.lib.network.BaseResTransformers;
import com.allenex.lib.network.ServiceGenerator;
import com.allenex.lib.payment.service.PayService;
import com.allenex.lib.router.Router;
import com.allenex.lib.router.provider.AuthenProvider;
import com.allenex.lib.view.common.CommonButton;
import com.allenex.lib.view.dialog.Dialog;
import com.allenex.lib.view.dialog.base.BindViewHolder;
import com.allenex.lib.view.dialog.listener.OnViewClickListener;
import com.growingio.android.sdk.autoburry.VdsAgent;

import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

public class PayResultActivity extends BaseToolBarActivity implements View.OnClickListener {
    @Override
    protected int getLayoutRes() {
        return R.layout.payment_result_activity;
    }

    /**
     * Stays -1 when no orderId extra is passed, and the service calls and analytics then use -1.
     */
    long orderId = -1l;
    String orderNo = "";
    /**
     * initView parses this with Double.valueOf, so the launcher must pass a numeric string such as
     * "12.5". A missing extra (injected as null) or a non-numeric one throws during onCreate.
     */
    String paymentPrice = "";

    private TextView tvPaymentPrice;
    private TextView tvPaymentNumber;
    private Button btnViewOrder;
    private CommonButton btnToLearn;
    private PayService service;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before initView, the analytics call and getOrderNotify, since all three read
        // the injected order fields.
        ARouter.getInstance().inject(this);
        service = ServiceGenerator.createService(PayService.class);
        initView();
        // The provider is looked up by route path and may come back null, so the status refresh is
        // guarded.
        AuthenProvider authenProvider = (AuthenProvider) ARouter.getInstance().build("/authen/sdk_init").navigation();
        if (authenProvider != null) {
            authenProvider.updateAuthenStatus();
        }
        // The order id is sent as text, e.g. -1 becomes "-1".
        AnalyticsManager.getInstance().orderSuccess(String.valueOf(orderId), paymentPrice);
        getOrderNotify();
    }

    private void initView() {
        setTitle(getString(R.string.payment_success));
        tvPaymentPrice = (TextView) findViewById(R.id.tv_payment_price);
        // For example "99.5" becomes the double 99.5, which the payment_price format string
        // renders.
        tvPaymentPrice.setText(String.format(getString(R.string.payment_price), Double.valueOf(paymentPrice)));
        tvPaymentNumber = (TextView) findViewById(R.id.tv_payment_number);
        tvPaymentNumber.setText(orderNo);
        btnViewOrder = (Button) findViewById(R.id.btn_view_order);
        btnViewOrder.setOnClickListener(this);
        btnToLearn = (CommonButton) findViewById(R.id.btn_to_learn);
        btnToLearn.setOnClickListener(this);
    }

    private void getOrderNotify() {
        // When offline the notice is skipped silently, with no toast, unlike
        // getAuthAndStudyStatus.
        if (!NetworkUtils.isConnected()) {
            return;
        }
        // Runs with no loading or content UI. The subscription is tied to this activity's
        // lifecycle, so it is disposed when the screen goes away.
        service.getOrderNotify(orderId)
                .compose(RxUtils.noShowLoadingNoShowContentTransformer())
                .as(RxLifecycleUtils.bindLifecycle(this))
                .subscribe(bean -> {
                    // The dialog appears only when the notice has both display text and a jump
                    // link; otherwise nothing is shown.
                    if (!TextUtils.isEmpty(bean.getAppContent()) && !TextUtils.isEmpty(bean.getAppJumplink())) {
                        new Dialog.Builder(getSupportFragmentManager())
                                .setLayoutRes(R.layout.dialog_common)
                                .setScreenWidthAspect(0.84f)
                                .setDialogAnimationRes(R.style.dialogScaleAlphaAnimateStyle)
                                .addOnClickListener(R.id.iv_dialog_close, R.id.btn_dialog_confirm)
                                .setOnBindViewListener(holder -> {
                                    // The notice text goes into the title slot, the body text and
                                    // cancel button are hidden, and the confirm button is
                                    // relabelled.
                                    holder.setText(R.id.tv_dialog_title, bean.getAppContent())
                                            .setVisibility(R.id.tv_dialog_content, View.GONE)
                                            .setVisibility(R.id.btn_dialog_cancel, View.GONE)
                                            .setText(R.id.btn_dialog_confirm, "查看详情");
                                })
                                .setOnViewClickListener(new OnViewClickListener() {
                                    @Override
                                    public void onViewClick(BindViewHolder holder, View v, Dialog dialog) {
                                        // Both the close icon and confirm dismiss the dialog, but
                                        // only confirm follows the notice's link.
                                        if (v.getId() == R.id.btn_dialog_confirm) {
                                            Router.executorProtocol(bean.getAppJumplink());
                                        }
                                        dialog.dismiss();
                                    }
                                })
                                .create()
                                .show();
                    }
                }, e -> L.e(e));
    }


    @Override
    public void onClick(View v) {
        // Reports the click to the analytics SDK before handling it.
        VdsAgent.onClick(this, v);
        if (v.getId() == R.id.btn_view_order) {
            // Finishes every activity except the home main screen, then opens the order detail on
            // top of it.
            ActivityUtils.finishOtherActivities("com.allenex.kaoqian.module.home.main.HomeMainActivity");
            Router.goToOrderDetail(orderId);
        } else if (v.getId() == R.id.btn_to_learn) {
            getAuthAndStudyStatus();
        }
    }

    private void getAuthAndStudyStatus() {
        if (!NetworkUtils.isConnected()) {
            showToast(getString(R.string.no_network_view_hint));
            return;
        }
        // The inner subscribeOn(io) decides where the request itself runs. The later
        // subscribeOn(mainThread) makes doOnSubscribe, and so showDialogLoading, run on the main
        // thread.
        service.requestAuthenticationInfo()
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> showDialogLoading())
                .subscribeOn(AndroidSchedulers.mainThread())
                .compose(BaseResTransformers.baseRes2ObjTransformer())
                .flatMap(new Function<AuthenticationInfoBean, ObservableSource<String>>() {
                    @Override
                    public ObservableSource<String> apply(AuthenticationInfoBean bean) throws Exception {
                        // When the bean or its real-name part is null, no flags are written, so
                        // earlier cached values stay in CommunicationSp and the study-status
                        // request still goes out.
                        RealNameAuthenticationBean realNameAuthenticationBean = null;
                        if (bean != null) {
                            realNameAuthenticationBean = bean.getRealNameAuthentication();
                        }
                        if (realNameAuthenticationBean != null) {
                            //实名认证状态
                            CommunicationSp.setAuthenticationStatus(realNameAuthenticationBean.isAuthenticationStatus());
                            //实名是否必须
                            CommunicationSp.setMustAuthentication(realNameAuthenticationBean.isMustNeedAuthentication());
                            //帐号是否锁定
                            CommunicationSp.setAccountLockedStatus(realNameAuthenticationBean.isAccountLocked());
                            //手动认证审核状态
                            CommunicationSp.setAuditedByManual(realNameAuthenticationBean.isAuditedByManMade());
                            //手动认证审核状态
                            CommunicationSp.setAuditedByManual(realNameAuthenticationBean.isAuditedByManMade());
                            //人工审核状态
                            CommunicationSp.setManAuditedOfScene(realNameAuthenticationBean.getManAuditedOfScene());
                        }
                        // The inner observable's emission becomes the chain's result, the
                        // study-status string passed to gotoStudy.
                        return service.getOrderStudyStatus(orderId).compose(BaseResTransformers.baseRes2ObjTransformer());
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> hideDialogLoading())
                .as(RxLifecycleUtils.bindLifecycle(PayResultActivity.this))
                .subscribe(s -> gotoStudy(s), new ErrorHandler.BaseError() {
                    @Override
                    public void handler(Throwable e) throws Exception {
                        // Any failure in either request is shown to the user as a toast with the
                        // exception message.
                        showToast(e.getMessage());
                    }
                });
    }


    /**
     * Routes by study status. "0" goes to the course home only if checkAuthStatus allows it. Any
     * other value, including null, goes to course service. The activity finishes in both branches,
     * even when checkAuthStatus has redirected to an auth page. If routing throws, the stack trace
     * is printed and finish is skipped.
     */
    private void gotoStudy(String s) {
        try {
            if ("0".equals(s)) {
                if (checkAuthStatus()) {
                    Router.goToHomeCourseActivity();
                }
            } else {
                Router.goToCourseService();
            }
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private boolean checkAuthStatus() {//跳认证相关界面
        // With no cached user id, all checks are skipped and the method returns true.
        if (!TextUtils.isEmpty(CommunicationSp.getUserId())) {
            // The order matters: manual audit in progress wins over a locked account, which wins
            // over missing mandatory real-name auth. Each check reads the flags cached by
            // getAuthAndStudyStatus.
            if (CommunicationSp.isAuditedByManual()) {//实名人工审核中
                return true;
            } else if (CommunicationSp.isAccountLocked()) {//帐号锁定跳到帐号锁定页面
                //帐号锁定
                Router.goToAuthenLocked(CommunicationSp.getUserId(), CommunicationSp.getUserName(), true, false);
                return false;
            } else if (CommunicationSp.isMustAuthentication() && !CommunicationSp.isAuthenticationSuccess()) {//跳转到实名认证页面
                //实名是必须但没有认证跳转到实名认证
                CommunicationSp.setAuthScene("0");
                Router.goToAuthenRealName(CommunicationSp.getUserId(), CommunicationSp.getUserName(), true, "mustRealName");
                return false;
            }
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        // super finishes this screen, then the home shop screen opens in its place.
        super.onBackPressed();
        Router.goToHomeShopActivity();
    }
}
