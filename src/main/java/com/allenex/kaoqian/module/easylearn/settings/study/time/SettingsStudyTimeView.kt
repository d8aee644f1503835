/*
 * Callbacks the presenter drives: initStudyTime gets the fetched settings, and the two success
 * methods echo back the values just submitted.
 */
package com.allenex.kaoqian.module.easylearn.settings.study.time

import com.allenex.kaoqian.module.easylearn.bean.SettingsStudyTimeBean
import com.allenex.lib.base.mvp.IView

interface SettingsStudyTimeView : IView {

    fun initStudyTime(studyTime: SettingsStudyTimeBean)

    fun submitStudyTimeSuccess(ids: String, result: String)

    fun submitRestTimeSuccess(result: List<String>)
}
