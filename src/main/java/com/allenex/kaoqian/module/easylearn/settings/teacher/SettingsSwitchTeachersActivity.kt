/*
 * A toolbar activity that inflates the switch-teachers layout and, after the base onCreate has
 * run, sets the toolbar title.
 */
package com.allenex.kaoqian.module.easylearn.settings.teacher

import android.os.Bundle
import com.allenex.kaoqian.module.easylearn.R
import com.allenex.lib.base.core.BaseToolBarActivity

class SettingsSwitchTeachersActivity : BaseToolBarActivity() {

    override fun getLayoutRes(): Int = R.layout.easy_learn_settings_switch_teachers_activity

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        toolbar.setTitleText("切换老师")
    }
}
