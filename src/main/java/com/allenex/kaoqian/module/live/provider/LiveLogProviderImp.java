/*
 * Uploads the logged-in user's locally stored live play records, deletes them once the server
 * accepts them, and resets the cached live exam answer. postLiveLog reads the records for the
 * current user id from the local database on an IO thread. getRequestBody wraps them into a JSON
 * body, and LiveService.postLiveStudyLog sends it. Records are deleted only when the response code
 * is 0, so any failure leaves them for the next call.
 */
package com.allenex.kaoqian.module.live.provider;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.util.Base64;

import com.alibaba.fastjson.JSON;
import com.allenex.kaoqian.lib.communication.interceptor.ParamsProvider;
import com.allenex.kaoqian.lib.communication.sp.CommunicationSp;
import com.allenex.kaoqian.module.live.bean.LiveBaseBean;
import com.allenex.kaoqian.module.live.paper.util.LivePaperInstance;
import com.allenex.kaoqian.module.live.service.LiveService;
import com.allenex.lib.base.utils.L;
import com.allenex.lib.base.utils.NetworkUtils;
import com.allenex.lib.base.utils.ObjectUtils;
import com.allenex.lib.db.AllenexDataBase;
import com.allenex.lib.db.entity.LiveStudyLog;
import com.allenex.lib.network.ServiceGenerator;
import com.allenex.lib.router.provider.LiveLogProvider;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * describe 直播日志
 */
public class LiveLogProviderImp implements LiveLogProvider {

    /**
     * Nothing to prepare here; postLiveLog reads everything it needs from CommunicationSp at call
     * time.
     */
    @Override
    public void init(Context context) {

    }

    /**
     * The returned Disposable is dropped, so the caller cannot cancel the upload and it runs to
     * completion after postLiveLog returns.
     */
    @SuppressLint("CheckResult")
    @Override
    public void postLiveLog() {
        // When offline or logged out, the method returns without touching the database.
        if (!NetworkUtils.isConnected() || !CommunicationSp.isLogin()) {
            return;
        }


        Observable.just(CommunicationSp.getUserId())
                .flatMap(new Function<String, ObservableSource<LiveBaseBean<String>>>() {
                    @Override
                    public ObservableSource<LiveBaseBean<String>> apply(String uid) throws Exception {

                        // Runs on the IO scheduler set by subscribeOn below, so the database query
                        // stays off the calling thread.
                        List<LiveStudyLog> list = AllenexDataBase.getInstance().studyLogDao().queryLogs(uid);
                        L.v("LiveLogProviderImp", "size" + list.size());
                        if (ObjectUtils.isEmpty(list)) {
                            // An empty result ends the chain in the error callback, so no request
                            // is sent and nothing is deleted.
                            return Observable.error(new Exception("没查到数据"));
                        }

                        // All stored records for the user go out in a single request.
                        return ServiceGenerator.createService(LiveService.class).postLiveStudyLog(getRequestBody(list));


                    }
                }).subscribeOn(Schedulers.io())
                .subscribe(liveBaseBean -> {

                    L.v("LiveLogProviderImp", String.format("postLiveStudyLog code:: %d s", liveBaseBean.getCode()));
                    if (liveBaseBean != null && liveBaseBean.getCode() == 0) {
                        // Result callbacks also run on an IO thread because no observeOn is
                        // applied; this removes every stored record for the current user id.
                        AllenexDataBase.getInstance().studyLogDao().deleteAll(CommunicationSp.getUserId());
                    }
                }, throwable -> {
                    // Failures are only logged, and the records stay in the database for a later
                    // retry.
                    L.v("LiveLogProviderImp", throwable.getMessage());

                });
    }

    private RequestBody getRequestBody(List<LiveStudyLog> logList) {
        HashMap<String, String> paramMap = new HashMap<>();
        paramMap.put("Action", "UploadPlayRecord");

        // The records are serialized with fastjson, then Base64-encoded with DEFAULT flags, which
        // inserts line breaks into the encoded text.
        paramMap.put("PlayList", Base64.encodeToString(JSON.toJSONString(logList).getBytes(), Base64.DEFAULT));
        paramMap.put("Token", CommunicationSp.getLiveToken());

        paramMap.put("DeviceType", "1");
        paramMap.put("UniqueId", CommunicationSp.getUUID());
        paramMap.put("AppName", "YOUR_APP_NAME");
        paramMap.put("OsType", "android");
        paramMap.put("OsVersion", Build.VERSION.RELEASE);
        paramMap.put("Model", Build.MODEL);

        paramMap.put("AppVersion", "3.0.0");
        paramMap.put("VersionCode", "100");


        // The map, the method and the full URL go to ParamsProvider.getLiveRequestParams, and its
        // result becomes the JSON body. The URL is the same one that postLiveStudyLog posts to.
        String json = JSON.toJSONString(ParamsProvider.getLiveRequestParams(
                "POST",
                "https://mm.live-school.example/interface/v1/live/playRecord", paramMap));

        return RequestBody.create(MediaType.parse("application/json"), json);

    }

    @Override
    public void clearLiveExamLog() {
        // Only nulls the exam answer held by LivePaperInstance; no database or network work
        // happens here.
        LivePaperInstance.Companion.getInstance().setExamAnswerBean(null);
    }
}
