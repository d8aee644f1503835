/*
 * Callbacks through which the presenter delivers a subject's stages, and then the chosen stage's
 * live courses, to the screen.
 */
package com.allenex.kaoqian.module.live.fragment;

import com.allenex.kaoqian.module.live.bean.PhashBean;
import com.allenex.kaoqian.module.live.bean.PhashLiveListBean;
import com.allenex.lib.base.mvp.IView;

import java.util.List;

public interface StageListView extends IView {
    void showPhashDatas(List<PhashBean.StageListBean> phashBeans);

    void showPhashLiveDatas(List<PhashLiveListBean.StageCourseBean.LiveCourseListBean> stageList);
}
