/*
 * Drives the screen for asking, editing or following up a question. onCreate asks the view to
 * initialise. getIntentData then copies the extras into fields, sets the title, prefills the
 * content and fetches the remaining times. submit chooses one of three requests by type. Each
 * success reports a fixed message through submitSuccess, and failures are shown as a toast by
 * ErrorHandler.
 */
package com.allenex.kaoqian.module.easylearn.query

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils

import androidx.lifecycle.LifecycleOwner

import com.allenex.kaoqian.lib.communication.sp.CommunicationSp
import com.allenex.kaoqian.module.easylearn.bean.SurplusQueryTimesBean
import com.allenex.kaoqian.module.easylearn.service.EasyLearnService
import com.allenex.lib.base.error.ErrorHandler
import com.allenex.lib.base.mvp.BasePresenter
import com.allenex.lib.base.utils.RxUtils
import com.allenex.lib.network.BaseResTransformers
import com.allenex.lib.network.ServiceGenerator

import io.reactivex.functions.Consumer

import org.json.JSONObject

class QuerySubmitPresenter : BasePresenter<QuerySubmitView>() {
    private val mService = ServiceGenerator.createService(EasyLearnService::class.java)
    /**
     * Every id field is filled only by getIntentData. Each is null when its extra is missing, and
     * is passed as-is to the service calls.
     */
    private var examId: String? = null
    private var source: String? = null     //提问来源
    private var subjectId: String? = null
    /**
     * Used only by the follow-up request.
     */
    private var solveId: String? = null
    private var seasonId: String? = null
    private var questionId: String? = null
    private var questionNo: String? = null
    private var subQuestionId: String? = null
    /**
     * Used as the solve-detail id in the times check and as the target of the edit request.
     */
    private var qaId: String? = null
    private var chapterId: String? = null
    //1 修改提问，3 提问，4 追问
    var type: Int = 0

    /**
     * The view gets initDatas when the lifecycle owner is created.
     */
    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        mvpView.initDatas()
    }

    /**
     * 获取剩余答疑次数
     */
    private fun getLeftimes(solveDetailId: String?, type: Int) {
        // The remaining count is shown only when the user has permission and the server also flags
        // a warning; in every other case the response is ignored.
        mService.getQueryTimes(CommunicationSp.getUserExtendId(), solveDetailId, type)
            .compose(BaseResTransformers.baseRes2ObjTransformer<SurplusQueryTimesBean>())
            .compose(RxUtils.showDialogLoadingHideFinallyScheduler(mvpView))
            .`as`(bindLifecycle<SurplusQueryTimesBean>())
            .subscribe(Consumer<SurplusQueryTimesBean> { s ->
                           if (s.isHasPermission && s.isWarning) {
                               mvpView.showLeftimes(s.notUseNumber)
                           }
                       }, ErrorHandler.ToastErrorHandler(mvpView))
    }

    /** 获取答疑过期信息  */
    fun getReplyExpireMsg() {
        // The response is a JSON string, and only its "msg" value is shown. JSONObject.getString
        // throws if that key is absent.
        mService.getReplyExpireMsg(CommunicationSp.getUserExtendId())
            .compose(BaseResTransformers.baseRes2ObjTransformer<String>())
            .compose(RxUtils.showDialogLoadingHideFinallyScheduler(mvpView))
            .`as`(bindLifecycle<String>())
            .subscribe(Consumer { s -> mvpView.showQueryTimeMsg(JSONObject(s).getString("msg")) },
                       ErrorHandler.ToastErrorHandler(mvpView))
    }

    fun getIntentData(intent: Intent) {
        // When there are no extras, an empty bundle makes every getString return null and getInt
        // return 0.
        val bundle = intent.extras ?: Bundle()
        //考试id
        examId = bundle.getString("examId")
        //场次Id
        seasonId = bundle.getString("seasonId")
        //科目id
        subjectId = bundle.getString("subjectId")
        //试题id
        questionId = bundle.getString("questionId")

        subQuestionId = bundle.getString("subQuestionId")
        questionNo = bundle.getString("questionNo")
        //解析id
        solveId = bundle.getString("solveId")
        //题目答疑id
        qaId = bundle.getString("qaId")
        //章节id
        chapterId = bundle.getString("chapterId")
        //来源
        source = bundle.getString("source")
        // Defaults to 0 when absent, which gives an empty title and makes submit do nothing.
        type = bundle.getInt("type")
        //带入已有的提问内容
        val msg = intent.getStringExtra("plainContent")
        // Only non-empty existing text is prefilled, for example when editing a question.
        if (!msg.isNullOrEmpty()) {
            mvpView.setQueryContent(msg)
        }
        when (type) {
            4 -> mvpView.showTopTittle("追问")
            1 -> mvpView.showTopTittle("修改提问")
            3 -> mvpView.showTopTittle("提问")
            else -> mvpView.showTopTittle("")
        }
        // The times check always runs, with qaId, which may be null for a new question, and the
        // current type.
        getLeftimes(qaId, type)
    }

    fun submit(plainContent: String) {
        // Example: type 4 posts a follow-up, while type 0 or any other unlisted value sends
        // nothing.
        when (type) {
            3 -> submitQuery(plainContent)
            1 -> updateQuestions(plainContent)
            4 -> submitQueryAgain(plainContent)
        }
    }

    /**
     * A new question sends the full question context: the question and sub-question ids, the
     * number, the subject, season, chapter, source, exam and the content.
     */
    private fun submitQuery(content: String) {
        mService.submitQuery(CommunicationSp.getUserExtendId(),
                             questionId,
                             subQuestionId,
                             questionNo,
                             subjectId,
                             seasonId,
                             chapterId,
                             source,
                             examId,
                             content)
            .compose(BaseResTransformers.baseRes2ObjTransformer<String>())
            .compose(RxUtils.showDialogLoadingHideFinallyScheduler(mvpView))
            .`as`(bindLifecycle<String>())
            .subscribe(Consumer<String> { mvpView.submitSuccess("提问成功，可在“我的答疑”中查看") },
                       ErrorHandler.ToastErrorHandler(mvpView))
    }

    /**
     * A follow-up identifies its target by solveId instead of the question ids.
     */
    private fun submitQueryAgain(content: String) {
        mService.submitQueryAgain(CommunicationSp.getUserExtendId(),
                                  solveId,
                                  subjectId,
                                  seasonId,
                                  chapterId,
                                  source,
                                  examId,
                                  content)
            .compose(BaseResTransformers.baseRes2ObjTransformer<String>())
            .compose(RxUtils.showDialogLoadingHideFinallyScheduler(mvpView))
            .`as`(bindLifecycle<String>())
            .subscribe(Consumer<String> { mvpView.submitSuccess("追问成功") },
                       ErrorHandler.ToastErrorHandler(mvpView))
    }

    /**
     * An edit needs only qaId and the new content.
     */
    private fun updateQuestions(content: String) {
        mService.updateQuestions(CommunicationSp.getUserExtendId(), qaId, content)
            .compose(BaseResTransformers.baseRes2ObjTransformer<String>())
            .compose(RxUtils.showDialogLoadingHideFinallyScheduler(mvpView))
            .`as`(bindLifecycle<String>())
            .subscribe(Consumer<String> { mvpView.submitSuccess("修改成功") },
                       ErrorHandler.ToastErrorHandler(mvpView))
    }


}
