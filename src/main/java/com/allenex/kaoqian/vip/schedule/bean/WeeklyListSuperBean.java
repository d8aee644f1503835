/*
 * Holds one page of weekly-list results: a total, the page number and size, a last-page flag and
 * the page's items. It implements PageInterface over WeeklyListBean so paged-list code can read it
 * through that interface, and Serializable so Java serialization can write it.
 */
package com.allenex.kaoqian.vip.schedule.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import com.allenex.lib.base.view.list.page.PageInterface;

public class WeeklyListSuperBean implements Serializable, PageInterface<WeeklyListBean> {

    private int total;
    private int pageNo;
    private int pageSize;
    private boolean lastPage;
    /**
     * Null until setList is called or a deserializer fills it; getList returns this same list, not
     * a copy.
     */
    private List<WeeklyListBean> list;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getPageNo() {
        return pageNo;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public boolean isLastPage() {
        return lastPage;
    }

    public void setLastPage(boolean lastPage) {
        this.lastPage = lastPage;
    }

    public List<WeeklyListBean> getList() {
        return list;
    }

    public void setList(List<WeeklyListBean> list) {
        this.list = list;
    }

}
