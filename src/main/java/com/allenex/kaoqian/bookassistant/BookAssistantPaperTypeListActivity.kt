/*
 * Shows the book paper types for one exam and subject; ARouter injects both from the launching
 * intent, and they are passed to a single fragment in the shared container.
 */
package com.allenex.kaoqian.bookassistant

import android.os.Bundle

import com.alibaba.android.arouter.launcher.ARouter
import com.allenex.kaoqian.bookassistant.fragment.BookPaperTypeListFragment
import com.allenex.lib.base.core.BaseToolBarActivity

class BookAssistantPaperTypeListActivity : BaseToolBarActivity() {
    @JvmField
    var mExamId: Long = 0
    @JvmField
    var mSubjectId: Long = 0


    override fun getLayoutRes(): Int {
        return R.layout.common_fragment_activity
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must come before newInstance, or the fragment gets the 0 defaults.
        ARouter.getInstance().inject(this)
        title = "随书试卷"
        val bookCourseListFragment =
            BookPaperTypeListFragment.newInstance(mExamId,mSubjectId)

        // Adds only on first creation, because after recreation the restored fragment is already
        // attached.
        if (savedInstanceState == null) supportFragmentManager.beginTransaction().add(
            R.id.fragment_content,
            bookCourseListFragment
        )
            .show(bookCourseListFragment)
            .commit()
    }



}
