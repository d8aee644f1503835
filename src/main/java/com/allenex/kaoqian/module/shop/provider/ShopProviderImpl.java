package com.allenex.kaoqian.module.shop.provider;

import android.content.Context;

import com.allenex.kaoqian.module.shop.util.ShoppingUtil;
import com.allenex.lib.router.provider.ShopProvider;

/**
 * init does nothing, so the provider is usable right away.
 */
public class ShopProviderImpl implements ShopProvider {
    /**
     * 初始化操作
     * @param context the context
     */
    @Override
    public void init(Context context) {
    }

    /**
     * 添加商品到购物车
     * @param goods 商品
     * @param result 结果回调
     */
    @Override
    public void addToShoppingCart(String goods,Result result) {
        // A new ShoppingUtil is created per call; this provider keeps no state of its own.
        ShoppingUtil shoppingUtil = new ShoppingUtil();
        shoppingUtil.addToShoppingCart(goods,result);
    }
}
