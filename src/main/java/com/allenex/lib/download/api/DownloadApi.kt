/*
 * Retrofit declaration for streamed file downloads, plus a helper that builds the handout info
 * URL.
 */
package com.allenex.lib.download.api

import com.allenex.kaoqian.lib.communication.interceptor.ParamsProvider
import com.allenex.kaoqian.lib.communication.sp.CommunicationSp

import io.reactivex.Flowable

import okhttp3.ResponseBody

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Streaming
import retrofit2.http.Url

interface DownloadApi {

    companion object {
        fun getHandoutUrl(lectureId: String): String {
            // Adds the handout info path to the handout host from CommunicationSp, then passes
            // lectureId to ParamsProvider.getGetUrl.
            return ParamsProvider.getGetUrl(CommunicationSp.getHttpFrontHandout() + "app/handout/V1.1/handoutInfo", hashMapOf("lectureId" to lectureId))
        }
    }

    @Streaming
    @GET
    fun download(@Url url: String): Flowable<Response<ResponseBody>>

    /**
     * A Range value such as "bytes=1024-" asks the server to resume from byte 1024.
     */
    @Streaming
    @GET
    fun download(@Header("Range") range: String, @Url url: String): Flowable<Response<ResponseBody>>
}
