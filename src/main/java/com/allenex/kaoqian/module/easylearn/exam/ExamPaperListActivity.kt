/*
 * Hosts an ExamPaperListFragment for one subject, season and paper type, with paperTypeName as the
 * toolbar title; ARouter injection fills the four fields from intent extras.
 */
package com.allenex.kaoqian.module.easylearn.exam

import android.os.Bundle

import com.alibaba.android.arouter.launcher.ARouter
import com.allenex.kaoqian.module.easylearn.R
import com.allenex.lib.base.core.BaseToolBarActivity
import com.growingio.android.sdk.autoburry.VdsAgent

class ExamPaperListActivity : BaseToolBarActivity() {
    @JvmField
    var subjectId = ""

    @JvmField
    var seasonId = ""

    @JvmField
    var paperTypeId = ""

    @JvmField
    var paperTypeName = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must come before the title and fragment read the fields, otherwise they still hold the
        // empty defaults.
        ARouter.getInstance().inject(this)
        title = paperTypeName
        val transaction = supportFragmentManager.beginTransaction()
        val fragment = ExamPaperListFragment.getInstance(subjectId, seasonId, paperTypeId)
        val addTransaction = transaction.add(R.id.container, fragment)
        VdsAgent.onFragmentTransactionAdd(transaction, R.id.container, fragment, addTransaction)
        addTransaction.commit()
    }

    override fun getLayoutRes() = R.layout.easy_learn_exam_paper_list_activity

}
