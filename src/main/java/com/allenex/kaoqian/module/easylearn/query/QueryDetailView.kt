/*
 * Declares the screen operations QueryDetailPresenter drives: loading the query page and its
 * header and footer, evaluation, title and delete dialogs, moving on to modify or continue a
 * query, and reporting finished evaluations and cancellations.
 */
package com.allenex.kaoqian.module.easylearn.query

import com.allenex.kaoqian.module.easylearn.bean.QueryDetailBean
import com.allenex.kaoqian.module.easylearn.bean.QueryDetailCallBackBean
import com.allenex.kaoqian.module.easylearn.bean.QueryEvaluationLabelBean
import com.allenex.lib.base.mvp.IView

interface QueryDetailView : IView {
    fun showWebView(url: String)

    fun showTopAndBottom(bean: QueryDetailBean)

    fun showEvaluateDialog(evaluate: QueryEvaluationLabelBean)

    fun submitEvaluateSuccess(callBackBean: QueryDetailCallBackBean)

    fun showCollect(isCollect: Boolean)

    /**
     * QueryDetailPresenter.delete calls this with status "1" and isMainId false once a cancel
     * succeeds.
     */
    fun cancelResult(status: String, isMainId: Boolean)

    fun gotoAskModify(qaId: String)

    fun gotoAskContinue(qaId: String, solveId: String)

    fun showTitleDialog()

    fun showDeleteDialog(qaId: String)

    fun initDatas()
}
