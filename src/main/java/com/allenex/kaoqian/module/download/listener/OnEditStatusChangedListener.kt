/*
 * Callback that reports whether edit mode has just been turned on or off.
 */
package com.allenex.kaoqian.module.download.listener

/**
 * @desc  :编辑状态变更监听器
 */

interface OnEditStatusChangedListener {

    fun onEditStatusChanged(isEdit:Boolean)

}
