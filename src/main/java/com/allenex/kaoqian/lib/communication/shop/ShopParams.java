package com.allenex.kaoqian.lib.communication.shop;

/**
 * Parameters the shop sends with its cart calls.
 */
public class ShopParams {
    /**
     * 购物车标记: the server keeps the cart by the signed-in user, so this marker is sent empty.
     */
    public static String userKey = "";
}
