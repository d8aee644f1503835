/*
 * Carries one page of update records with its paging numbers: total, page number, page size and a
 * last-page flag. getList serves PageInterface by returning planUpdateTipList itself, the same
 * list that getPlanUpdateTipList returns.
 */
package com.allenex.kaoqian.vip.schedule.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import com.allenex.lib.base.view.list.page.PageInterface;

public class UpdateRecordListSuperBean implements Serializable, PageInterface<UpdateRecordListBean> {

    private int total;
    private int pageNo;
    private int pageSize;
    /**
     * Stored as sent, not computed from the other numbers. For total 25, pageNo 3 and pageSize 10,
     * this flag still reads false unless setLastPage(true) has run.
     */
    private boolean lastPage;
    private List<UpdateRecordListBean> planUpdateTipList;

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

    public List<UpdateRecordListBean> getPlanUpdateTipList() {
        return planUpdateTipList;
    }

    public void setPlanUpdateTipList(List<UpdateRecordListBean> planUpdateTipList) {
        this.planUpdateTipList = planUpdateTipList;
    }

    @Override
    public List<UpdateRecordListBean> getList() {
        return planUpdateTipList;
    }
}
