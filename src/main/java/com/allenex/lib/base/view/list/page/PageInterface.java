/*
 * Paged result: the list plus paging data; the presenter reads isLastPage to end load-more and
 * treats a getTotal of 0 as empty.
 */
package com.allenex.lib.base.view.list.page;

import com.allenex.lib.base.view.list.nopage.NoPageInterface;

public interface PageInterface<D> extends NoPageInterface<D> {

    boolean isLastPage();

    //页码
    int getPageNo();

    //每页数量
    int getPageSize();

    int getTotal();

}
