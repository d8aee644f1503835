/*
 * Joins the exam view with paged list callbacks and adds analysis-layout and data-change updates.
 */
package com.allenex.kaoqian.module.exam.paperdetail.base;

import com.allenex.lib.base.view.list.page.PageListView;

public interface IQuestionListView extends IExamView, PageListView {
    void updateQuestionAnysMode();

    void onDataSetChangee();
}
