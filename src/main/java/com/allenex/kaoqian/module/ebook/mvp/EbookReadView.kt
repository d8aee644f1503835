/*
 * View that receives a list of strings to build its pager adapter.
 */
package com.allenex.kaoqian.module.ebook.mvp

import com.allenex.lib.base.mvp.IView

interface EbookReadView : IView{
    fun initVpAdapter(list: List<String>)
}
