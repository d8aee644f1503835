/*
 * Callbacks for the learning record screen: initData starts loading, and subjectList receives the
 * subjects that become pages.
 */
package com.allenex.kaoqian.module.live;

import com.allenex.kaoqian.lib.communication.home.bean.SubjectListBean;
import com.allenex.lib.base.mvp.IView;

import java.util.List;

public interface LiveRecordView extends IView {
    void initData();


    void subjectList(List<SubjectListBean.Subject> listBean);
}
