/*
 * Drives a query detail screen. getData loads the query, opens its web page and fills the header
 * and footer, while processNewIntent turns named callbacks into title, continue, modify, delete
 * and evaluation flows. Continue, modify and delete first go through getLeftimes, which checks
 * permission and remaining counts. Evaluation may run evaluateDetail and then evaluateTags, which
 * stores callBackBean for the later evaluateSubmit. original relies on the bean saved by getData.
 */
package com.allenex.kaoqian.module.easylearn.query

import android.text.TextUtils

import androidx.lifecycle.LifecycleOwner

import com.allenex.kaoqian.lib.communication.interceptor.ParamsProvider
import com.allenex.kaoqian.lib.communication.sp.CommunicationSp
import com.allenex.kaoqian.module.easylearn.R
import com.allenex.kaoqian.module.easylearn.bean.EvaluationDetailBean
import com.allenex.kaoqian.module.easylearn.bean.QueryDetailBean
import com.allenex.kaoqian.module.easylearn.bean.QueryDetailCallBackBean
import com.allenex.kaoqian.module.easylearn.service.EasyLearnService
import com.allenex.lib.base.error.ErrorHandler
import com.allenex.lib.base.mvp.BasePresenter
import com.allenex.lib.base.utils.ActivityUtils
import com.allenex.lib.base.utils.RxUtils
import com.allenex.lib.network.BaseResTransformers
import com.allenex.lib.network.ServiceGenerator
import com.allenex.lib.network.expception.ApiException
import com.allenex.lib.router.Router

import io.reactivex.functions.Consumer

class QueryDetailPresenter : BasePresenter<QueryDetailView>() {

    /**
     * Set only by a successful getData; original reads its question and subject ids.
     */
    private lateinit var mDetailItemBean: QueryDetailBean

    private val mService: EasyLearnService = ServiceGenerator.createService(EasyLearnService::class.java)

    /**
     * Set by evaluateTags or evaluateDetail and read by evaluateSubmit, so one of them must run
     * before any submit.
     */
    lateinit var callBackBean: QueryDetailCallBackBean

