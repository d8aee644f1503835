/*
 * View contract that sets up its adapter, reports the current exam id and shows an int-coded
 * status.
 */
package com.allenex.kaoqian.phone.views.main.fragemnt;

import com.allenex.data.mvp.MvpView;

public interface MainTypeView extends MvpView {

    void initAdapter();//初始化适配器

    String getExamId();//获取当前Item考试的id

    void showViewStatus(int sign);//给控件添加状态
}
