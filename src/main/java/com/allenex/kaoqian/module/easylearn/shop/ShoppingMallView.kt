/*
 * ShoppingMallPresenter calls initGoodsList with each loaded list; exChangeResult takes a message
 * to show.
 */
package com.allenex.kaoqian.module.easylearn.shop

import com.allenex.kaoqian.module.easylearn.bean.ShoppingMallBean
import com.allenex.lib.base.mvp.IView

interface ShoppingMallView : IView {

    fun initGoodsList(shoppingMallBean: ShoppingMallBean)

    fun exChangeResult(toastMsg: String)
}
