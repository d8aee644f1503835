/*
 * Adds paging and submitting a single question to the exam presenter for screens that load their
 * questions page by page.
 */
package com.allenex.kaoqian.module.exam.paperdetail.base;

public interface IQuestionListPresenter<V extends IExamView> extends IExamPresenter<V> {
    void loadMoreData();

    int getTotalNum();
    boolean hasNextPageData();

    /**
     * 提交当前题(必须是主观题),只做ui变化,不处理数据(已回答好的不显示)
     */
    void submitCurrentQuestion();

}
