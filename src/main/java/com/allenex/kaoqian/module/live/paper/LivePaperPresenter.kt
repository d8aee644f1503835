/*
 * Submits a user's live-exam answers for a channel and reports the outcome to the view. postAnswer
 * builds a parameter map whose Answer field is the Base64 of the JSON answer list. ParamsProvider
 * expands that map for a POST to the exam URL, and resetMapParams retypes it before it is sent as
 * a JSON body through LiveService. The response is handled on the main scheduler and bound to the
 * presenter lifecycle. A Code of 0 passes RightNum and UserRank to postSuccess; any other code, or
 * a thrown error, goes to showError.
 */
package com.allenex.kaoqian.module.live.paper

import android.util.Base64

import com.alibaba.fastjson.JSON
import com.allenex.kaoqian.lib.communication.interceptor.ParamsProvider
import com.allenex.kaoqian.lib.communication.sp.CommunicationSp
import com.allenex.kaoqian.module.live.bean.ExamAnswerBean
import com.allenex.kaoqian.module.live.service.LiveService
import com.allenex.lib.base.mvp.BasePresenter
import com.allenex.lib.base.utils.RxUtils
import com.allenex.lib.network.ServiceGenerator

import io.reactivex.functions.Consumer

import okhttp3.MediaType
import okhttp3.RequestBody

class LivePaperPresenter : BasePresenter<LivePaperView>() {
    private var liveService: LiveService
    /**
     * Set while a submission is in flight, so repeat calls return without sending. Success, an
     * error code and a thrown error each clear it.
     */
    private var isGeting = false

    init {
        liveService = ServiceGenerator.createService(LiveService::class.java)
    }

    fun postAnswer(
        channelId: String,
        userId: String,
        examList: List<ExamAnswerBean.DataBean.ExamListBean>
    ) {
        if (isGeting) {
            return
        }
        isGeting = true
        val params = hashMapOf<String, String>()
        params["Action"] = "StoreAnswer"
        params["ChannelId"] = channelId
        params["UserName"] = CommunicationSp.getUserName()
        params["UserId"] = userId
        params["Token"] = CommunicationSp.getLiveToken()
        // Each question becomes an ExamId/ExamAnswer object, and the resulting JSON array text is
        // Base64-encoded.
        params["Answer"] =
            Base64.encodeToString(JSON.toJSONString(getLiveExamAnswer(examList)).toByteArray(), Base64.DEFAULT)
        val liveParams =
            ParamsProvider.getLiveRequestParams("POST", "https://mm.example/interface/v1/live/exam", params)
        // The body is the JSON form of the provider's parameters, with ChannelId converted to a
        // number by resetMapParams.
        val requestBody = RequestBody.create(
            MediaType.parse("application/json; charset=utf-8"), JSON.toJSONString(
                resetMapParams(liveParams)
            )
        )
        liveService.postLivePaperAnswer(requestBody).compose(
            RxUtils.io2MainSchedulers()
        ).`as`(bindLifecycle()).subscribe(Consumer {
            val dataJson = JSON.parseObject(it)
            if (dataJson.getIntValue("Code") == 0) {
                val data = dataJson.getJSONObject("Data")
                val rightNum = data.getIntValue("RightNum")
                val userRank = data.getString("UserRank")
                mvpView.postSuccess(rightNum, userRank)
            } else {
                mvpView.showError(dataJson.getString("Message"))
            }
            isGeting = false
        }, Consumer<Throwable> {
            mvpView.showError(it.message)
            isGeting = false
        })
    }
}
