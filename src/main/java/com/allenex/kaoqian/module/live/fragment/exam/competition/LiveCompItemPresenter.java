/*
 * Sends every question's answer for a paper to the live exam endpoint and shows the score.
 * postPaperAnswer fills a string map with the action, channel, user name, user id, live token and
 * the answers as Base64 of a JSON array. It passes the map through
 * ParamsProvider.getLiveRequestParams, turns any ChannelId entry into an int and posts the result
 * as a JSON body. On Code 0 the reply's RightNum and CorrectRate go to the view; other codes and
 * errors become toasts.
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
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class LiveCompItemPresenter extends BasePresenter<LiveExamPaperView> {
    private LiveService liveService;

    public LiveCompItemPresenter() {
        liveService = ServiceGenerator.createService(LiveService.class);
    }

    public void postPaperAnswer(String channelId, String userId, List<ExamAnswerBean.DataBean.ExamListBean> examListBeans) {
        Map<String, String> maps = new HashMap<>();
        maps.put("Action", "StoreAnswer");
        maps.put("ChannelId", channelId);
        maps.put("UserName", CommunicationSp.getUserName());
        maps.put("UserId", userId);
        maps.put("Token", CommunicationSp.getLiveToken());
        // Base64.DEFAULT inserts line breaks into the encoded text. For example, ids "11" and "12"
        // with answers "A" and none encode an array holding ExamId 11 with ExamAnswer "A" and
        // ExamId 12 with ExamAnswer "".
        String answer = Base64.encodeToString(JSON.toJSONString(getLiveExamAnswer(examListBeans)).getBytes(), Base64.DEFAULT);
        maps.put("Answer", answer);
        // ChannelId is converted after ParamsProvider has run, so the entries that call returns
        // are what gets serialized and posted.
        String params = JSON.toJSONString(resetMapParmas(ParamsProvider.getLiveRequestParams("POST", "https://live.example/interface/v1/live/exam", maps)));
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), params);
        liveService.postLivePaperAnswer(body)
                .compose(RxUtils.io2MainSchedulers())
                .as(bindLifecycle())
                .subscribe(responseBody -> {
                    JSONObject jsonObject = JSON.parseObject(responseBody);
                    int code = jsonObject.getIntValue("Code");
                    // Code 0 reports the score. Any other code shows the server's Message.
                    if (code == 0) {
                        // Both values are read as strings and passed unchanged to
                        // postAnswerSuccess.
                        JSONObject dataObject = jsonObject.getJSONObject("Data");
                        String rightSumNum = dataObject.getString("RightNum");
                        String correctRate = dataObject.getString("CorrectRate");
                        getMvpView().postAnswerSuccess(rightSumNum, correctRate);
                    } else {
                        getMvpView().showToast(jsonObject.getString("Message"));
                    }
                }, throwable -> {
                    // Any error delivered to the stream shows its message as a toast.
                    getMvpView().showToast(throwable.getMessage());
                });
    }

    /**
     * Copies the entries into an Object map so ChannelId becomes a JSON number, e.g. "1024"
     * becomes 1024. ChannelId must hold a decimal integer or parseInt throws
     * NumberFormatException, and a null value becomes the text "null".
     */
    private Map<String, Object> resetMapParmas(Map<String, String> map) {
        Map<String, Object> maps = new HashMap<>();
        Iterator<Map.Entry<String, String>> iter = map.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry cur = (Map.Entry) iter.next();
            String e = String.valueOf(cur.getKey());
            String m = String.valueOf(cur.getValue());
            if ("ChannelId".equals(e)) {
                maps.put(e, Integer.parseInt(m));
            } else {
                maps.put(e, m);
            }
        }
        return maps;
    }

    /**
     * Joins id|answer pairs with "&Answer=", e.g. ids 11 and 12 with answers "A" and none give
     * "11|A&Answer=12|"; an empty list gives "".
     */
    private String getLiveExamAnswerString(List<ExamAnswerBean.DataBean.ExamListBean> examListBeans) {
        String answerString = "";
        for (int i = 0; i < examListBeans.size(); i++) {
            String examId = examListBeans.get(i).getId();
            String examAnswer = TextUtils.isEmpty(examListBeans.get(i).getUserAnswer()) ? "" : examListBeans.get(i).getUserAnswer();
            if (i == 0) {
                answerString = examId + "|" + examAnswer;
            } else {
                answerString = answerString + "&Answer=" + examId + "|" + examAnswer;
            }
        }
        return answerString;
    }

    /**
     * Builds one AnswerBean per question in list order. Each id must parse as an int, and a null
     * or empty user answer becomes "" so every question appears in the payload.
     */
    private List<AnswerBean> getLiveExamAnswer(List<ExamAnswerBean.DataBean.ExamListBean> ExamListBeans) {
        List<AnswerBean> answerBeans = new ArrayList<>();
        for (int i = 0; i < ExamListBeans.size(); i++) {
            AnswerBean answerBean = new AnswerBean();
            answerBean.setExamId(Integer.parseInt(ExamListBeans.get(i).getId()));
            String examAnswer = TextUtils.isEmpty(ExamListBeans.get(i).getUserAnswer()) ? "" : ExamListBeans.get(i).getUserAnswer();
            answerBean.setExamAnswer(examAnswer);
            answerBeans.add(answerBean);
        }
        return answerBeans;
    }

    /**
     * The JSONField names on the getters fix the JSON keys as ExamId and ExamAnswer when fastjson
     * serializes this bean.
     */
    class AnswerBean {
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
