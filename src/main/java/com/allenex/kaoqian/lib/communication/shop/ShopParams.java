package com.allenex.kaoqian.lib.communication.shop;

import android.text.TextUtils;

import com.allenex.lib.base.utils.DeviceUtils;

/**
 * The key that names a shopping cart in the shop's calls: this device's key, or the signed-in
 * user's id when there is one.
 */
public class ShopParams {

    public static String userKey = DeviceUtils.getAndroidID();

    public static String getUserKey(String userId) {
        return TextUtils.isEmpty(userId) ? userKey : userId;
    }
}
