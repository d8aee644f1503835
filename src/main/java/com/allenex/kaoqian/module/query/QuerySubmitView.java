/*
 * The screen contract the submit presenter drives: mode titles, pre-filled text, remaining ask
 * count, related questions, answer hours and the success callback.
 */
package com.allenex.kaoqian.module.query;

import com.allenex.lib.base.mvp.IView;

import java.util.List;

public interface QuerySubmitView extends IView {

    void initDatas();

    void showTopTittle(String content);

    void showTitle(boolean isShow);

    void showEbookContent(String content);

    void setTittle(String content);

    void setQueryContent(String content);

    void showLeftimes(int time);

    void setSearchRelatedList(List<String> tiKuBeans);

    void setAnswerHour(String s);

    /**
     * 提交成功回调
     *
     * @param obj 返回值
     */
    void submitSuccess(String obj);
}
