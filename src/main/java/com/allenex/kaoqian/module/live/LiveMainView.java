/*
 * Callbacks for the main live screen: initData starts loading, and subjectList receives the
 * subjects the presenter loaded.
 */
package com.allenex.kaoqian.module.live;

import com.allenex.kaoqian.lib.communication.home.bean.SubjectListBean;
import com.allenex.lib.base.mvp.IView;

import java.util.List;

public interface LiveMainView extends IView {
    void initData();


    void subjectList(List<SubjectListBean.Subject> subjects);
}
