/*
 * Loads recommended Q&A items and answers the ask-permission and solution lookups for
 * QueryRecommendFragment. getIntentDatas copies ids from the fragment's bundle into fields and
 * then starts getData. checkSubmitPermission and gotoSubmitOrShowSolution read those same fields,
 * so they act on whatever the last getIntentDatas call stored. Each request passes through the
 * shared response transformer, is bound to the lifecycle, and reports its result through
 * QueryRecommendView callbacks.
 */
package com.allenex.kaoqian.module.query.fragment;

import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.allenex.kaoqian.lib.communication.query.QueryItemBean;
import com.allenex.kaoqian.lib.communication.sp.CommunicationSp;
import com.allenex.kaoqian.module.query.QueryService;
import com.allenex.lib.base.error.ErrorHandler;
import com.allenex.lib.base.mvp.BasePresenter;
import com.allenex.lib.base.utils.NetworkUtils;
import com.allenex.lib.base.utils.RxUtils;
import com.allenex.lib.base.utils.StringUtils;
import com.allenex.lib.network.BaseResTransformers;
import com.allenex.lib.network.ServiceGenerator;
import com.uber.autodispose.ObservableSubscribeProxy;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QueryRecommendPresenter extends BasePresenter<QueryRecommendView> {
    /**
     * Main id sent to the server: bookId for book types, questionId for type 1, ebookId for type
     * 5.
     */
    private String id;
    private String subjectId;
    private String sSubjectId;
    /**
     * Id for the solution lookup: bookQaId for book types; for type 1, the child question id when
     * present, else the question id.
     */
    private String solutionId;
    private int type;
    private String ebookId;
    private String bookId;
    private String bookQaId;
    private String bookQaType;
    private QueryService mService;

    public QueryRecommendPresenter() {
        mService = ServiceGenerator.createService(QueryService.class);
    }

    public void getIntentDatas(Bundle savedInstanceState) {
        // Branches on qaType. A type outside 1, 2, 4 and 5 leaves the type-specific fields from
        // any earlier call in place.
        type = savedInstanceState.getInt("qaType", -1);
        subjectId = savedInstanceState.getString("subjectId");
        sSubjectId = savedInstanceState.getString("sSubjectId");

        if (type == 2 || type == 4) {
            bookId = savedInstanceState.getString("bookId");
            bookQaId = savedInstanceState.getString("bookQaId");
            bookQaType = savedInstanceState.getString("bookQaType");
            // Writes into the caller's bundle, so the fragment later reads bookQaId under
            // questionId for its intents and analytics.
            savedInstanceState.putString("questionId", bookQaId);
            solutionId = bookQaId;
            id = bookId;
        } else if (type == 1) {
            id = savedInstanceState.getString("questionId");
            String questionChildId = savedInstanceState.getString("questionChildId");
            // For example, questionId "Q1" with an empty questionChildId gives solutionId "Q1",
            // while a child id "C1" gives "C1".
            solutionId = StringUtils.isEmpty(questionChildId) ? id : questionChildId;
        } else if (type == 5) {
            ebookId = savedInstanceState.getString("ebookId");
            id = ebookId;
        }
        getData();
    }

    /**
     * 获取数据
     */
    public void getData() {
        // When offline, no request is made and the view chooses between a no-network page and a
        // toast.
        if (!NetworkUtils.isConnected()) {
            getMvpView().noNetPermission();
            return;
        }
        Observable observable = null;
        if (type == 2 || type == 4) {
            // Book types send one JSON string body built from these fields; subjectId is sent
            // here, not sSubjectId.
            Map<String, String> map = new HashMap<>();
            map.put("userId", CommunicationSp.getUserId());
            map.put("subjectId", subjectId);
            map.put("bookId", bookId);
            map.put("bookQaId", bookQaId);
            map.put("bookQaType", bookQaType);
            observable = mService.queryRecommend(JSON.toJSONString(map));
        } else if (type == 1) {
            observable = mService.queryRecommendExam(subjectId, id);
        }

        // A type with no request, such as 5, gets no callback, so the view keeps its current
        // state.
        if (observable != null) {
            ((ObservableSubscribeProxy) observable
                    .compose(BaseResTransformers.baseRes2ObjTransformer())
                    .compose(RxUtils.showLoadingScheduler(getMvpView()))
                    .as(bindLifecycle())).subscribe(
                    (Consumer<List<QueryItemBean>>) response -> {
                        // showContent runs before the list is delivered, so the status view is
                        // cleared even for an empty list; the fragment then switches to the empty
                        // state.
                        getMvpView().showContent();
                        getMvpView().showRecommendDatas(response);
                    },
                    new ErrorHandler.BaseError() {
                        @Override
                        public void handler(Throwable e) throws Exception {
                            getMvpView().showError(e.getMessage());
                        }
                    });
        }
    }

    public void checkSubmitPermission() {
        // Sends the season id, the numeric type as text (2 becomes "2") and the main id.
        mService
                .checkPermission(sSubjectId, type + "", id)
                .compose(BaseResTransformers.baseRes2ObjTransformer())
                .compose(RxUtils.showDialogLoadingHideFinallyScheduler(getMvpView()))
                .as(bindLifecycle())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String response) {
                        JSONObject result = JSON.parseObject(response);
                        boolean hasPermission = result.getBoolean("hasPermission");
                        // getIntValue yields 0 when the key is absent, which is then treated as no
                        // questions left.
                        int notUseNumber = result.getIntValue("notUseNumber");
                        // The denied and exhausted cases use showToast with exact texts that the
                        // fragment's showToast override matches for analytics. Only a count of
                        // exactly zero blocks asking.
                        if(!hasPermission) {
                            getMvpView().showToast("您还没有答疑权限");
                        } else {
                            if(notUseNumber == 0) {
                                getMvpView().showToast("答疑提问次数已用完");
                            } else {
                                getMvpView().showQueryPermission(true);
                            }
                        }
                    }
                }, new ErrorHandler.BaseError() {
                    @Override
                    public void handler(Throwable e) throws Exception {
                        // Error texts also reach the fragment's showToast override, which logs
                        // them with a null permission type when a scene is set.
                        getMvpView().showToast(e.getMessage());
                    }
                });
    }

    /**
     * Reports through checkCanAsk whether more than zero asks remain. On any failure, gotoAsk lets
     * the user ask anyway.
     */
    public void getLeftimes(String type, String messagetype) {
        mService
                .getLeftQueryTimes(type, messagetype)
                .compose(BaseResTransformers.baseRes2ObjTransformer())
                .compose(RxUtils.showDialogLoadingHideFinallyScheduler(getMvpView()))
                .as(bindLifecycle())
                .subscribe(response -> {
                    JSONObject object = JSON.parseObject(response);
                    int notUseNumber = object.getInteger("notUseNumber");
                    getMvpView().checkCanAsk(notUseNumber > 0);
                }, e -> getMvpView().gotoAsk());
    }


    /**
     * Every value passes through checkParams, so null or empty inputs become "" and the map never
     * holds null.
     */
    public HashMap<String, String> queryRecommList(String qatype, String baketype,
                                                   String typeId, String classifyId,
                                                   String questionid, String hanConId) {
        HashMap<String, String> body = new HashMap<>();
        body.put("qaType", checkParams(qatype));
        body.put("bookId", checkParams("1428"));
        body.put("bookQaType", checkParams("0"));
        body.put("bookQaId", checkParams("32395"));
        body.put("questionId", checkParams(questionid));
        body.put("hanConId", checkParams(hanConId));
        return body;
    }

    private String checkParams(String param) {
        return TextUtils.isEmpty(param) ? "" : param;
    }

    /**
     * 查询题解，有解析则展示解析，否则跳转提问页
     */
    public void gotoSubmitOrShowSolution() {
        // No loading indicator is shown here, and a failed lookup calls nothing on the view, so no
        // screen is opened.
        mService.queryQuestionSolution(solutionId)
                .compose(BaseResTransformers.baseRes2ObjTransformer())
                .compose(RxUtils.io2MainSchedulers())
                .as(bindLifecycle())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String solution) throws Exception {
                        // An empty solution makes the view open the submit screen; otherwise it
                        // opens the solution screen.
                        getMvpView().toSubmitOrSolving(solution);
                    }
                }, new ErrorHandler.BaseError() {
                    @Override
                    public void handler(Throwable e) throws Exception {

                    }
                });
    }
}
