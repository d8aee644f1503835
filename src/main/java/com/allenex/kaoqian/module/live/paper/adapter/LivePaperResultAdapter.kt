/*
 * Shows each question as a numbered circle that turns red when the user's answer differs from the
 * correct answer and uses the normal circle otherwise.
 */
package com.allenex.kaoqian.module.live.paper.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.allenex.kaoqian.module.live.R
import com.allenex.kaoqian.module.live.bean.ExamAnswerBean.DataBean.ExamListBean

class LivePaperResultAdapter(dataList: List<ExamListBean>) : BaseQuickAdapter<ExamListBean, BaseViewHolder>(R.layout.live_paper_result_middle_item, dataList) {

    override fun convert(helper: BaseViewHolder, item: ExamListBean) {

        // The number is 1-based and comes from the holder's adapter position, so the first row
        // reads 1.
        helper.setText(R.id.tv_question_indicate, (helper.adapterPosition + 1).toString())

        // Kotlin == calls equals, so two answers match when their contents are equal, not only
        // when they are the same object.
        if (item.examAnswer != item.userAnswer) {
            helper.setBackgroundRes(R.id.tv_question_indicate, R.drawable.live_paper_post_cicle_red)
        } else {
            helper.setBackgroundRes(R.id.tv_question_indicate, R.drawable.live_paper_post_cicle)
        }

    }

}
