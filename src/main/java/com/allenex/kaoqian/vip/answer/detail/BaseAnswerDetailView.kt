/*
 * Shared base for answer detail screens: creates an AnswerOnlineDetailPresenter for
 * BaseMvpFragment and declares two empty hooks that subclasses may override.
 */
package com.allenex.kaoqian.vip.answer.detail

import com.allenex.kaoqian.vip.bean.AnswerOnlineDetailBean
import com.allenex.lib.base.mvp.BaseMvpFragment

abstract class BaseAnswerDetailView : BaseMvpFragment<AnswerOnlineDetailPresenter>() {

    override fun createPresenter() = AnswerOnlineDetailPresenter()

    open fun setAnswerList(answerOnlineDetailBean: AnswerOnlineDetailBean) {
    }

    open fun notifyOnlineAnswerRemoved() {
    }
}
