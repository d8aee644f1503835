/*
 * Implements PageInterface directly for a user's DynamicDate feed. The paging answers are derived
 * from dynamicList rather than from the stored count and lastPage values, so dynamicList must be
 * set before any of them is read.
 */
package com.allenex.kaoqian.module.community.bean;

import com.allenex.lib.base.view.list.page.PageInterface;
import com.allenex.lib.db.entity.community.DynamicDate;

import java.util.List;

public class PersonalDynamicListBean implements PageInterface<DynamicDate> {

    private int count;
    private int pageSize;
    private int pageNo;
    private List<DynamicDate> dynamicList;
    private boolean lastPage;

    /**
     * Derived only from the list size: fewer than 20 items ends paging, whatever setLastPage
     * stored.
     */
    @Override
    public boolean isLastPage() {
        return dynamicList.size() < 20;
    }

    public void setLastPage(boolean lastPage) {
        this.lastPage = lastPage;
    }

    /**
     * Dereferences dynamicList without a null check, unlike the beans that extend
     * BasePageResponseBean.
     */
    @Override
    public int getTotal() {
        return dynamicList.size();
    }

    @Override
    public int getPageNo() {
        return pageNo;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    /**
     * Returns the list size, so a value passed to setCount is never returned from here.
     */
    public int getCount() {
        return dynamicList.size();
    }

    public void setCount(int count) {
        this.count = count;
    }

    @Override
    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public List<DynamicDate> getDynamicList() {
        return dynamicList;
    }

    public void setDynamicList(List<DynamicDate> dynamicList) {
        this.dynamicList = dynamicList;
    }

    @Override
    public List<DynamicDate> getList() {
        return dynamicList;
    }
}
