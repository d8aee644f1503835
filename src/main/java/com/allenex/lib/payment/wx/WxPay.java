/*
 * Builds a WeChat PayReq from the fields of the order JSON and sends it through the WeChat open
 * SDK. The callback is stored in WXEntryCallback before sending, so the later reply can reach it.
 * The callback is cleared again if the request cannot be sent.
 */
package com.allenex.lib.payment.wx;

import android.app.Activity;

import com.allenex.lib.payment.BasePay;
import com.allenex.lib.payment.PayConstants;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONObject;

/**
 * WeChat payment: sends the prepaid order to the WeChat app; the result comes back through
 * WXEntryCallback. Without the WeChat app nothing is paid and the callback hears a failure.
 */
public class WxPay extends BasePay {

    public WxPay(JSONObject info) {
        super(info);
    }

    @Override
    public void payment(Activity context, PaymentCallback callback) {
        if (info == null) {
            callback.onFailure("支付信息有误");
            return;
        }
        IWXAPI api = WXAPIFactory.createWXAPI(context, PayConstants.WX_APP_ID);
        if (!api.isWXAppInstalled()) {
            callback.onFailure("未安装微信");
            return;
        }
        PayReq req = new PayReq();
        // optString returns "" for a missing key, so a missing field is sent as an empty value
        // instead of failing here.
        req.appId = info.optString("appid");
        req.partnerId = info.optString("partnerid");
        req.prepayId = info.optString("prepayid");
        req.packageValue = info.optString("package");
        req.nonceStr = info.optString("noncestr");
        req.timeStamp = info.optString("timestamp");
        req.sign = info.optString("sign");
        // Stored before sendReq, because the payment result arrives later through WXEntryCallback
        // rather than from this call.
        WXEntryCallback.getInstance().setPaymentCallback(callback);
        // Registers the appid taken from the order, not PayConstants.WX_APP_ID.
        api.registerApp(req.appId);
        if (!api.sendReq(req)) {
            // Cleared so that a later reply does not reach a callback that has already been told
            // the payment failed.
            WXEntryCallback.getInstance().setPaymentCallback(null);
            callback.onFailure("支付遇到问题");
        }
    }
}
