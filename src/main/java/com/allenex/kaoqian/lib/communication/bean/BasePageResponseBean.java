package com.allenex.kaoqian.lib.communication.bean;

import com.allenex.lib.base.view.list.page.PageInterface;

import java.io.Serializable;
import java.util.List;

/**
 * 分页接口返回的 obj：list 当前页数据，pageNo 页码，pageSize 每页数量，count 总数，lastPage 是否最后一页
 */
public class BasePageResponseBean<T> implements PageInterface<T>, Serializable {

    private List<T> list;

    private int pageNo;

    private int pageSize;

    private int count;

    private boolean lastPage;

    @Override
    public List<T> getList() {
        return list;
    }

    public void setList(List<T> list) {
        this.list = list;
    }

    @Override
    public int getPageNo() {
        return pageNo;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    @Override
    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    @Override
    public boolean isLastPage() {
        return lastPage;
    }

    public void setLastPage(boolean lastPage) {
        this.lastPage = lastPage;
    }

    /**
     * 总数，同 count
     */
    @Override
    public int getTotal() {
        return getCount();
    }
}
