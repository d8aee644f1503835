/*
 * Gives the view a fixed list of three URLs for its pager adapter when initData runs.
 */
package com.allenex.kaoqian.module.ebook.mvp

import com.allenex.lib.base.mvp.BasePresenter

class EbookReadPersenter : BasePresenter<EbookReadView>() {
    fun initData() {
        var list = listOf<String>("https://www.jd.com", "https://www.zhihu.com/", "http://www.baidu.com")

        mvpView.initVpAdapter(list)

    }
}
