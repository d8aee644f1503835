/*
 * Declares the payment, order and auth endpoints as a Retrofit interface, using relative paths
 * that resolve against the client's base URL. Each call returns an RxJava Observable of a BaseBean
 * wrapper, and the request is made when the Observable is subscribed. All methods are GETs with
 * query parameters except getOrderStudyStatus, which sends orderId as a form-encoded POST field.
 * Retrofit drops a null query argument from the URL.
 */
package com.allenex.lib.payment.service;

import com.allenex.kaoqian.lib.communication.LoginAuthen.bean.AuthenticationInfoBean;
import com.allenex.kaoqian.lib.communication.bean.BaseBean;
import com.allenex.lib.payment.bean.InstallmentPlansInfoBean;
import com.allenex.lib.payment.bean.OrderNotifyBean;
import com.allenex.lib.payment.bean.PaymentInfoBean;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface PayService {
    String PAYMENT_ORDER_INFO = "payApi/V2/appPay";
    String PAYMENT_ORDER_STUDY_STATUS = "orderApi/order/V1/orderStudyStatus";
    String PAYMENT_WAY_LIST = "baseApi/base/V1/getPayDocumentList";
    String AUTH_STATUS = "userApi/userAuth/V1/userAuthStatus";
    String AUTHEN_INSTALLMENT_PLAN = "orderApi/order/V1/getFqPlan";
    String ORDER_NOTIFY = "orderApi/order/V1/getOrderNotify";


    /**
     * Sends the numeric orderId as a query parameter and yields the OrderNotifyBean payload.
     */
    @GET(ORDER_NOTIFY)
    Observable<BaseBean<OrderNotifyBean>> getOrderNotify(@Query("orderId") long orderId);

    /**
     * 获取支付信息
     *
     * @param payId payId             支付方式ID
     * @param orderNo orderNo           订单号
     * @param fqNum fqNum             分期类型
     * @param fqSellerPercent fqSellerPercent          0:使用默认不直接传:1:优惠券第一期,2:零首付,
     */
    @GET(PAYMENT_ORDER_INFO)
    Observable<BaseBean<PaymentInfoBean>> getOrderPaymentInfoV2(@Query("mid") String mid, @Query("payId") String payId, @Query("orderNo") String orderNo,
                                                                @Query("goodsInfo") String goodsInfo, @Query("fqNum") String fqNum, @Query("fqSellerPercent") String fqSellerPercent);

    /**
     * 获取订单学习情况
     */
    @FormUrlEncoded
    @POST(PAYMENT_ORDER_STUDY_STATUS)
    Observable<BaseBean<String>> getOrderStudyStatus(@Field("orderId") long orderId);

    /**
     * 支付方式列表
     */
    @GET(PAYMENT_WAY_LIST)
    Observable<BaseBean<String>> getPayWayList();

    /**
     * 获取认证状态(是否需要填写认证信息才能下单)
     */
    @GET(AUTH_STATUS)
    Observable<BaseBean<AuthenticationInfoBean>> requestAuthenticationInfo();

    /**
     * 获取分期计划
     */
    @GET(AUTHEN_INSTALLMENT_PLAN)
    Observable<BaseBean<InstallmentPlansInfoBean>> getInstallmentPlans(@Query("orderId") long orderId);

}
