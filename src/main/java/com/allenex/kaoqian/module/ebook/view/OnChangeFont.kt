/*
 * Callback that receives the chosen font level as an integer.
 */
package com.allenex.kaoqian.module.ebook.view

interface OnChangeFont {
    fun changeFont(level:Int)
}
