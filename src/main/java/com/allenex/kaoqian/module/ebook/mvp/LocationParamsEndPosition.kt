/*
 * Wraps one underscore-split part of a location string, for example [10, 4, 23456], as a text
 * position; each getter parses again, so bad input throws only when read.
 */
package com.allenex.kaoqian.module.ebook.mvp

import org.geometerplus.zlibrary.text.view.ZLTextPosition

/**
 * 由位置参数构成的阅读位置
 * 0-段落序号
 * 1-元素序号
 * 2-字符序号
 */
class LocationParamsEndPosition(private val params: List<String>) : ZLTextPosition() {

    override fun getParagraphIndex(): Int {
        return Integer.parseInt(params[0])
    }

    override fun getElementIndex(): Int {
        return Integer.parseInt(params[1])
    }

    override fun getCharIndex(): Int {
        return Integer.parseInt(params[2])
    }
}
