/*
 * Backs a question-and-answer detail screen. getData loads the detail record into mDetailItemBean,
 * and collect, delete and original later read it. Callbacks from the detail page go through
 * processNewIntent, which either handles them locally (like, evaluate) or hands them to the view
 * (continue, modify, delete dialog, title dialog). evaluateDetail saves the callback bean in
 * callBackBean, and evaluateSubmit and delete later pass it back to the view. Most requests return
 * a raw JSON string: code 0 counts as success, and any other code shows the server's msg as a
 * toast.
 */
package com.allenex.kaoqian.module.query;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.allenex.kaoqian.lib.communication.interceptor.ParamsProvider;
import com.allenex.kaoqian.lib.communication.sp.CommunicationSp;
import com.allenex.kaoqian.module.query.bean.QueryDetailBean;
import com.allenex.kaoqian.module.query.bean.QueryDetailCallBackBean;
import com.allenex.kaoqian.module.query.bean.QueryEvaluate;
import com.allenex.lib.base.error.ErrorHandler;
import com.allenex.lib.base.mvp.BasePresenter;
import com.allenex.lib.base.utils.ActivityUtils;
import com.allenex.lib.base.utils.NetworkUtils;
import com.allenex.lib.base.utils.RxUtils;
import com.allenex.lib.network.BaseResTransformers;
import com.allenex.lib.network.ServiceGenerator;
import com.allenex.lib.network.expception.ApiException;
import com.allenex.lib.router.Router;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class QueryDetailPresenter extends BasePresenter<QueryDetailView> {
    private QueryService mService;
    /**
     * Null until a getData request succeeds. After that it is the state that collect toggles and
     * that delete and original branch on.
     */
    public QueryDetailBean mDetailItemBean;
    /**
     * Assigned only in evaluateDetail, so evaluateSubmit and delete report the bean from the most
     * recent evaluate request, or null if there has been none.
     */
    public QueryDetailCallBackBean callBackBean;
    /**
     * Saved so that a later queryDelete callback can pass the loaded id to the delete dialog; the
     * callback does not carry its own id.
     */
    private String qaId;

    public QueryDetailPresenter() {
        mService = ServiceGenerator.createService(QueryService.class);
    }

    @Override
    public void onCreate(@NonNull LifecycleOwner owner) {
        super.onCreate(owner);
        getMvpView().initDatas();
    }

    public void getData(String id, String UserId) {
        // qaId is set before the request runs, so it changes even if the load fails.
        this.qaId = id;
        mService.queryDetailInfo(id, UserId)
                .compose(RxUtils.simpleTransformer(getMvpView()))
                .as(bindLifecycle())
                .subscribe(new Consumer<QueryDetailBean>() {
                    @Override
                    public void accept(QueryDetailBean detailItemBean) throws Exception {

                        // Kept for later actions; the view gets the page URL and the bottom-bar
                        // data from the same bean.
                        mDetailItemBean = detailItemBean;
                        getMvpView().showWebView(mDetailItemBean.getQaDetailUrl());
                        getMvpView().showBottom(mDetailItemBean);

                    }
                }, new ErrorHandler.BaseError() {
                    @Override
                    public void handler(Throwable throwable) throws Exception {
                        if (throwable instanceof ApiException) {
                            ApiException apiException = (ApiException) throwable;
                            // The API error code 49999 gets the no-permission view, with its hint
                            // text read from the top activity's resources. Any other ApiException,
                            // and every other error, shows the throwable's message instead.
                            if (apiException.getCode() == 49999) {
                                getMvpView().showNoPermission(ActivityUtils.getTopActivity().getResources().getString(R.string.no_permission_view_hint));
                            } else {
                                getMvpView().showError(throwable.getMessage());
                            }

                        } else {
                            getMvpView().showError(throwable.getMessage());
                        }
                    }
                });

    }

    /**
     * Dispatches on the callback name. An empty name, or a name matching none of the branches,
     * does nothing.
     */
    public void processNewIntent(QueryDetailCallBackBean callBackBean) {
        String callBackName = callBackBean.getCallBackName();
        if (TextUtils.isEmpty(callBackName)) return;

        if ("queryLike".equals(callBackName)) {
            String islike = callBackBean.getIsLike();
            // A like is blocked locally only when isLike is exactly "true". Any other value,
            // including null, sends the request.
            if (!TextUtils.isEmpty(islike) && "true".equals(islike)) {
                getMvpView().showToast("您已经点过赞了~");
            } else {
                like(callBackBean);
            }
        } else if ("queryEvaluate".equals(callBackName)) {
            evaluateDetail(callBackBean);
        } else if ("queryContinue".equals(callBackName)) {
            getMvpView().gotoAskContinue();
        } else if ("queryDelete".equals(callBackName)) {
            // Uses the id remembered by getData, not anything carried by the callback.
            getMvpView().showDeleteDialog(qaId);
        } else if ("queryModify".equals(callBackName)) {
            getMvpView().gotoAskModify();
        } else if ("queryOriginTitle".equals(callBackName)) {
            getMvpView().showTitleDialog();
        }
    }

    public void delete(String id, String userId) {
        mService.queryDelete(id, userId)
                .compose(RxUtils.io2MainSchedulers())
                .as(bindLifecycle())
                .subscribe(response -> {
                    // On code 0 the "obj" object must hold isTrunkQa. The view gets "1" for
                    // success along with that flag.
                    JSONObject jsonObject = JSON.parseObject(response);
                    int code = jsonObject.getIntValue("code");
                    String msg = jsonObject.getString("msg");
                    if (code == 0) {
                        JSONObject jsonObject1 = jsonObject.getJSONObject("obj");
                        boolean isTrunkQa = jsonObject1.getBoolean("isTrunkQa");
                        getMvpView().deleteResult(callBackBean, "1", isTrunkQa);
                        // The extra eBook notice fires only when the detail is loaded, its qaType
                        // is 5, and the server reports isTrunkQa.
                        if (mDetailItemBean != null && mDetailItemBean.getQaType() == 5 && isTrunkQa) {
                            getMvpView().deleteEbookResult();
                        }
                    } else {
                        getMvpView().showToast(msg);
                    }
                }, new ErrorHandler.BaseError() {
                    @Override
                    public void handler(Throwable throwable) throws Exception {
                        if (NetworkUtils.isConnected()){
                            getMvpView().showToast(throwable.getMessage());
                        }else {
                            getMvpView().showToast(getMvpView().getContext().getString(R.string.app_nonetwork_message));
                        }
                        // A request failure always reports "2" with isTrunkQa forced to true. A
                        // non-zero code only shows a toast and skips deleteResult.
                        getMvpView().deleteResult(callBackBean, "2", true);
                    }
                });
    }

    public void like(QueryDetailCallBackBean callBackBean) {
        String replyId = callBackBean.getReplyId();
        Observable<String> likeObservable = null;
        // A source type of "2" uses the high-like endpoint. Every other value, including null,
        // uses the question-like endpoint.
        if ("2".equals(getMvpView().getSourceType())) {
            likeObservable = mService.queryHighLike(replyId);
        } else {
            likeObservable = mService.queryQuestionLike(replyId);
        }
        likeObservable
                .compose(RxUtils.io2MainSchedulers())
                .as(bindLifecycle())
                .subscribe(response -> {
                    JSONObject jsonObject = JSON.parseObject(response);
                    int code = jsonObject.getIntValue("code");
                    String msg = jsonObject.getString("msg");
                    // Only code 0 reports "1" to the view. A failed request reports "2" from the
                    // error handler, and a non-zero code only shows a toast.
                    if (code == 0) {
                        getMvpView().likeResult(callBackBean, "1");
                    } else {
                        getMvpView().showToast(msg);
                    }
                }, new ErrorHandler.BaseError() {
                    @Override
                    public void handler(Throwable throwable) throws Exception {
                        if (NetworkUtils.isConnected()){
                            getMvpView().showToast(throwable.getMessage());
                        }else {
                            getMvpView().showToast(getMvpView().getContext().getString(R.string.app_nonetwork_message));
                        }
                        getMvpView().likeResult(callBackBean, "2");
                    }
                });
    }

    public void evaluateDetail(QueryDetailCallBackBean callBackBean) {
        // Saved before the request so that evaluateSubmit and delete can hand the same bean back
        // to the view.
        this.callBackBean = callBackBean;
        String replyId = callBackBean.getReplyId();
        mService.queryEvaluateInfo(replyId)
                .compose(RxUtils.io2MainSchedulers())
                .compose(BaseResTransformers.baseRes2ObjTransformer())
                .as(bindLifecycle())
                .subscribe(new Consumer<QueryEvaluate>() {
                    @Override
                    public void accept(QueryEvaluate evaluate) throws Exception {
                        // The reply id is copied onto the evaluation so that qaEvaluateSubmit can
                        // send it as qaInfoId.
                        evaluate.setReplayId(replyId);
                        // A null EvaluateInfo is replaced with an empty one, because
                        // qaEvaluateSubmit calls getScore and getContent on it without a null
                        // check.
                        if (evaluate.getEvaluateInfo() == null) {
                            QueryEvaluate.EvaluateInfoBean evaluateInfo = new QueryEvaluate.EvaluateInfoBean();
                            evaluate.setEvaluateInfo(evaluateInfo);
                        }
                        getMvpView().showEvaluateDialog(evaluate);
                    }
                }, new ErrorHandler.BaseError() {
                    @Override
                    public void handler(Throwable throwable) throws Exception {
                        if (NetworkUtils.isConnected()){
                            getMvpView().showToast(throwable.getMessage());
                        }else {
                            getMvpView().showToast(getMvpView().getContext().getString(R.string.app_nonetwork_message));
                        }
                        getMvpView().likeResult(callBackBean, "2");
                    }
                });
    }

    public void evaluateSubmit(QueryEvaluate evaluate) {
        HashMap<String, String> params = qaEvaluateSubmit(evaluate);
        // The parameter map is serialized into a single JSON string and sent as the request body.
        mService.queryEvaluateSubmit(JSON.toJSONString(params))
                .compose(RxUtils.io2MainSchedulers())
                .as(bindLifecycle())
                .subscribe(response -> {
                    JSONObject jsonObject = JSON.parseObject(response);
                    int code = jsonObject.getIntValue("code");
                    String msg = jsonObject.getString("msg");
                    if (code == 0) {
                        // Returns the bean saved by the last evaluateDetail, not one derived from
                        // the evaluation.
                        getMvpView().submitEvaluateSuccess(callBackBean);
                    } else {
                        getMvpView().showToast(msg);
                    }
                }, new ErrorHandler.BaseError() {
                    @Override
                    public void handler(Throwable throwable) throws Exception {
                        if (NetworkUtils.isConnected()){
                            getMvpView().showToast(throwable.getMessage());
                        }else {
                            getMvpView().showToast(getMvpView().getContext().getString(R.string.app_nonetwork_message));
                        }
                    }
                });

    }
    public void collect(String id) {
        Observable<String> collect;
        // getData must have succeeded first, because the current collect flag decides between the
        // cancel and collect endpoints.
        if (mDetailItemBean.isCollect()) {
            collect = mService.queryCollectCancel(id);
        } else {
            collect = mService.queryCollect(id);
        }
        collect
                .compose(RxUtils.io2MainSchedulers())
                .as(bindLifecycle())
                .subscribe(response -> {
                    JSONObject jsonObject = JSON.parseObject(response);
                    int code = jsonObject.getIntValue("code");
                    String msg = jsonObject.getString("msg");
                    if (code == 0) {
                        // The flag and the count change only after the server confirms. For
                        // example, collected with 10 becomes not collected with 9, and not
                        // collected with 10 becomes collected with 11.
                        mDetailItemBean.setCollect(!mDetailItemBean.isCollect());
                        if (mDetailItemBean.isCollect()) {
                            int collectNum = mDetailItemBean.getCollectNum();
                            mDetailItemBean.setCollectNum(collectNum + 1);
                        } else {
                            int collectNum = mDetailItemBean.getCollectNum();
                            mDetailItemBean.setCollectNum(collectNum - 1);
                        }
                        getMvpView().showCollect(mDetailItemBean.isCollect());
                        // The toast follows the new state, after the toggle above.
                        getMvpView().showToast(mDetailItemBean.isCollect() ? "收藏成功" : "取消收藏");
                    } else {
                        getMvpView().showToast(msg);
                    }
                }, new ErrorHandler.BaseError() {
                    @Override
                    public void handler(Throwable throwable) throws Exception {
                        if (NetworkUtils.isConnected()){
                            getMvpView().showToast(throwable.getMessage());
                        }else {
                            getMvpView().showToast(getMvpView().getContext().getString(R.string.app_nonetwork_message));
                        }
                    }
                });
    }

    /**
     * Returns a map with just the userId and qaId entries.
     */
    public static Map<String, String> collectParmr(String qaId, String userId) {
        HashMap<String, String> parms = new HashMap<>();
        parms.put("userId", userId);
        parms.put("qaId", qaId);
        return parms;
    }

    /**
     * Picks the source to open by qaType. For type 1 it finishes the current activity when
     * isAskBefore is true; otherwise it opens the question detail, and Long.parseLong throws on
     * any non-numeric id. Type 5 opens the eBook reader and type 3 opens the lecture page. Other
     * types, or a detail that has not loaded, do nothing.
     */
    public void original(String replyId, String sourceType, boolean isAskBefore) {
        if (mDetailItemBean != null) {
            switch (mDetailItemBean.getQaType()) {
                case 1:
                    if (isAskBefore) {
                        getMvpView().getContext().finish();
                    } else {
                        Router.goToQuestionDetail(Long.parseLong(mDetailItemBean.getQuestionId()), Long.parseLong(mDetailItemBean.getsSubjectId()), Long.parseLong(replyId));
                    }
                    break;
                case 5:
                    Router.goToEBookReader(mDetailItemBean.getEbookId(), mDetailItemBean.getCatalogId(), mDetailItemBean.getLocationParamsAndroid());
                    break;
                case 3:
                    Router.goToWebPage(getQueryLectureUrl(mDetailItemBean.getHanConId()), "讲义详情");
                    break;
            }
        }

    }

    /**
     * Builds a GET URL from the handout base address plus a fixed lecture path plus a query string
     * made from the common params. detailId is put in again after getCommonParams so it is always
     * in the map used, whatever that method returns.
     */
    public static String getQueryLectureUrl(String detailId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("detailId", detailId);
        ParamsProvider paramsProvider = new ParamsProvider();
        Map<String, String> commonParams = paramsProvider.getCommonParams(params);
        commonParams.put("detailId", detailId);
        String method = "get";
        String p = getParams(method, commonParams);
        return CommunicationSp.getHttpFrontHandout() + "app/handout/V1.1/lectureDetail" + p;
    }

    /**
     * Joins the entries as name=value separated by "&". A "?" goes before the first entry only
     * when the method is "get", in any letter case. Order follows the map's key iteration, and
     * values are not URL-encoded. For example, {detailId=7} with "get" gives "?detailId=7", and an
     * empty map gives "".
     */
    public static String getParams(String method, Map<String, String> params) {
        Set<String> strings = params.keySet();
        String paramsStr = "";
        String methodName = "";
        if (method.equalsIgnoreCase("get")) {
            methodName = "?";
        }
        for (String name : strings) {
            if (paramsStr.equals("")) {
                paramsStr = paramsStr + methodName + name + "=" + params.get(name);
            } else {
                paramsStr = paramsStr + "&" + name + "=" + params.get(name);
            }
        }
        return paramsStr;
    }

    /**
     * Builds the submit parameters: qaInfoId, score, evaluateIds and userId, plus content only
     * when it is non-empty.
     */
    public HashMap<String, String> qaEvaluateSubmit(QueryEvaluate evaluate) {
        HashMap<String, String> params = new HashMap<>();
        params.put("qaInfoId", evaluate.getReplayId());
        params.put("score", String.valueOf(evaluate.getEvaluateInfo().getScore()));
        StringBuilder lables = new StringBuilder();
        List<QueryEvaluate.LabelBean> labels;
        // The score picks the label list: a score of exactly 0 uses labels0, and any other score
        // uses labels6.
        if (evaluate.getEvaluateInfo().getScore() == 0) {
            labels = evaluate.getLabelSort().getLabels0();
        } else {
            labels = evaluate.getLabelSort().getLabels6();
        }
        // Keeps only labels marked by getEvaluationOver and joins their ids with commas, then
        // strips the trailing comma. For example, selected ids 3 and 8 give "3,8"; no selections
        // give "".
        for (QueryEvaluate.LabelBean labelBean : labels) {
            if (labelBean.getEvaluationOver()) {
                lables.append(labelBean.getId() + ",");
            }
        }
        String replace = lables.toString();
        if (replace.endsWith(",")) {
            replace = replace.substring(0, replace.length() - 1);
        }

        params.put("evaluateIds", replace);
        if (!TextUtils.isEmpty(evaluate.getEvaluateInfo().getContent())) {
            params.put("content", evaluate.getEvaluateInfo().getContent());
        }
        params.put("userId", CommunicationSp.getUserId());
        return params;
    }

}
