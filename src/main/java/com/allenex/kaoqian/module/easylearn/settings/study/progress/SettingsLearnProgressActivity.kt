/*
 * Hosts the learning-progress screen: a toolbar activity that inflates its own layout and sets the
 * title text when created.
 */
package com.allenex.kaoqian.module.easylearn.settings.study.progress

import android.os.Bundle
import com.allenex.kaoqian.module.easylearn.R
import com.allenex.lib.base.core.BaseToolBarActivity

class SettingsLearnProgressActivity : BaseToolBarActivity() {

    override fun getLayoutRes(): Int = R.layout.easy_learn_settings_learn_progress_activity

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        toolbar.setTitleText("学习进度")
    }
}
