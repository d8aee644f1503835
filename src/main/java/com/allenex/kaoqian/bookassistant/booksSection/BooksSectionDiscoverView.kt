/*
 * Receives the discover presenter's results: tool icons, global banner ads and the merged subject
 * ad list; every list parameter is nullable.
 */
package com.allenex.kaoqian.bookassistant.booksSection

import com.allenex.kaoqian.bookassistant.booksSection.bean.BooksSectionDiscoverBannerBean
import com.allenex.kaoqian.bookassistant.booksSection.bean.BooksSectionDiscoverIconBean
import com.allenex.lib.base.mvp.IView

interface BooksSectionDiscoverView : IView {
    fun toolsIconList(toolsIconList: MutableList<BooksSectionDiscoverIconBean.ServiceListBean>?)
    fun bannerList(bannerList: MutableList<BooksSectionDiscoverBannerBean.GlobalAdBean>?)
    fun booksListData(booksList: MutableList<BooksSectionDiscoverBannerBean.SubjectAdBean>?)
}
