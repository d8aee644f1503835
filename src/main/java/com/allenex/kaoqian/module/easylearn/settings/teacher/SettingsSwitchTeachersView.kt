package com.allenex.kaoqian.module.easylearn.settings.teacher

import com.allenex.lib.base.view.list.nopage.IListView

/**
 * Adds a callback to the list view for a confirmed teacher change at a row position.
 */
interface SettingsSwitchTeachersView<D> : IListView<D> {
    fun submitSettingsSuccess(position: Int, teacherName: String?)
}
