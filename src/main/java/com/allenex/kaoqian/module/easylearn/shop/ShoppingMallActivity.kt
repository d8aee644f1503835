/*
 * Credit shop screen built on BaseMvpActivity. onCreate sets the title and a two-column grid, then
 * asks ShoppingMallPresenter for data, which comes back through initGoodsList. A retry repeats the
 * same request, and exChangeResult shows the presenter's message as a toast. The presenter is
 * built from the operateParam extra, or from an empty string when that extra is absent.
 */
package com.allenex.kaoqian.module.easylearn.shop

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.allenex.kaoqian.module.easylearn.R
import com.allenex.kaoqian.module.easylearn.adapter.ShoppingMallAdapter
import com.allenex.kaoqian.module.easylearn.bean.ShoppingMallBean
import com.allenex.lib.base.mvp.BaseMvpActivity
import com.allenex.lib.base.widget.toolbar.CommonToolbar

/**
 * The credit shop (/easy_learn/shop_home): the learner's remaining credits and vouchers, and the
 * prizes they can be exchanged for. A prize opens its order confirmation.
 */
class ShoppingMallActivity : BaseMvpActivity<ShoppingMallPresenter>(), ShoppingMallView {

    companion object {
        private const val OPERATE_PARAM = "operateParam"
        private const val CURRENT_POINTS = "currentPoints"

        /**
         * Sets currentPoints and from but not operateParam, so a screen opened this way gives its
         * presenter an empty string.
         */
        fun startShoppingMallActivity(context: Context, currentPoints: Int, from: Int) {
            context.startActivity(Intent(context, ShoppingMallActivity::class.java)
                .putExtra(CURRENT_POINTS, currentPoints)
                .putExtra("from", from))
        }
    }

    override fun getLayoutRes() = R.layout.easy_learn_shopping_mall_activity

    override fun getStatusId() = R.id.msv_shopping_mall

    override fun createPresenter() = ShoppingMallPresenter(intent.getStringExtra(OPERATE_PARAM) ?: "")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        findViewById<CommonToolbar>(R.id.toolbar).setTitleText("学分商城")
        // The grid is set before the first load, so the adapter that initGoodsList attaches later
        // lays out two items per row.
        findViewById<RecyclerView>(R.id.rv_shopping_mall).layoutManager = GridLayoutManager(this, 2)
        presenter.getShoppingData()
    }

    override fun onRetryClick() {
        presenter.getShoppingData()
    }

    override fun initGoodsList(shoppingMallBean: ShoppingMallBean) {
        // A null remainCredit or remainBond shows as "0", and a null list gives an empty adapter.
        findViewById<TextView>(R.id.tv_shopping_mall_credit).text = shoppingMallBean.remainCredit ?: "0"
        findViewById<TextView>(R.id.tv_shopping_mall_bond).text = shoppingMallBean.remainBond ?: "0"
        findViewById<RecyclerView>(R.id.rv_shopping_mall).adapter = ShoppingMallAdapter(shoppingMallBean.list ?: emptyList(),
            object : ShoppingMallAdapter.GoodsItemClickListener {
                override fun onItemClick(item: ShoppingMallBean.ListBean?) {
                    // A null item is ignored; otherwise its prizeId and prizeType open the order
                    // confirmation.
                    item?.let { OrderConfirmActivity.startOrderConfirmActivity(this@ShoppingMallActivity, it.prizeId, it.prizeType) }
                }
            })
    }

    override fun exChangeResult(toastMsg: String) {
        showToast(toastMsg)
    }
}
