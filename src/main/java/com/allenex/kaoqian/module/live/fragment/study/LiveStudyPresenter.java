/*
 * Loads a live lesson's study page as a fixed chain of requests: course info, then handout, then
 * practice papers. Each step appends at most one LiveStudyBean section to a shared list, then
 * starts the next request. A failure or missing data skips only that section, and the chain goes
 * on. Only the exam step calls showDatas, so the view gets the list once per load.
 * getStudyLiveData clears the list before the chain starts.
 */
package com.allenex.kaoqian.module.live.fragment.study;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.allenex.kaoqian.lib.communication.sp.CommunicationSp;
import com.allenex.kaoqian.module.live.bean.LiveStudyBean;
import com.allenex.kaoqian.module.live.bean.live.LiveStudyExam;
import com.allenex.kaoqian.module.live.bean.live.LiveStudyInfo;
import com.allenex.kaoqian.module.live.service.LiveService;
import com.allenex.lib.base.mvp.BasePresenter;
import com.allenex.lib.base.utils.ObjectUtils;
import com.allenex.lib.base.utils.RxUtils;
import com.allenex.lib.network.BaseResTransformers;
import com.allenex.lib.network.ServiceGenerator;

import java.util.ArrayList;
import java.util.List;

public class LiveStudyPresenter extends BasePresenter<LiveStudyView> {
  /**
   * Reused across loads, and the same list object goes to showDatas each time, so the fragment can
   * simply notify its adapter on reload.
   */
  private List<LiveStudyBean> liveStudyBeans = new ArrayList<>();
  private LiveService liveService;

  public LiveStudyPresenter() {
    liveService = ServiceGenerator.createService(LiveService.class);
  }

  public void getStudyLiveData(String liveNumberId) {
    // An empty id shows the empty state without making any request.
    if (TextUtils.isEmpty(liveNumberId)) {
      getMvpView().showEmpty("");
      return;
    }
    // Cleared first so a refresh rebuilds every section instead of appending duplicates.
    liveStudyBeans.clear();
    liveService.getLiveStudyInfo(CommunicationSp.getUserId(), liveNumberId)
        .compose(RxUtils.io2MainSchedulers())
        .compose(BaseResTransformers.baseRes2ObjTransformer())
        .as(bindLifecycle())
        .subscribe(liveStudyInfo -> {
              setLiveInfoData(liveStudyInfo, liveNumberId);
            },
            throwable -> {
              // Errors pass null so the handout and exam steps still run.
              setLiveInfoData(null, liveNumberId);
            }
        );
  }

  /**
   * courseFinishState is carried through only to become the handout section's finish status.
   */
  public void getStudyLectureData(String liveNumberId, int courseFinishState) {
    liveService.getLiveStudyLecture(CommunicationSp.getUserId(), liveNumberId)
        .compose(RxUtils.io2MainSchedulers())
        .compose(BaseResTransformers.baseRes2ObjTransformer())
        .as(bindLifecycle())
        .subscribe(lectureJson -> {
              if (!TextUtils.isEmpty(lectureJson)) {
                JSONObject jsonObject = JSON.parseObject(lectureJson);
                // An empty reply counts as no handout, the same as an error.
                String url = jsonObject.getString("liveHandoutUrl");
                setLiveLectureData(url, liveNumberId, courseFinishState);
              } else {
                setLiveLectureData(null, liveNumberId, courseFinishState);
              }

            },
            throwable -> {
              setLiveLectureData(null, liveNumberId, courseFinishState);
            }
        );
  }

  public void getStudyExamData(String liveNumberId) {
    liveService.getLiveStudyExam(CommunicationSp.getUserId(), liveNumberId)
        .compose(RxUtils.io2MainSchedulers())
        .compose(BaseResTransformers.baseRes2ObjTransformer())
        .as(bindLifecycle())
        .subscribe(liveStudyExam -> {
              setLiveExamData(liveStudyExam);
            },
            throwable -> {
              setLiveExamData(null);
            }
        );
  }

