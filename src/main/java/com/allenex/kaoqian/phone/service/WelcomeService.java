/*
 * Retrofit interface for the welcome screen. One call fetches advert data for an exam id, and the
 * other streams a file from any absolute URL.
 */
package com.allenex.kaoqian.phone.service;

import com.allenex.kaoqian.lib.communication.bean.BaseBean;

import io.reactivex.Flowable;
import io.reactivex.Observable;

import okhttp3.ResponseBody;

import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface WelcomeService {

    /**
     * Relative path, resolved against the Retrofit base URL.
     */
    String ADVERT_INFO = "baseApi/base/V3/advert/start";

    //获取广告接口
    @GET(ADVERT_INFO)
    Observable<BaseBean<String>> getAdvertInfo(@Query("examId") String examId);

    //下载视频
    @Streaming
    @GET
    Flowable<Response<ResponseBody>> downloadVideo(@Url String fileUrl);
}
