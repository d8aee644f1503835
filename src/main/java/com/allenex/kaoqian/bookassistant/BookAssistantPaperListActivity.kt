/*
 * Shows the paper list for one exam, subject and paper type; ARouter injects these from the
 * intent, and they are passed to one fragment in the shared container.
 */
package com.allenex.kaoqian.bookassistant

import android.os.Bundle

import com.alibaba.android.arouter.launcher.ARouter
import com.allenex.kaoqian.bookassistant.fragment.BookPaperListFragment
import com.allenex.lib.base.core.BaseToolBarActivity

class BookAssistantPaperListActivity : BaseToolBarActivity() {
    @JvmField
    var mExamId: Long = 0
    @JvmField
    var mSubjectId: Long = 0
    @JvmField
    var mPaperTypeId = 0


    override fun getLayoutRes(): Int {
        return R.layout.common_fragment_activity
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must come before newInstance, or the fragment gets the 0 defaults.
        ARouter.getInstance().inject(this)
        title = "试卷列表 "
        // Skipped on recreation, when the fragment manager restores the fragment it already holds.
        if (savedInstanceState == null) {
            val fragment = BookPaperListFragment.newInstance(mExamId,mSubjectId,mPaperTypeId)
            supportFragmentManager.beginTransaction().add(
                R.id.fragment_content,
                fragment
            ).show(fragment)
                .commit()
        }
    }

}
