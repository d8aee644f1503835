/*
 * Callback with separate methods for big, normal and small line spacing.
 */
package com.allenex.kaoqian.module.ebook.view

interface OnClickLineSpacingChange {
    fun onBigClick()
    fun onNormalClick()
    fun onSmallClick()
}
