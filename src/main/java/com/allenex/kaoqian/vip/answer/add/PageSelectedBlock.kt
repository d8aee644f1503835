/*
 * Handles a page selection in the answer pager by asking the presenter for that page's subject
 * list, but only while that page's subject dialog holds no data.
 */
package com.allenex.kaoqian.vip.answer.add

/**
 * 尝试请求所有的科目数据
 */
internal class PageSelectedBlock(
        private val fragment: AnswerAddRootFragment
) : (Int) -> Unit {
    override fun invoke(position: Int) {
        // Position 0 checks the online dialog and position 1 checks the phone dialog. Any other
        // position does nothing, and a list already loaded is not requested again.
        when (position) {
            0 -> {
                if (fragment.subjectOnlineDialog.getData().isNullOrEmpty()) {
                    fragment.getPresenter().requestSubjectList(position)
                }
            }
            1 -> {
                if (fragment.subjectPhoneDialog.getData().isNullOrEmpty()) {
                    fragment.getPresenter().requestSubjectList(position)
                }
            }
        }
    }
}
