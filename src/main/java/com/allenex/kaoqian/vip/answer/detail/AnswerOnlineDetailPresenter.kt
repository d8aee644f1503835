/*
 * Drives the online-answer detail screen by sending its network calls through AnswerService and
 * reporting results back to the BaseAnswerDetailView. Each request is an Rx chain that checks the
 * response bean, switches threads and shows loading, is bound to the presenter lifecycle, and then
 * ends in view callbacks or an error handler. Submitting a rating or a follow-up navigates back,
 * which assumes the view is a Fragment. A follow-up answer first uploads any newly picked images
 * and then sends the resulting URLs together with URLs that were already uploaded.
 */
package com.allenex.kaoqian.vip.answer.detail

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import com.allenex.kaoqian.lib.communication.bean.BaseBean
import com.allenex.kaoqian.vip.R
import com.allenex.kaoqian.vip.answer.vm.AnswerOnlineListStateViewModel
import com.allenex.kaoqian.vip.bean.AnswerOnlineDetailBean
import com.allenex.kaoqian.vip.bean.ImageResultBean
import com.allenex.kaoqian.vip.service.AnswerService
import com.allenex.kaoqian.vip.util.UploadFileUtils
import com.allenex.lib.base.error.ErrorHandler
import com.allenex.lib.base.mvp.BasePresenter
import com.allenex.lib.base.utils.RxUtils
import com.allenex.lib.network.BaseResTransformers
import com.allenex.lib.network.ServiceGenerator
import com.luck.picture.lib.entity.LocalMedia
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers

class AnswerOnlineDetailPresenter :
        BasePresenter<BaseAnswerDetailView>() {
    /**
     * Created on first use, so no service is built until one of the requests runs.
     */
    private val answerService: AnswerService by lazy {
        ServiceGenerator.createService(AnswerService::class.java)
    }

    fun requestOnlineAnswerDetail(userId: String, qaId: String) {
        // On success the whole detail bean goes to setAnswerList; failures go to the simple error
        // handler rather than a toast.
        answerService.getAnswerOnlineDetail(userId, qaId)
                .compose(RxUtils.showLoadingScheduler(mvpView))
                .compose(RxUtils.simpleTransformer(mvpView))
                .`as`(bindLifecycle())
                .subscribe({ mvpView.setAnswerList(it) }, ErrorHandler.SimpleErrorBase(mvpView ))
    }

    fun requestSubmitRate(userId: String, qaInfoId: String, rateType: Int, content: String) {
        answerService.submitAnswerOnlineRate(userId, qaInfoId, rateType, content)
                .compose(BaseResTransformers.checkBeanResTransformer())
                .compose(RxUtils.showDialogLoadingHideFinallyScheduler(mvpView))
                .`as`(bindLifecycle())
                .subscribe({
                    // After a successful rating the screen pops itself, so the cast fails if the
                    // view is not a Fragment.
                    mvpView.showToast(mvpView.getString(R.string.vip_answer_detail_rate_success))
                    (mvpView as Fragment).findNavController().navigateUp()
                }, ErrorHandler.ToastErrorHandler(mvpView ))
    }

    fun requestContinueAnswer(isUpdate: Boolean, memberId: String, qaId: String, pickedImages: List<LocalMedia>, urlImages: List<LocalMedia>, content: String) {
        // An empty bean is the default, so the flatMap below always runs even when there is
        // nothing to upload.
        var uploadImageObservable: Observable<BaseBean<List<ImageResultBean>>> =
                Observable.just(BaseBean())
        if (pickedImages.isNotEmpty()) {
            // Uploads are built from the picked files and posted on the io scheduler; a failed
            // upload ends the chain before anything is submitted.
            uploadImageObservable = UploadFileUtils.genImagePartObservable(pickedImages, mapOf("fileType" to 2)).flatMap { parts ->
                answerService.postFile(parts).subscribeOn(Schedulers.io())
            }
        }
        uploadImageObservable.flatMap { res: BaseBean<List<ImageResultBean>> ->
            val imageUrlBuilder = StringBuilder()
            // Newly uploaded paths come first, followed by the paths of images that were already
            // online.
            res.obj?.forEach { item ->
                imageUrlBuilder.append(item.absoPath)
                        .append(",")
            }
            urlImages.forEach { item ->
                imageUrlBuilder.append(item.path)
                        .append(",")
            }
            var imgUrlsCommaSplit = imageUrlBuilder.toString()
            // The trailing comma is dropped: uploads a and b plus existing c give "a,b,c," and
            // then "a,b,c". With no images at all the string stays empty.
            if (imgUrlsCommaSplit.isNotEmpty()) {
                imgUrlsCommaSplit = imageUrlBuilder.deleteCharAt(imageUrlBuilder.lastIndex).toString()
            }
            // isUpdate selects the update endpoint over the plain continue endpoint; both take the
            // same arguments.
            if (isUpdate) {
                answerService.submitAnswerOnlineContinueUpdate(memberId, content, imgUrlsCommaSplit, qaId)
            } else {
                answerService.submitAnswerOnlineContinue(memberId, content, imgUrlsCommaSplit, qaId)
            }
        }.compose(BaseResTransformers.checkBeanResTransformer())
            .compose(RxUtils.showDialogLoadingScheduler(mvpView))
            .doFinally { mvpView.hideDialogLoading() }
            .`as`(bindLifecycle())
            .subscribe({
                // Resets the activity-scoped list state to 0 so other screens in the same activity
                // can observe it; this is skipped when the fragment has no activity.
                mvpView.activity?.run {
                    ViewModelProvider(this).get(AnswerOnlineListStateViewModel::class.java).apply {state.value = 0 }
                }
                mvpView.showToast(mvpView.getString(R.string.vip_answer_detail_submit_success))
                (mvpView as Fragment).findNavController().navigateUp()
            }, ErrorHandler.ToastErrorHandler(mvpView))
    }

    fun requestCancelAnswer(userId: String, qaId: String) {
        answerService.cancelAnswerOnlineDetailQuestion(userId, qaId)
                .compose(BaseResTransformers.checkBeanResTransformer())
                .compose(RxUtils.io2MainSchedulers())
                .`as`(bindLifecycle())
                .subscribe({
                    // Unlike the other requests, this one shows no loading indicator and only
                    // switches threads.
                    mvpView.showToast(R.string.vip_answer_detail_cancel_success)
                    mvpView.notifyOnlineAnswerRemoved()
                }, ErrorHandler.ToastErrorHandler(mvpView))
    }
}
