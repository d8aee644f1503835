/*
 * Drives the live exam result screen. When the presenter's lifecycle owner is created it tells the
 * view to initialise, and the view then calls getStatisticData or postAnswer. Both requests run
 * through liveService, switch back to the main thread and are bound to the lifecycle so results
 * stop arriving once it ends. Statistics use a GET with query parameters, and the shared response
 * transformer unwraps the result. Answers are serialised to JSON, Base64-encoded and posted as a
 * JSON body, and the reply is parsed by hand.
 */
package com.allenex.kaoqian.module.live.paper

import android.util.Base64

import androidx.lifecycle.LifecycleOwner

import com.alibaba.fastjson.JSON
import com.allenex.kaoqian.lib.communication.interceptor.ParamsProvider
import com.allenex.kaoqian.lib.communication.sp.CommunicationSp
import com.allenex.kaoqian.module.live.bean.ExamAnswerBean
import com.allenex.kaoqian.module.live.service.LiveService
import com.allenex.lib.base.mvp.BasePresenter
import com.allenex.lib.base.utils.RxUtils
import com.allenex.lib.network.BaseResTransformers
import com.allenex.lib.network.ServiceGenerator

import okhttp3.MediaType
import okhttp3.RequestBody

class LivePaperResultPresenter : BasePresenter<LivePaperResultView>() {
    private var liveService: LiveService = ServiceGenerator.createService(LiveService::class.java)


    /**
     * Control passes to the view as soon as the owner is created, so the view decides when to
     * request statistics or submit answers.
     */
    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        mvpView.initData()
    }


    fun getStatisticData(channelId: String) {


        // The user id is read from stored communication settings here, while postAnswer takes it
        // as an argument.
        val maps = java.util.HashMap<String, String>()
        maps["Action"] = "GetDataStatistics"
        maps["ChannelId"] = channelId
        maps["UserId"] = CommunicationSp.getUserId()


        // The request shows a loading indicator, and baseRes2ObjTransformer unwraps the base
        // response, so the success branch receives the statistic object directly.
        liveService.getLivePaperStatistic(ParamsProvider.getLiveGetRequestParams("https://api.example/interface/v1/live/exam", maps))
                .compose(RxUtils.io2MainSchedulers()) // back to main thread
                .compose(RxUtils.showLoadingScheduler(mvpView)) // show loading
                .compose(BaseResTransformers.baseRes2ObjTransformer())
                .`as`(bindLifecycle())
                .subscribe({
                    mvpView.showContent()
                    mvpView.showPaperStatistic(it)
                }) {
                    // Network failures and transformer failures both reach the view as an error
                    // state carrying the throwable's message.
                    mvpView.showError(it.message)
                }

    }


    fun postAnswer(channelId: String, userId: String, examList: List<ExamAnswerBean.DataBean.ExamListBean>) {

        val maps = java.util.HashMap<String, String>()
        maps["Action"] = "StoreAnswer"
        maps["ChannelId"] = channelId
        maps["UserName"] = CommunicationSp.getUserName()
        maps["UserId"] = userId
        maps["Token"] = CommunicationSp.getLiveToken()
        // The answer list is turned into JSON, then UTF-8 bytes, then Base64 text, so Answer is a
        // plain string value in the parameter map.
        val answerByte = JSON.toJSONString(getLiveExamAnswer(examList)).toByteArray(charset = Charsets.UTF_8)
        val encrypt = Base64.encodeToString(answerByte, Base64.DEFAULT)
        maps["Answer"] = encrypt


        // The map is combined with the HTTP method and URL, reshaped by resetMapParams and sent as
        // a JSON body rather than as query parameters.
        val joinParams = ParamsProvider.getLiveRequestParams("POST", "https://api.example/interface/v1/live/exam", maps)

        val jsonParams = JSON.toJSONString(resetMapParams(joinParams))
        val requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonParams)



        // This request uses neither the loading transformer nor the base-response transformer, so
        // the success branch receives the raw string and checks Code itself.
        liveService.postLivePaperAnswer(requestBody)
                .compose(RxUtils.io2MainSchedulers()) // back to main thread
                .`as`(bindLifecycle())
                .subscribe({
                    val parseObject = JSON.parseObject(it)
                    val code = parseObject.getIntValue("Code")
                    // Only Code 0 counts as success. For example, Code 1 shows the server's
                    // Message as a toast and does not call postSuccess.
                    if (code == 0) {
                        val data = parseObject.getJSONObject("Data")
                        val rightNum = data.getIntValue("RightNum")
                        val userRank = data.getString("UserRank")

                        mvpView.postSuccess(rightNum, userRank)
                    } else {
                        mvpView.showToast(parseObject.getString("Message"))
                    }

                }) {
                    // A transport error only shows a toast and leaves the current screen content
                    // unchanged.
                    mvpView.showToast(it.message)
                }
    }
}
