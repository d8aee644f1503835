/*
 * Stores shop-module preferences in the "shop" preference file; the only flag, first_in, reads as
 * true until setFirstIn stores another value.
 */
package com.allenex.kaoqian.module.shop.sp;

import com.allenex.lib.base.utils.SPUtils;

public class ShopSp {

    private static final String NAME = "shop";

    private static final String FIRST_IN = "first_in";


    private static SPUtils getSp() {
        return SPUtils.getInstance(NAME);
    }


    public static boolean getFirstIn() {
        return getSp().getBoolean(FIRST_IN, true);
    }


    public static void setFirstIn(boolean isFirst) {
        getSp().put(FIRST_IN, isFirst);
    }
}
