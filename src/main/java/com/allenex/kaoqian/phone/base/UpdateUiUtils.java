package com.allenex.kaoqian.phone.base;

/**
 * Shared UI state flag for the shopping cart screen.
 */
public class UpdateUiUtils {

    /**
     * A process-wide mutable flag that starts false; every reader and writer shares it.
     */
    public static boolean SHOP_CART_ACTIVITY = false;
}
