/*
 * Singleton that holds the current payment callback only through a WeakReference. Once the
 * callback's owner is collected, getPaymentCallback returns null.
 */
package com.allenex.lib.payment.wx;

import com.allenex.lib.payment.BasePay;

import java.lang.ref.WeakReference;

/**
 * 只在内存中以弱引用保存支付回调
 */

public class WXEntryCallback {
    private static WXEntryCallback sInstance;
    private static WeakReference<BasePay.PaymentCallback> sCallbackReference;

    private WXEntryCallback() {

    }

    public static WXEntryCallback getInstance() {
        if (sInstance == null) {
            synchronized (WXEntryCallback.class) {
                if (sInstance == null) {
                    sInstance = new WXEntryCallback();
                }
            }
        }
        return sInstance;
    }

    public BasePay.PaymentCallback getPaymentCallback() {
        // Returns null both when no callback is set and when the referent has already been
        // collected.
        if (sCallbackReference == null || sCallbackReference.get() == null) {
            return null;
        }
        return sCallbackReference.get();
    }

    /**
     * Each call replaces the previous callback, and passing null clears it.
     */
    public void setPaymentCallback(BasePay.PaymentCallback callback) {
        if (callback != null) {
            sCallbackReference = new WeakReference<>(callback);
        } else {
            sCallbackReference = null;
        }
    }
}