  private void setLiveExamData(LiveStudyExam liveStudyExam) {
    // The view's initExamStatus is called only when there is at least one paper.
    if (null != liveStudyExam && !ObjectUtils.isEmpty(liveStudyExam.getQuestionPaperList())) {
      getMvpView().initExamStatus(liveStudyExam);
      List<LiveStudyExam.QuestionPaperListBean> questionPaperListBeans = liveStudyExam.getQuestionPaperList();
      LiveStudyBean liveStudyBean = new LiveStudyBean();
      List<LiveStudyBean.ItemBean> itemBeans = new ArrayList<>();
      liveStudyBean.setType(2);
      liveStudyBean.setTypeName("巩固练习");
      // Starts at 1 and drops to 0 if any paper reports 0; papers with 1, 0, 1 give 0, and values
      // other than 0 leave it unchanged.
      liveStudyBean.setFinishStatus(1);
      for (int i = 0; i < questionPaperListBeans.size(); i++) {
        LiveStudyExam.QuestionPaperListBean examBean = questionPaperListBeans.get(i);
        LiveStudyBean.ItemBean itemBean = new LiveStudyBean.ItemBean();
        itemBean.setPaperId(examBean.getPaperId());
        itemBean.setType(examBean.getType());
        itemBean.setTypeName(examBean.getTypeName());
        itemBean.setExamNum(examBean.getQuestionCount() + "");
        int finishStatus = examBean.getFinishStatus();
        if (finishStatus == 0) {
          liveStudyBean.setFinishStatus(finishStatus);
        }
        itemBean.setExamState(finishStatus);
        itemBean.setLockState(examBean.getLockStatus());
        itemBean.setRecordId(examBean.getExamRecordId());
        itemBean.setRecordTableFlag(examBean.getRecordTableFlag());
        itemBean.setStatus(examBean.getStatus());
        itemBeans.add(itemBean);
      }
      liveStudyBean.setItem(itemBeans);
      liveStudyBeans.add(liveStudyBean);
    }

    ((LiveStudyView) getMvpView()).showDatas(liveStudyBeans);
  }

  private void setLiveInfoData(LiveStudyInfo data, String liveNumberId) {
    // Stays 0 when there is no channel info, and is passed on to the handout section.
    int finishStatus = 0;

    if (null != data && null != data.getChannelInfo()) {
      LiveStudyBean liveStudyBean = new LiveStudyBean();
      List<LiveStudyBean.ItemBean> itemBeans = new ArrayList<>();
      liveStudyBean.setType(0);
      liveStudyBean.setTypeName("课程学习");
      finishStatus = data.getChannelInfo().getFinishStatus();
      liveStudyBean.setFinishStatus(finishStatus);
      //item
      LiveStudyBean.ItemBean item = new LiveStudyBean.ItemBean();
      item.setCourseName(data.getChannelInfo().getName());
      item.setLiveSatus(data.getChannelInfo().getRealState());
      item.setFinishStatus(finishStatus);
      // Keeps the text before the first space of the start time.
      item.setCourseDate(data.getChannelInfo().getStartTime().split(" ")[0]);
      // The total time is scaled by 1000 because generateTime expects milliseconds.
      item.setCourselength(generateTime(data.getChannelInfo().getRealTotalTime() * 1000l));
      itemBeans.add(item);
      liveStudyBean.setItem(itemBeans);
      liveStudyBeans.add(liveStudyBean);
    }
    //添加讲义
    getStudyLectureData(liveNumberId, finishStatus);
  }

  public void setLiveLectureData(String lectureUrl, String liveNumberId, int courseFinishState) {
    if (!TextUtils.isEmpty(lectureUrl)) {
      // Gives the fragment the URL that its print dialog copies.
      getMvpView().setLectureUrl(lectureUrl);
      LiveStudyBean liveStudyBean = new LiveStudyBean();
      List<LiveStudyBean.ItemBean> itemBeans = new ArrayList<>();
      liveStudyBean.setType(1);
      liveStudyBean.setTypeName("课程资料");
      liveStudyBean.setFinishStatus(courseFinishState);
      LiveStudyBean.ItemBean item = new LiveStudyBean.ItemBean();
      item.setLectureName("课程讲义");
      item.setLectureTips("支持快速分享打印");
      item.setLectureUrl(lectureUrl);
      itemBeans.add(item);
      liveStudyBean.setItem(itemBeans);
      liveStudyBeans.add(liveStudyBean);
    }
    //添加练习
    getStudyExamData(liveNumberId);
  }

  /**
   * @param mss 毫秒
   */
  public String generateTime(long mss) {
    // Hours are folded into minutes: 3725000 ms gives 5 seconds, 2 minutes and 1 hour, so it
    // returns 62 minutes and 05 seconds. %02d pads only to two digits, so 100 minutes or more
    // print in full.
    int seconds = (int) (mss / 1000) % 60;

    int minutes = (int) ((mss / 1000) / 60) % 60;

    int hours = (int) (((mss / 1000) / 60) / 60);
    if (hours > 0) {
      minutes = minutes + hours * 60;
      return String.format("%02d分%02d秒", minutes, seconds);
    }
    return String.format("%02d分%02d秒", minutes, seconds);
  }
}
