/*
 * Adds to IView the callback through which the presenter delivers a non-empty list of per-day
 * session groups.
 */
package com.allenex.kaoqian.module.live.fragment;

import com.allenex.kaoqian.module.live.bean.LiveListWeekBean;
import com.allenex.lib.base.mvp.IView;

import java.util.List;

public interface WeekListView extends IView {
    void showDatas(List<LiveListWeekBean.WeekLiveNumberListBean> liveNumberList);
}
