/*
 * Adapts a paged question list to PageInterface, exposing page number, size, total and last-page
 * state, with getList delegating to getQuestions.
 */
package com.allenex.kaoqian.bookassistant.bean;

import com.allenex.lib.base.utils.ObjectUtils;
import com.allenex.lib.base.view.list.page.PageInterface;

import java.util.ArrayList;
import java.util.List;

public class ExerciseAnalysisErrorBookOrDemandBean implements PageInterface<QuestionsBean> {

    /*总条数*/
    private int Total;
    /*总页数*/
    private int PageCount;
    /*每页显示数量*/
    private int PageSize;
    /*当前页码数*/
    private int PageNo;
    private List<QuestionsBean> Questions;

    @Override
    public int getPageNo() {
        return PageNo;
    }

    public void setPageNo(int PageNo) {
        this.PageNo = PageNo;
    }

    @Override
    public int getPageSize() {
        return PageSize;
    }

    @Override
    public boolean isLastPage() {
        // Uses >=, so PageNo 3 of PageCount 3 is the last page, and a PageCount of 0 makes any
        // page last.
        return PageNo >= PageCount;
    }

    public void setPageSize(int PageSize) {
        this.PageSize = PageSize;
    }

    public int getPageCount() {
        return PageCount;
    }

    public void setPageCount(int PageCount) {
        this.PageCount = PageCount;
    }

    @Override
    public int getTotal() {
        return Total;
    }

    public void setTotal(int Total) {
        this.Total = Total;
    }

    public List<QuestionsBean> getQuestions() {
        // When ObjectUtils.isEmpty reports the list empty, a new ArrayList is stored in the field,
        // so items added through the returned list persist in this bean.
        if (ObjectUtils.isEmpty(Questions)) {
            Questions = new ArrayList<>();
        }
        return Questions;
    }

    public void setQuestions(List<QuestionsBean> Questions) {
        this.Questions = Questions;
    }

    @Override
    public List<QuestionsBean> getList() {
        return getQuestions();
    }
}
