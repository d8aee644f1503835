/*
 * Screen for the hidden bookshelf. The router fills examId and subjectId, and onCreate adds a list
 * fragment in hidden mode built for subjectId. Each resume refreshes that fragment and logs a page
 * event with the stored exam id.
 */
package com.allenex.kaoqian.module.ebook.ui.activity

import android.os.Bundle

import com.alibaba.android.arouter.launcher.ARouter
import com.allenex.kaoqian.lib.communication.sp.CommunicationSp
import com.allenex.kaoqian.module.ebook.R
import com.allenex.kaoqian.module.ebook.ui.fragment.EbookListFragment
import com.allenex.lib.analytics.AnalyticsManager
import com.allenex.lib.base.core.BaseToolBarStatusActivity

/**
 * @description 隐藏书架列表界面
 */
class EbookHiddenListActivity :BaseToolBarStatusActivity(){


    /**
     * JvmField exposes plain public fields that the generated injector assigns directly.
     */
    @JvmField
    var examId:String? = null
    @JvmField
    var subjectId:String? = null
    private var ebookFragment:EbookListFragment? = null

    override fun getStatusId(): Int {
        return R.id.msv_ebook_list
    }

    override fun getLayoutRes(): Int {
        return R.layout.ebook_activity_hidden_list
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs first so the ids are already set when later setup reads them.
        ARouter.getInstance().inject(this)
        super.onCreate(savedInstanceState)
        initView()
        initFragment()
        onRetryClick()
    }


    private fun initView(){
        setTitle("隐藏书架")
    }

    private fun initFragment(){
        // subjectId must be non-null: otherwise ebookFragment stays null and the non-null
        // assertion on the next line throws.
        ebookFragment = subjectId?.let { EbookListFragment.newInstance(it, EbookListFragment.MODE_HIDDEN) }
        supportFragmentManager.beginTransaction().add(R.id.fl_ebook_list,ebookFragment!!).commit()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including the first one after onCreate.
        ebookFragment?.let {
            it.refresh()
        }
        // The event's exam id comes from shared storage, not from the injected examId field.
        AnalyticsManager.getInstance()
            .tracePageEvent(this, "b-ebook-list", "examId", CommunicationSp.getExamId())
    }
}
