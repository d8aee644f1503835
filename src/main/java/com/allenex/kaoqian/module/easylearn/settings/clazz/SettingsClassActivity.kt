/*
 * Shows a toolbar screen built from a layout resource and sets a fixed toolbar title once the base
 * class has created the view.
 */
package com.allenex.kaoqian.module.easylearn.settings.clazz

import android.os.Bundle

import com.allenex.kaoqian.module.easylearn.R
import com.allenex.lib.base.core.BaseToolBarActivity

class SettingsClassActivity : BaseToolBarActivity() {

    override fun getLayoutRes(): Int = R.layout.easy_learn_settings_class_activity

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        toolbar.setTitleText("调班开关")
    }
}
