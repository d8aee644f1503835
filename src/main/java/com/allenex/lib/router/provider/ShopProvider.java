/*
 * ARouter contract to add goods to the cart by ID; Result receives a String tag on success or the
 * Throwable on failure.
 */
package com.allenex.lib.router.provider;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface ShopProvider extends IProvider {

    interface Result {
        void onSuccess(String tag);

        void onFailed(Throwable t);
    }

    void addToShoppingCart(String goodsId, Result result);
}
