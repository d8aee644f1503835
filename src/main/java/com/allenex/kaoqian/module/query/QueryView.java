/*
 * The screen contract for the question home view: it sets up data, receives the subject list and
 * gets the unread message count for its badge.
 */
package com.allenex.kaoqian.module.query;

import com.allenex.kaoqian.lib.communication.home.bean.SubjectListBean;
import com.allenex.lib.base.mvp.IView;

import java.util.List;

public interface QueryView extends IView {

    /**
     * 初始化数据
     */
    void initDatas();

    /**
     * 科目列表
     */
    void subjectList(List<SubjectListBean.Subject> subjectList);

    //设置答疑留言小红点显示状态
    void redPointStatus(int unReadNum);
}
