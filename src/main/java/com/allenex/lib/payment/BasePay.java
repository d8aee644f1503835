/*
 * Abstract base for a payment method: each subclass is built from a JSON info object and runs
 * payment from an Activity, reporting success or failure as a message through the callback.
 */
package com.allenex.lib.payment;

import android.app.Activity;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BasePay {
    protected JSONObject info;

    public BasePay(JSONObject info) {
        this.info = info;
    }


    public abstract void payment(Activity context, PaymentCallback callback) throws JSONException;

    public interface PaymentCallback {
        void onSuccess(String msg);

        void onFailure(String msg);
    }
}
