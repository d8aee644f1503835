/*
 * Keeps one boolean flag in the SPUtils store named "ebook": getHiddenBook reads false until
 * setHiddenBook writes true, and no method here clears it.
 */
package com.allenex.kaoqian.module.ebook.utils

import com.allenex.lib.base.utils.SPUtils

/**
 * 电子书模块的sp
 */
object EBookSp {
    private const val NAME = "ebook"
    private const val HIDDEN_BOOK = "hidden_book"

    private fun getSp(): SPUtils {
        return SPUtils.getInstance(NAME)
    }

    /** 是否已隐藏过图书 */
    fun getHiddenBook(): Boolean {
        return getSp().getBoolean(HIDDEN_BOOK, false)
    }

    fun setHiddenBook() {
        getSp().put(HIDDEN_BOOK, true)
    }
}
