/*
 * Hosts the learning-method settings screen: it hands its layout resource to the base toolbar
 * activity and titles the toolbar after the base onCreate has run.
 */
package com.allenex.kaoqian.module.easylearn.settings.study.method

import android.os.Bundle
import com.allenex.kaoqian.module.easylearn.R
import com.allenex.lib.base.core.BaseToolBarActivity

/**
 * 学习方式 Activity
 **/
class SettingsLearnMethodActivity : BaseToolBarActivity() {
    override fun getLayoutRes(): Int {
        return R.layout.easy_learn_settings_learn_method_activity
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        toolbar.setTitleText("学习方式")
    }
}
