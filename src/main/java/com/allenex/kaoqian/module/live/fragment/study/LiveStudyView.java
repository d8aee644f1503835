/*
 * Callbacks LiveStudyPresenter uses during a load to pass the handout URL, then the exam status,
 * then the assembled section list.
 */
package com.allenex.kaoqian.module.live.fragment.study;

import com.allenex.kaoqian.module.live.bean.LiveStudyBean;
import com.allenex.kaoqian.module.live.bean.live.LiveStudyExam;
import com.allenex.lib.base.mvp.IView;

import java.util.List;

public interface LiveStudyView extends IView {
  void showDatas(List<LiveStudyBean> liveStudyBeans);

  void setLectureUrl(String lectureUrl);

  void initExamStatus(LiveStudyExam liveStudyExam);
}
