/*
 * Draws the options of one question and styles each one by whether it is checked and whether the
 * question is being reviewed. Type 2 questions show √ or X in place of the option label. A checked
 * option is green, or red during review when the user's answer for the whole question differs from
 * the correct answer. Unchecked options use the white default style.
 */
package com.allenex.kaoqian.module.live.paper.adapter

import android.graphics.Color

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.allenex.kaoqian.module.live.R
import com.allenex.kaoqian.module.live.bean.ExamAnswerBean

class PaperOptionAdapter(private val itemBean: ExamAnswerBean.DataBean.ExamListBean) : BaseQuickAdapter<ExamAnswerBean.DataBean.ExamListBean.ExamOptionsBean, BaseViewHolder>(R.layout.live_paper_option_item_new, itemBean.examOptions) {

    override fun convert(helper: BaseViewHolder, optionsBean: ExamAnswerBean.DataBean.ExamListBean.ExamOptionsBean) {
        // For examType 2, a label of 对 or 正确 ('right' or 'correct') is shown as √, and every other
        // label is shown as X.
        if (itemBean.examType == 2) {
            if (optionsBean.option == "对" || optionsBean.option == "正确")
                helper.setText(R.id.tv_option, "√")
            else
                helper.setText(R.id.tv_option, "X")
        } else {
            helper.setText(R.id.tv_option, optionsBean.option)
        }
        helper.setText(R.id.tv_content, optionsBean.optionContent)

        if (optionsBean.isCheck) {
            // Review means the question can no longer be clicked and its analysis is shown. The
            // colour depends on whether the whole question was answered correctly, so every
            // checked option of a wrongly answered question turns red.
            if (!itemBean.isClickable && itemBean.isShowAnaly) {
                if (itemBean.examAnswer == itemBean.userAnswer) {
                    selectCorrect(helper)
                } else {
                    selectError(helper)
                }
            } else {
                // While the user is still answering, or when analysis is hidden, a checked option
                // always takes the green selected style.
                selectCorrect(helper)
            }
        } else {
            selectDefault(helper)
        }
    }


    /**
     * 正确答案
     * @param helper
     */
    private fun selectCorrect(helper: BaseViewHolder) {
        // The option badge gets white text on the correct-state drawable, and the content text and
        // row turn green.
        helper.setTextColor(R.id.tv_option, mContext.resources.getColor(R.color.white))
        helper.setBackgroundRes(R.id.tv_option, R.drawable.live_paper_option_correct)
        helper.setTextColor(R.id.tv_content, Color.parseColor("#72CD7E"))
        helper.setBackgroundRes(R.id.ll_content, R.drawable.live_paper_option_bg_green)
    }


    /**
     * 错误答案
     * @param helper
     */
    private fun selectError(helper: BaseViewHolder) {
        // Same layout as selectCorrect, but with the red error drawables and red content text.
        helper.setTextColor(R.id.tv_option, mContext.getResources().getColor(R.color.white))
        helper.setBackgroundRes(R.id.tv_option, R.drawable.live_paper_option_error)
        helper.setTextColor(R.id.tv_content, Color.parseColor("#FF7878"))
        helper.setBackgroundRes(R.id.ll_content, R.drawable.live_paper_option_bg_red)
    }


    private fun selectGray(helper: BaseViewHolder) {
        helper.setTextColor(R.id.tv_option, mContext.getResources().getColor(R.color.white))
        helper.setBackgroundRes(R.id.tv_option, R.drawable.live_paper_option_gray)
        helper.setTextColor(R.id.tv_content, Color.parseColor("#27282B"))
        helper.setBackgroundRes(R.id.ll_content, R.drawable.live_paper_option_bg_white)
    }


    /**
     * 默认情况
     * @param helper
     */
    private fun selectDefault(helper: BaseViewHolder) {
        // Unselected style: dark text on white for both the badge and the row, which also resets a
        // recycled row that was coloured before.
        helper.setTextColor(R.id.tv_option, Color.parseColor("#27282B"))
        helper.setBackgroundRes(R.id.tv_option, R.drawable.live_paper_option_white)
        helper.setTextColor(R.id.tv_content, Color.parseColor("#27282B"))
        helper.setBackgroundRes(R.id.ll_content, R.drawable.live_paper_option_bg_white)
    }
}
