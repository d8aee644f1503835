package com.allenex.lib.payment.ali;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.alipay.sdk.app.PayTask;
import com.allenex.lib.payment.BasePay;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

/**
 * Alipay payment: hands the signed order string to the Alipay SDK off the main thread and reports
 * its result status on the main thread ("9000" is paid, anything else is not).
 */
public class AliPay extends BasePay {
    private static final String ORDER_INFO = "orderInfo";
    private static final String RESULT_PAID = "9000";

    public AliPay(JSONObject info) {
        super(info);
    }

    /**
     * Wraps a raw order string (as the installment reply gives it) in the info AliPay reads.
     */
    public static JSONObject createAliPayInfo(String orderInfo) {
        JSONObject info = new JSONObject();
        try {
            info.put(ORDER_INFO, orderInfo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return info;
    }

    @Override
    public void payment(Activity context, PaymentCallback callback) {
        if (info == null) {
            callback.onFailure("支付信息有误");
            return;
        }
        String orderInfo = info.optString(ORDER_INFO);
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            Map<String, String> result = new PayTask(context).payV2(orderInfo, true);
            main.post(() -> {
                if (RESULT_PAID.equals(result.get("resultStatus"))) {
                    callback.onSuccess(result.get("result"));
                } else {
                    callback.onFailure(result.get("memo"));
                }
            });
        }).start();
    }
}
