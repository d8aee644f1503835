/*
 * Receives the id and text of the row tapped in StringChooserBottomDialog.
 */
package com.allenex.kaoqian.vip.view.dialog

interface OnStringItemSelectedListener {
    fun onSelected(id: String?, text: String?)
}
