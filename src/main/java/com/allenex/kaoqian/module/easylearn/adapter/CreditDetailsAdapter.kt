/*
 * Shows credit history as alternating time headers and score rows, each a TransferList whose
 * itemType selects the layout. A score row reads only the first entry of its dataList, and that
 * entry's type picks both the sign prefix and the label text.
 */
package com.allenex.kaoqian.module.easylearn.adapter

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.allenex.kaoqian.module.easylearn.R
import com.allenex.kaoqian.module.easylearn.bean.CreditDetailsBean

class CreditDetailsAdapter(data: List<CreditDetailsBean.TransferList>) :
    BaseMultiItemQuickAdapter<CreditDetailsBean.TransferList, BaseViewHolder>(data) {
    companion object {
        const val CREDIT_DETAILS_TIME = 0
        const val CREDIT_DETAILS_SCORE = 1
    }

    init {
        addItemType(CREDIT_DETAILS_TIME, R.layout.easy_learn_shopping_score_time)
        addItemType(CREDIT_DETAILS_SCORE, R.layout.easy_learn_shopping_score_detail)
    }


    override fun convert(helper: BaseViewHolder, item: CreditDetailsBean.TransferList) {
        when (item.itemType) {
            CREDIT_DETAILS_TIME -> {
                helper.setText(R.id.tv_shopping_score_time, item.time)
            }
            else -> {
                // dataList must hold at least one ListBean, because an empty list throws here and
                // only index 0 is ever shown.
                val listBean = item.dataList[0] as CreditDetailsBean.TransferList.ListBean
                // Type 1 adds a "+" and the task-reward label, so an amount of 20 becomes "+20".
                if (listBean.type == 1){
                    helper.setText(R.id.tv_score_detail, "+" + listBean.amount)
                    helper.setText(R.id.tv_score_type, "任务奖励")
                }else{
                    // Every other type prints the amount unchanged next to the prize-exchange
                    // label, so any minus sign must already be in the value.
                    helper.setText(R.id.tv_score_detail, "" + listBean.amount)
                    helper.setText(R.id.tv_score_type, "奖品兑换")
                }
            }
        }
    }
}
