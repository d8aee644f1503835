/*
 * Package-private MvpView contract that signals load-more and refresh completion, builds the
 * subject menu, and exposes the exam and book ids.
 */
package com.allenex.kaoqian.phone.views.main.activity;

import com.allenex.data.model.main.BooksErrataMenuListBean;
import com.allenex.data.mvp.MvpView;

import java.util.List;

interface BooksErrataView extends MvpView{
    void onLoadMoreComplete(int mPage);

    void initMenu(List<BooksErrataMenuListBean.SubjectListBean> subjectListBeanLis);

    String getExamId();

    String getBookId();

    void onRefreshComplete();
}
