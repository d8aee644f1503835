/*
 * Paging envelope that maps its PageNo, PageSize, PageCount and Total fields onto the accessors of
 * BasePageResponseBean.
 */
package com.allenex.kaoqian.lib.communication.bean;

public class BaseVmsPageResponseBean<T> extends BasePageResponseBean<T> {
    /**
     * PageNo : 1
     * PageSize : 100
     * PageCount : 1
     * Total : 1
     */

    int PageNo;
    int PageSize;
    int PageCount;
    int Total;

    /**
     * Returns the same Total field as getTotal, so count and total always match here.
     */
    @Override
    public int getCount() {
        return Total;
    }

    @Override
    public boolean isLastPage() {
        // True only when the page number equals the page count exactly: page 3 of 3 is last, page
        // 2 of 3 is not. With both fields unset at 0, it also reports the last page.
        return PageNo == PageCount;
    }

    @Override
    public int getPageNo() {
        return PageNo;
    }

    @Override
    public void setPageNo(int pageNo) {
        this.PageNo = pageNo;
    }

    @Override
    public int getPageSize() {
        return PageSize;
    }

    @Override
    public void setPageSize(int pageSize) {
        this.PageSize = pageSize;
    }

    public int getPageCount() {
        return PageCount;
    }

    public void setPageCount(int pageCount) {
        this.PageCount = pageCount;
    }

    @Override
    public int getTotal() {
        return Total;
    }

    public void setTotal(int total) {
        this.Total = total;
    }
}
