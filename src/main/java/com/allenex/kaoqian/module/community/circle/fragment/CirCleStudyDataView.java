/*
 * View contract whose single callback receives a whole CirCleStudyDataBean to bind on screen.
 */
package com.allenex.kaoqian.module.community.circle.fragment;

import com.allenex.kaoqian.module.community.bean.CirCleStudyDataBean;
import com.allenex.lib.base.mvp.IView;

/**
 * @ClassName: CirCleStudyDataView
 */

public interface CirCleStudyDataView extends IView {
    void bindView(CirCleStudyDataBean cirCleStudyDataBean);
}
