/*
 * Callbacks through which the presenter delivers loaded home data and a successful reset.
 */
package com.allenex.kaoqian.module.easylearn.settings

import com.allenex.kaoqian.module.easylearn.bean.SettingsHomeBean
import com.allenex.lib.base.mvp.IView

interface SettingsView: IView {
    fun initSettingData(settingsData: SettingsHomeBean)
    fun restoreSettingsSuccess(userExtendId: String)
}
