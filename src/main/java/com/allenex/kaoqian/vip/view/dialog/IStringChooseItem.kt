/*
 * One row offered by StringChooserBottomDialog: id, label, default-selection flag.
 */
package com.allenex.kaoqian.vip.view.dialog

interface IStringChooseItem {
    fun getItemId(): String
    fun getText(): String
    fun isDefaultSelect(): Boolean
}
