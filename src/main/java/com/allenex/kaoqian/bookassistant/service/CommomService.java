/*
 * Static helpers that send one-off book-assistant requests from a screen and report the outcome
 * through the caller's view or callback. Each one builds a BookAssistantService through
 * ServiceGenerator, runs the request on the IO scheduler and delivers results on the main thread.
 * The response envelope is unwrapped with baseRes2ObjTransformer, and the subscription is bound to
 * the given LifecycleOwner. addErrorQuestion reports success with a toast and failures through
 * ToastErrorHandler; getMarkOpenState calls back only when the state is open and drops errors.
 */
package com.allenex.kaoqian.bookassistant.service;

import androidx.lifecycle.LifecycleOwner;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.allenex.kaoqian.bookassistant.bean.ExerciseMarkOpenBean;
import com.allenex.kaoqian.bookassistant.interfaces.IMarkOpenState;
import com.allenex.kaoqian.lib.communication.interceptor.ParamsProvider;
import com.allenex.kaoqian.lib.communication.sp.CommunicationSp;
import com.allenex.lib.base.error.ErrorHandler;
import com.allenex.lib.base.mvp.IView;
import com.allenex.lib.base.utils.RxLifecycleUtils;
import com.allenex.lib.base.utils.RxUtils;
import com.allenex.lib.base.utils.StringUtils;
import com.allenex.lib.network.BaseResTransformers;
import com.allenex.lib.network.ServiceGenerator;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class CommomService {
    /**
     * Numbers become form strings by concatenation, so questionId 42 is sent as "42"; the user id
     * is read from CommunicationSp, and sSubjectId is passed before subjectId to match the
     * service's field order.
     */
    public static void addErrorQuestion(int questionId, int choicetypeId, final long subjectId, final long sSubjectId, final IView iView, LifecycleOwner lifecycleOwner) {
        ServiceGenerator.createService(BookAssistantService.class)
                .addErrorQuestion(CommunicationSp.getUserId(), "" + sSubjectId, "" + subjectId, "" + choicetypeId, "" + questionId)
                .compose(RxUtils.io2MainSchedulers())
                .compose(BaseResTransformers.baseRes2ObjTransformer())
                .map(new Function<String, Boolean>() {
                    @Override
                    public Boolean apply(String json) throws Exception {
                        // Success needs a non-empty payload whose collectId and collectTableFlag
                        // are both non-empty; a payload such as {"collectId":"7"} alone maps to
                        // false.
                        if (StringUtils.isEmpty(json)) {
                            return false;
                        }
                        JSONObject jsonObject = JSONObject.parseObject(json);
                        if (jsonObject.isEmpty()) {
                            return false;
                        }
                        String collectId = jsonObject.getString("collectId");//收藏id
                        String collectTableFlag = jsonObject.getString("collectTableFlag");//收藏表名
                        if (StringUtils.isEmpty(collectId) || StringUtils.isEmpty(collectTableFlag)) {
                            return false;
                        }
                        return true;
                    }
                })
                .as(RxLifecycleUtils.bindLifecycle(lifecycleOwner))
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        // A false result shows nothing; only errors raised upstream reach the
                        // ToastErrorHandler.
                        if (aBoolean) {
                            iView.showToast("错题收藏成功");
                        }
                    }
                }, new ErrorHandler.ToastErrorHandler(iView));
    }

    /**
     * ParamsProvider wraps the Action together with the method and URL; the URL literal matches
     * SEARCH_BY_IMG, which getMarkOpenMess posts to.
     */
    public static void getMarkOpenState(LifecycleOwner lifecycleOwner, IMarkOpenState iMarkOpenState) {
        Map<String, Object> map = new HashMap<>(8);
        map.put("Action","GetIsOpenMarkStatus");
        String  json = JSON.toJSONString(ParamsProvider.getBookAssistantRequestParams("POST",
                "https://assistant.example/interface/v1/book/search",map));
        // The wrapped parameters are sent as a JSON body rather than as form fields.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), json);
        ServiceGenerator.createService(BookAssistantService.class).getMarkOpenMess(requestBody)
                .compose(RxUtils.io2MainSchedulers())
                .compose(BaseResTransformers.baseRes2ObjTransformer())
                .as(RxLifecycleUtils.bindLifecycle(lifecycleOwner))
                .subscribe(new Consumer<ExerciseMarkOpenBean>() {
                    @Override
                    public void accept(ExerciseMarkOpenBean exerciseMarkOpenBean) throws Exception {
                        // A closed state or a null callback produces no call.
                        if (exerciseMarkOpenBean.isMarkOpen()){
                            if (iMarkOpenState != null){
                                iMarkOpenState.onMarkOpen();
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A failed request leaves the mark state closed; callers are not notified.
                    }
                });
    }
}