    /**
     * Lets the view initialise its data as soon as the lifecycle owner is created, before any load
     * is requested.
     */
    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        mvpView.initDatas()
    }

    /**
     * Fetches the detail for solveId. On an ApiException with code 49999, it shows a no-permission
     * hint from the top activity's resources. Any other error shows its message.
     */
    fun getData(solveId: String) {
        mService.getQueryDetail(CommunicationSp.getUserExtendId(), solveId)
                .compose(RxUtils.simpleTransformer(mvpView))
                .`as`(bindLifecycle())
                .subscribe(Consumer {
                    mDetailItemBean = it
                    // The detail URL from the response gets solveId and userExtendId as query
                    // parameters through ParamsProvider.getGetUrl before the web view loads it.
                    var params = HashMap<String, String>()
                    params["solveId"] = solveId
                    params["userExtendId"] = CommunicationSp.getUserExtendId()
                    mvpView.showWebView(ParamsProvider.getGetUrl(it.qaDetailUrl, params))
                    mvpView.showTopAndBottom(mDetailItemBean)
                }, object : ErrorHandler.BaseError() {
                    override fun handler(throwable: Throwable?) {
                        if (throwable is ApiException) {
                            // 49999: no permission to view this query
                            if (throwable.code == 49999) {
                                mvpView.showNoPermission(ActivityUtils.getTopActivity().resources.getString(R.string.no_permission_view_hint))
                            } else {
                                mvpView.showError(throwable.message)
                            }
                        } else {
                            mvpView.showError(throwable?.message)
                        }
                    }
                })
    }

    /**
     * A null or empty callBackName does nothing, as does any name not listed below.
     */
    fun processNewIntent(callBackBean: QueryDetailCallBackBean) {
        val callBackName = callBackBean.callBackName ?: return
        if (!TextUtils.isEmpty(callBackName))
            // Only queryContinue passes solveId along, since only that path reads it; modify and
            // delete pass null. For queryEvaluate, isComment "2" loads the existing evaluation
            // first; any other value opens the tag dialog without one.
            when (callBackName) {
                "queryOriginTitle" -> mvpView.showTitleDialog()
                "queryContinue" -> getLeftimes(callBackBean.solveId, callBackBean.qaId, callBackName)
                "queryModify", "queryDelete" -> getLeftimes(null, callBackBean.qaId, callBackName)
                "queryEvaluate" -> if (callBackBean.isComment == "2") {
                    evaluateDetail(callBackBean)
                } else evaluateTags(callBackBean, null)
            }
    }

    /**
     * Cancels the query qaId and on success reports status "1" with isMainId false to the view;
     * errors become toasts.
     */
    fun delete(qaId: String) {
        mService.cancelQuery(CommunicationSp.getUserExtendId(), qaId)
                .compose(RxUtils.io2MainSchedulers())
                .compose(BaseResTransformers.baseRes2ObjTransformer())
                .`as`(bindLifecycle())
                .subscribe(Consumer {
                    mvpView.cancelResult("1", false)
                }, ErrorHandler.ToastErrorHandler(mvpView))
    }

    /**
     * Remembers callBackBean for evaluateSubmit, then loads the evaluation labels, attaches
     * detailBean (null when no earlier evaluation was loaded) and passes them to the dialog.
     */
    fun evaluateTags(callBackBean: QueryDetailCallBackBean, detailBean: EvaluationDetailBean?) {
        this.callBackBean = callBackBean
        mService.queryTags
                .compose(RxUtils.io2MainSchedulers())
                .compose(BaseResTransformers.baseRes2ObjTransformer())
                .`as`(bindLifecycle())
                .subscribe(Consumer {
                    it.detailBean = detailBean
                    mvpView.showEvaluateDialog(it)
                }, ErrorHandler.ToastErrorHandler(mvpView))
    }

    /**
     * Loads the evaluation already given for the reply in callBackBean, marks it with isComment
     * "2" and hands it to evaluateTags, so the dialog receives it with the labels.
     */
    fun evaluateDetail(callBackBean: QueryDetailCallBackBean) {
        this.callBackBean = callBackBean
        mService.checkQueryEvaluationDetail(CommunicationSp.getUserExtendId(), callBackBean.replyId)
                .compose(RxUtils.io2MainSchedulers())
                .compose(BaseResTransformers.baseRes2ObjTransformer())
                .`as`(bindLifecycle())
                .subscribe(Consumer {
                    it.isComment = "2"
                    evaluateTags(callBackBean, it)
                }, ErrorHandler.ToastErrorHandler(mvpView))
    }

    /**
     * Sends the evaluation for the replyId held in callBackBean; on success the view gets that
     * same callBackBean back.
     */
    fun evaluateSubmit(content: String?, lableIds: String, lableType: Int) {
        mService.updateQueryEvaluationDetail(CommunicationSp.getUserExtendId(), callBackBean.replyId, content, lableIds, lableType)
                .compose(RxUtils.io2MainSchedulers())
                .`as`(bindLifecycle())
                .subscribe(Consumer {
                    mvpView.submitEvaluateSuccess(callBackBean)
                }, ErrorHandler.ToastErrorHandler(mvpView))
    }

    /**
     * Sets the collection state of solveId; a state of 1 shows the collect-success toast and any
     * other value shows the cancel toast.
     */
    fun collect(solveId: String, collectionState: Int) {
        mService.updateCollectionState(CommunicationSp.getUserExtendId(), solveId, collectionState)
                .compose(RxUtils.io2MainSchedulers())
                .`as`(bindLifecycle())
                .subscribe(Consumer {
                    if (collectionState == 1)
                        mvpView.showToast("收藏成功")
                    else
                        mvpView.showToast("取消收藏成功")
                }, ErrorHandler.ToastErrorHandler(mvpView))
    }

    /**
     * Opens the question detail with the bean's question and subject ids converted to Long, so
     * getData must have succeeded first.
     */
    fun original() {
        if (mDetailItemBean != null)
            Router.goToEasyLearnQuestionDetail(mDetailItemBean.questionId.toLong(), mDetailItemBean.sSubjectId.toLong(), mDetailItemBean.subjectId.toLong())
    }

    /**
     * Asks the server for the remaining query count and permission for qaId, e.g. queryDelete
     * sends type 2. When permission is denied, nothing further happens.
     */
    private fun getLeftimes(solveId: String?, qaId: String, callbackName: String) {
        // query type sent to the server: 2 delete, 4 continue, 1 otherwise
        mService.getQueryTimes(CommunicationSp.getUserExtendId(), qaId, when (callbackName) {
            "queryDelete" -> 2
            "queryModify" -> 1
            "queryContinue" -> 4
            else -> 1
        }).compose(BaseResTransformers.baseRes2ObjTransformer())
                .compose(RxUtils.showDialogLoadingHideFinallyScheduler(mvpView))
                .`as`(bindLifecycle())
                .subscribe(Consumer {
                    // Continue opens only while notUseNumber is above 0; at 0 it shows a used-up
                    // toast instead. Modify and delete go straight to their screen or dialog.
                    if (it.isHasPermission) {
                        when (callbackName) {
                            "queryContinue" -> if (it.notUseNumber > 0) mvpView.gotoAskContinue(qaId, solveId!!)
                            else
                                mvpView.showToast("您的答疑次数已用完")
                            "queryModify" -> mvpView.gotoAskModify(qaId)
                            "queryDelete" -> mvpView.showDeleteDialog(qaId)
                        }
                    }
                }, ErrorHandler.ToastErrorHandler(mvpView))
    }

}
