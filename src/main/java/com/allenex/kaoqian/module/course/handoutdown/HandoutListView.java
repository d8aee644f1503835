/*
 * Lets the presenter deliver a subject list to its screen and read the current exam id from it.
 */
package com.allenex.kaoqian.module.course.handoutdown;

import com.allenex.kaoqian.lib.communication.home.bean.SubjectListBean;
import com.allenex.lib.base.mvp.IView;

public interface HandoutListView extends IView {


    void subjectList(SubjectListBean subjectBeanSListEntity, boolean isFrist);

    /**
     * 获取当前考试ID
     */
    String getExamId();
}
