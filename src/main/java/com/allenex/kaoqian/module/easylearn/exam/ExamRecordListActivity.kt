/*
 * Hosts the record list screen: it reads seasonId from the intent, sets the title and places an
 * ExamRecordListFragment for that season in its container.
 */
package com.allenex.kaoqian.module.easylearn.exam

import android.os.Bundle

import com.alibaba.android.arouter.launcher.ARouter
import com.allenex.kaoqian.module.easylearn.R
import com.allenex.lib.base.core.BaseToolBarActivity

class ExamRecordListActivity : BaseToolBarActivity() {
    @JvmField
    var seasonId: Long = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This must run before the fragment is built, or getInstance receives the default 0.
        ARouter.getInstance().inject(this)
        title = "做题记录"

        // On recreation the fragment manager restores the earlier fragment, so adding one again
        // would stack a duplicate.
        if (savedInstanceState == null) supportFragmentManager
                .beginTransaction()
                .add(
                        R.id.easy_learn_exam_record_list_fragment_container,
                        ExamRecordListFragment.getInstance(seasonId)
                )
                ?.commit()

    }

    override fun getLayoutRes(): Int {
        return R.layout.easy_learn_exam_record_list_activity
    }

}
