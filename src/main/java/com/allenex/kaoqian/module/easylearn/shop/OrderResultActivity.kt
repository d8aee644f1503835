/*
 * Shows the result of a prize exchange order from the extras put on the launching Intent by
 * startOrderConfirmActivity. A state id of exactly 0 selects the success layout: the order-id row
 * and the records link are shown, the order id is filled in, and the message goes into the
 * shipping text. Any other state id, including a missing one, selects the failure layout, where
 * the message becomes the headline. In both branches the continue button just finishes the screen.
 */
package com.allenex.kaoqian.module.easylearn.shop

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.allenex.kaoqian.module.easylearn.R
import com.allenex.lib.base.core.BaseToolBarActivity
import com.example.lib_muic.extensions.show

class OrderResultActivity : BaseToolBarActivity() {

    override fun getLayoutRes(): Int = R.layout.easy_learn_order_result_activity

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initOrderResult()
    }

    /**
     * True only when the state extra is exactly 0. A missing extra reads as -1, so it counts as
     * failure.
     */
    private var confirmSuccess = false

    private fun initOrderResult() {
        confirmSuccess = intent.getIntExtra(ORDER_STATE_ID, -1) == 0
        findViewById<ImageView>(R.id.iv_order_state).isSelected = confirmSuccess
        if (confirmSuccess) {
            if (1 == intent.getIntExtra("prizeType", -1)) {
                findViewById<TextView>(R.id.tv_shipping_instructions).show()
            }
            findViewById<ConstraintLayout>(R.id.cl_order_id).show()
            findViewById<TextView>(R.id.tv_order_check).show()
            findViewById<TextView>(R.id.tv_shop_continue).text = "继续兑换"
            findViewById<TextView>(R.id.tv_order_id).text = intent.getStringExtra(ORDER_ID)
            findViewById<TextView>(R.id.tv_order_state).text = "奖品兑换成功"
            // Finishing after opening the records screen means Back from there does not come back
            // to this result.
            findViewById<TextView>(R.id.tv_order_check).setOnClickListener {
                startActivity(Intent(this, ExchangeRecordsActivity::class.java))
                finish()
            }
            findViewById<TextView>(R.id.tv_shipping_instructions).text = intent.getStringExtra(ORDER_MESSAGE)
            title = "兑换成功"
        } else {
            findViewById<TextView>(R.id.tv_shop_continue).text = "返回商城"
            findViewById<TextView>(R.id.tv_order_state).text = intent.getStringExtra(ORDER_MESSAGE)
            title = "兑换失败"
        }
        findViewById<TextView>(R.id.tv_shop_continue).setOnClickListener { finish() }
    }

    companion object {
        private const val ORDER_STATE_ID = "orderStateId"
        private const val ORDER_ID = "orderId"
        private const val ORDER_MESSAGE = "orderMessage"

        /**
         * These extra keys must match the ones read in initOrderResult. "prizeType" is a literal,
         * not a constant, so both places must be changed together.
         */
        fun startOrderConfirmActivity(
            content: Context,
            orderId: String,
            orderStateId: Int,
            orderMessage: String,
            prizeType: Int
        ) {
            val intent = Intent(content, OrderResultActivity::class.java)
            intent.putExtra(ORDER_ID, orderId)
            intent.putExtra(ORDER_STATE_ID, orderStateId)
            intent.putExtra(ORDER_MESSAGE, orderMessage)
            intent.putExtra("prizeType", prizeType)
            content.startActivity(intent)
        }
    }
}
