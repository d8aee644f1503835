/*
 * Row click and delete callbacks that view holders call with positions.
 */
package com.allenex.kaoqian.module.ebook.adpter

interface OnItemAction {
    fun onClick(position: Int)
    fun onDelete(position: Int)
}
