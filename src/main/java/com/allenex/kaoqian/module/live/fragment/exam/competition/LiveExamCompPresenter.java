/*
 * Submits a user's answers for a live channel's exam and reports the score to a LiveExamPaperView.
 * postPaperAnswer builds a string map of action, channel, user and token fields. It adds the
 * answers as Base64 of a JSON array of AnswerBean objects, and passes the map through
 * ParamsProvider.getLiveRequestParams for the POST target. resetMapParmas then turns ChannelId
 * into a number before the map is sent as a JSON body. The reply either delivers the right count
 * and rate, or shows a toast.
 */
package com.allenex.kaoqian.module.live.fragment.exam.competition;

import android.text.TextUtils;
import android.util.Base64;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.annotation.JSONField;
import com.allenex.kaoqian.lib.communication.interceptor.ParamsProvider;
import com.allenex.kaoqian.lib.communication.sp.CommunicationSp;
import com.allenex.kaoqian.module.live.bean.ExamAnswerBean;
import com.allenex.kaoqian.module.live.fragment.exam.LiveExamPaperView;
import com.allenex.kaoqian.module.live.service.LiveService;
import com.allenex.lib.base.mvp.BasePresenter;
import com.allenex.lib.base.utils.RxUtils;
import com.allenex.lib.network.ServiceGenerator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class LiveExamCompPresenter extends BasePresenter<LiveExamPaperView> {
  /**
   * Created once in the constructor and reused for every submission.
   */
  private LiveService liveService;

  public LiveExamCompPresenter() {
    liveService = ServiceGenerator.createService(LiveService.class);
  }

  public void postPaperAnswer(String liveChannelId, String userId, List<ExamAnswerBean.DataBean.ExamListBean> examListBeans) {
    Map<String, String> requestParams = new HashMap<>();
    requestParams.put("Action", "StoreAnswer");
    requestParams.put("ChannelId", liveChannelId);
    requestParams.put("UserName", CommunicationSp.getUserName());
    requestParams.put("UserId", userId);
    requestParams.put("Token", CommunicationSp.getLiveToken());

    // Example: questions with ids "12" and "13" answered "A" and left blank become an array of two
    // objects, ExamId 12 with ExamAnswer "A" and ExamId 13 with ExamAnswer "", before Base64
    // encoding.
    requestParams.put("Answer", Base64.encodeToString(JSON.toJSONString(getLiveExamAnswer(examListBeans)).getBytes(), Base64.DEFAULT));
    // The raw Map cast lets ParamsProvider's result go through resetMapParmas, so ChannelId must
    // be a numeric string by this point.
    Map mapParmas = resetMapParmas((Map)ParamsProvider.getLiveRequestParams("POST",
        "https://live.example/interface/v1/live/exam", requestParams));
    String strEntity = JSON.toJSONString(mapParmas);
    RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), strEntity);
    liveService.postLivePaperAnswer(body)
        .compose(RxUtils.<String>io2MainSchedulers())
        .as(bindLifecycle())
        .subscribe(
            (jsonRes) -> {
              // Code 0 reports the score to the view. Any other code shows the server's Message.
              JSONObject jsonObject = JSON.parseObject(jsonRes);
              int code = jsonObject.getIntValue("Code");
              if (code == 0) {
                // Assumes Data is present whenever Code is 0; both values go to the view as
                // strings, unparsed.
                JSONObject dataObject = jsonObject.getJSONObject("Data");
                String rightNumber = dataObject.getString("RightNum");
                String correctRate = dataObject.getString("CorrectRate");
                getMvpView().postAnswerSuccess(rightNumber, correctRate);
              } else {
                getMvpView().showToast(jsonObject.getString("Message"));
              }

            },
            throwable -> {
              // Request or parse failures reach the user only as the throwable's message.
              getMvpView().showToast(throwable.getMessage());
            });
  }

  /**
   * Copies every entry as a String, except ChannelId, which becomes an Integer so the JSON body
   * carries it as a number. A null or non-numeric ChannelId makes Integer.parseInt throw
   * NumberFormatException.
   */
  private Map<String, Object> resetMapParmas(Map<String, String> requestParams) {
    Map<String, Object> resultMap = new HashMap();
    for (Map.Entry<String, String> entry : requestParams.entrySet()) {
      String key = String.valueOf(entry.getKey());
      String value = String.valueOf(entry.getValue());
      if ("ChannelId".equals(key)) {
        resultMap.put(key, Integer.parseInt(value));
      } else {
        resultMap.put(key, value);
      }
    }
    return resultMap;
  }

  /**
   * Joins "id|answer" pairs with "&Answer="; ids 5 and 6 answered "B" and blank give
   * "5|B&Answer=6|", and an empty list gives "".
   */
  private String getLiveExamAnswerString(List<ExamAnswerBean.DataBean.ExamListBean> examListBeans){
    String answer = "";
    for (int i = 0; i < examListBeans.size(); i++) {
      String examId = examListBeans.get(i).getId();
      String userAnswer = TextUtils.isEmpty(examListBeans.get(i).getUserAnswer()) ? "" : examListBeans.get(i).getUserAnswer();

      if (i == 0){
        answer = examId + "|" + userAnswer;
      }else {
        answer = answer + "&Answer=" + examId + "|" + userAnswer;
      }
    }
    return answer;
  }
  /**
   * One AnswerBean per question in list order; null or empty answers become "", and ids must parse
   * as ints.
   */
  private List<AnswerBean> getLiveExamAnswer(List<ExamAnswerBean.DataBean.ExamListBean> examListBeans){
    List<AnswerBean> answerBeans = new ArrayList<>();
    for (int i = 0; i < examListBeans.size(); i++) {
      AnswerBean answerBean = new AnswerBean();
      answerBean.setExamId(Integer.parseInt(examListBeans.get(i).getId()));
      String userAnswer = TextUtils.isEmpty(examListBeans.get(i).getUserAnswer()) ? "" : examListBeans.get(i).getUserAnswer();
      answerBean.setExamAnswer(userAnswer);
      answerBeans.add(answerBean);
    }
    return answerBeans;
  }
  /**
   * The JSONField names on the getters fix the keys fastjson writes as ExamId and ExamAnswer.
   */
  class AnswerBean{
    private int ExamId;
    private String ExamAnswer;
    @JSONField(name = "ExamId")
    public int getExamId() {
      return ExamId;
    }

    public void setExamId(int examId) {
      ExamId = examId;
    }
    @JSONField(name = "ExamAnswer")
    public String getExamAnswer() {
      return ExamAnswer;
    }

    public void setExamAnswer(String examAnswer) {
      ExamAnswer = examAnswer;
    }
  }
}
