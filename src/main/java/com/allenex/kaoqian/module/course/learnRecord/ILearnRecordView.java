/*
 * View contract that supplies an exam id and receives a SubjectListBean.
 */
package com.allenex.kaoqian.module.course.learnRecord;

import com.allenex.kaoqian.lib.communication.home.bean.SubjectListBean;
import com.allenex.lib.base.mvp.IView;

public interface ILearnRecordView extends IView {

    String getExamId();

    void subjectList(SubjectListBean subjectList);
}
