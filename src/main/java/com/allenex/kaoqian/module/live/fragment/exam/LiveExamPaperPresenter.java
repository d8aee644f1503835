/*
 * Sends a student's live exam answers to the server and reports the score or an error message back
 * to the view. postPaperAnswer builds a flat parameter map of the action, channel, user name, user
 * id, live token and an Answer field. That field is the Base64 of a JSON array of
 * ExamId/ExamAnswer pairs, built by getLiveExamAnswer. The map goes through
 * ParamsProvider.getLiveRequestParams, then resetMapParmas turns ChannelId into a number before
 * the map is serialized as the JSON request body. The response callbacks are tied to the
 * presenter's lifecycle through bindLifecycle.
 */
package com.allenex.kaoqian.module.live.fragment.exam;

import android.text.TextUtils;
import android.util.Base64;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.annotation.JSONField;
import com.allenex.kaoqian.lib.communication.interceptor.ParamsProvider;
import com.allenex.kaoqian.lib.communication.sp.CommunicationSp;
import com.allenex.kaoqian.module.live.bean.ExamAnswerBean;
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

public class LiveExamPaperPresenter extends BasePresenter<LiveExamPaperView> {
    /**
     * Created once per presenter, so every submission from this instance uses the same service
     * object.
     */
    private LiveService liveService = ServiceGenerator.createService(LiveService.class);

    /**
     * 提交答案
     * @param channelId
     * @param userId
     * @param examList
     */

    public void postPaperAnswer(String channelId, String userId, List<ExamAnswerBean.DataBean.ExamListBean> examList) {
        // UserName and Token come from CommunicationSp, not from the caller, so both must already
        // be stored before submitting.
        HashMap<String, String> params = new HashMap<>();
        params.put("Action", "StoreAnswer");
        params.put("ChannelId", channelId);
        params.put("UserName", CommunicationSp.getUserName());
        params.put("UserId", userId);

        params.put("Token", CommunicationSp.getLiveToken());
        // Base64.DEFAULT wraps output with line breaks, so a long answer array gives a multi-line
        // value. Example: one question with id "12" and answer "A" encodes an array holding a
        // single object with ExamId 12 and ExamAnswer "A".
        params.put("Answer",Base64.encodeToString( JSON.toJSONString(getLiveExamAnswer(examList)).getBytes(),Base64.DEFAULT));

        // Only the map returned here is sent; the original params map is not used after this call.
        Map<String, String> pro_params = ParamsProvider.getLiveRequestParams("POST", "https://mm.example/interface/v1/live/exam", params);

        // ChannelId must be numeric text by this point, or parseInt throws and no request is made.
        String json = JSON.toJSONString(resetMapParmas(pro_params));

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);

        liveService.postLivePaperAnswer(requestBody)
                .compose(RxUtils.io2MainSchedulers())
                .as(bindLifecycle())
                .subscribe(responseJson -> {

                    // Only Code 0 reaches the view as a success; any other code shows the server's Message.
                    // When Code is 0, Data is expected to be present.
                    JSONObject jsonObject = JSON.parseObject(responseJson);
                    if (jsonObject.getIntValue("Code") == 0) {
                        JSONObject data = jsonObject.getJSONObject("Data");
                        // RightNum and CorrectRate are read as strings and passed to the view
                        // without conversion.
                        String rightNum = data.getString("RightNum");
                        String correctRate = data.getString("CorrectRate");

                        getMvpView().postAnswerSuccess(rightNum, correctRate);
                    } else {
                        getMvpView().showToast(jsonObject.getString("Message"));
                    }


                }, throwable -> {
                    // Network and parse failures both end here; the message shown may be null.
                    getMvpView().showToast(throwable.getMessage());
                });


    }

    /**
     * @param p map参数
     * @return ChannelId 转为整数后的map参数
     */

    private Map<String, Object> resetMapParmas(Map<String, String> p) {

        // A new Object-valued map is needed so ChannelId can hold an int while every other value
        // stays a string.
        Map<String, Object> newParams = new HashMap<>();

        for (Map.Entry entry : p.entrySet()) {
            // The entry is raw, so String.valueOf turns a null key or value into the text "null";
            // a null ChannelId would then fail parseInt.
            String key = String.valueOf(entry.getKey());
            String value = String.valueOf(entry.getValue());

            if ("ChannelId".equals(key)) {
                // For example "105" becomes 105, so the JSON carries ChannelId as a number rather
                // than a quoted string.
                int ChannelId = Integer.parseInt(value);
                newParams.put(key, ChannelId);

            } else {
                newParams.put(key, value);
            }


        }
        return newParams;

    }

    //根据问题返回答案字符串
    private String getLiveExamAnswerString(List<ExamAnswerBean.DataBean.ExamListBean> examList) {
        // Example: ids 3 and 4 with answers "A" and none produce "3|A&Answer=4|".
        String answer = "";

        for (int i = 0; i < examList.size(); i++) {

            String id = examList.get(i).getId();
            String aString = "";

            aString = TextUtils.isEmpty(examList.get(i).getUserAnswer()) ? "" : examList.get(i).getUserAnswer();


            if (i == 0) {
                answer = id + "|" + aString;
            } else {
                answer += ("&Answer=" + id + "|" + aString);
            }

        }

        return answer;
    }

    //根据问题返回答案集合
    private List<AnswerBean> getLiveExamAnswer(List<ExamAnswerBean.DataBean.ExamListBean> examList) {
        List<AnswerBean> questionList = new ArrayList<>();

        for (int i = 0; i < examList.size(); i++) {
            AnswerBean question = new AnswerBean();
            // Every id must parse as an int; one non-numeric id throws and stops the whole
            // submission.
            question.setExamId(Integer.parseInt(examList.get(i).getId()));
            question.setExamAnswer(TextUtils.isEmpty(examList.get(i).getUserAnswer()) ? "" : examList.get(i).getUserAnswer());
            questionList.add(question);
        }
        return questionList;
    }

    /**
     * 一条题目的答案
     */
    class AnswerBean {
        /**
         * fastjson reads these through the annotated getters, so the JSON keys stay ExamId and
         * ExamAnswer instead of the default lower-case names.
         */
        private String ExamAnswer;
        private int ExamId;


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
