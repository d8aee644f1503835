package com.allenex.kaoqian.phone.views.main.activity;

import com.allenex.data.mvp.MvpView;

/**
 * Screen for a lecture's appraisals, with pull-to-refresh, paged loading and three summary scores.
 */
public interface StudentsAppraiseView extends MvpView {

  String getLectureId();

  /**
   * 停止刷新
   */
  void onRefreshComplete();

  /**
   * 停止加载更多
   * @param currentPage 当前页
   */
  void onLoadMoreComplete(int currentPage);

  /**
   * 设置讲师数据
   * @param teachAttitude 授课态度评分
   * @param teachQuality 讲课质量
   * @param teachEffect 授课效果
   */
  void setAppraiseScore(float teachAttitude, float teachQuality, float teachEffect);
}
