/*
 * Callbacks the daily exercise presenter uses beyond list display: the completed count with the
 * reward date, and a successful claim's link, text and image.
 */
package com.allenex.kaoqian.module.home.exercise.fragment;

import com.allenex.kaoqian.module.home.bean.DailyExerciseBean;
import com.allenex.lib.base.view.list.nopage.IListView;

public interface DailyExerciseListView extends IListView<DailyExerciseBean.AppPaperListBean> {
    void setData(int selectCount, String rewardDate);

    void getPrizeSuccess(String jumpLink, String rewardInfo, String rewardImgUrl);
}
