/*
 * Opens the credit task screen from its layout resource and sets the window title after the base
 * setup; all content comes from that layout.
 */
package com.allenex.kaoqian.module.easylearn.shop

import android.os.Bundle

import com.allenex.kaoqian.module.easylearn.R
import com.allenex.lib.base.core.BaseToolBarActivity

class CreditTasksActivity : BaseToolBarActivity() {
    override fun getLayoutRes(): Int = R.layout.easy_learn_credit_tasks_activity

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = "任务列表"
    }
}
