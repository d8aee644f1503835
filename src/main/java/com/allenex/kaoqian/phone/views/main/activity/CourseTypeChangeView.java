/*
 * Callbacks a presenter drives on this view: set up the adapter, show a status code, and finish.
 */
package com.allenex.kaoqian.phone.views.main.activity;

import com.allenex.data.mvp.MvpView;

public interface CourseTypeChangeView extends MvpView {

    //初始化adapter
    void initAdapter();

    //显示viewstatus
    void showViewStatus(int viewStatus);

    //退出
    void finishActivity();

}
