/*
 * Shows the book course list: the exam and subject ids come from the launching intent through
 * ARouter injection and are handed to a single fragment in the shared container layout.
 */
package com.allenex.kaoqian.bookassistant

import android.os.Bundle

import com.alibaba.android.arouter.launcher.ARouter
import com.allenex.kaoqian.bookassistant.fragment.BookCourseListFragment
import com.allenex.lib.base.core.BaseToolBarActivity

class BookAssistantCourseListActivity : BaseToolBarActivity() {
    @JvmField
    var mExamId: Long = 0
    @JvmField
    var mSubjectId: Long = 0


    override fun getLayoutRes(): Int {
        return R.layout.common_fragment_activity
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before newInstance below, or the fragment gets the 0 defaults instead of the
        // intent's ids.
        ARouter.getInstance().inject(this)

        title = "随书课程"
        val bookCourseListFragment =
            BookCourseListFragment.newInstance(mExamId,mSubjectId)

        // Adds only on first creation, because after recreation the fragment manager restores the
        // earlier fragment and adding again would stack a duplicate.
        if (savedInstanceState == null) supportFragmentManager.beginTransaction().add(
            R.id.fragment_content,
            bookCourseListFragment
        )
            .show(bookCourseListFragment)
                       .commit()
    }



}
