/*
 * Callbacks the presenter uses to drive the payment screen: draw the method list, show installment
 * plans, and start the SDK payment with the fetched payment info.
 */
package com.allenex.lib.payment;

import com.allenex.lib.base.mvp.IView;
import com.allenex.lib.payment.bean.InstallmentPlansInfoBean;
import com.allenex.lib.payment.bean.PayWayItemBean;
import com.allenex.lib.payment.bean.PaymentInfoBean;

import java.util.List;

/**
 * 支付方式view
 */
interface PayWayView extends IView {

    public void initContentView(List<PayWayItemBean> payWayList);

    void setInstallmentPlanView(List<InstallmentPlansInfoBean.PayPlanVo> payPlanVoList);

    void gotoPay(PaymentInfoBean orderPaymentInfo);
}
