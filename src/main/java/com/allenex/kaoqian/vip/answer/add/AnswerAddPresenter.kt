/*
 * Presenter for the screen where a user adds a question, in an online form (type 0) and a phone
 * form (type 1). It asks AnswerService for subjects, the remaining phone count and bookable times,
 * and passes each result to the fragment view. getDefaultParam pre-fills the form from parameters
 * chosen by the activity on top of the stack. The other methods upload images and build submit
 * Observables without subscribing, so the caller runs them. requestUploadImage returns a
 * comma-joined path string, or "" when there are no files, which has the same String form as the
 * images argument of the submit builders. User, item and exam ids come from CommunicationSp on
 * every call, and context parameters come from VipPageUtils.
 */
package com.allenex.kaoqian.vip.answer.add

import android.text.TextUtils

import com.allenex.kaoqian.lib.communication.bean.BaseBean
import com.allenex.kaoqian.lib.communication.sp.CommunicationSp
import com.allenex.kaoqian.lib.communication.vip.IVipCourseEasyLearnParamProvider
import com.allenex.kaoqian.lib.communication.vip.IVipCourseParamProvider
import com.allenex.kaoqian.lib.communication.vip.IVipEasyLearnExamParamProvider
import com.allenex.kaoqian.lib.communication.vip.IVipExamParamProvider
import com.allenex.kaoqian.vip.bean.AnswerEnableDateBean
import com.allenex.kaoqian.vip.bean.SubjectListBean
import com.allenex.kaoqian.vip.service.AnswerService
import com.allenex.kaoqian.vip.util.UploadFileUtils
import com.allenex.kaoqian.vip.util.VipPageUtils
import com.allenex.kaoqian.vip.view.panel.VipPanelController
import com.allenex.lib.base.error.ErrorHandler
import com.allenex.lib.base.mvp.BasePresenter
import com.allenex.lib.base.utils.RxUtils
import com.allenex.lib.network.BaseResTransformers
import com.allenex.lib.network.ServiceGenerator
import com.luck.picture.lib.entity.LocalMedia

import io.reactivex.Observable

import java.util.LinkedList

class AnswerAddPresenter : BasePresenter<AnswerAddRootFragment>() {
    /**
     * The service is created lazily, on the first request that uses it, and then reused for the
     * presenter's lifetime.
     */
    private val answerService by lazy { ServiceGenerator.createService(AnswerService::class.java) }


    //请求科目列表
    fun requestSubjectList(type: Int) {
        // The server code is the reverse of the view type: type 0 sends 2, and any other value
        // (normally 1) sends 1. The original type is still passed to the view callbacks below.
        val mType = if (type == 0) {
            2
        } else {
            1
        }
        answerService.getSubjectList(CommunicationSp.getUserId(), CommunicationSp.getItemId(), CommunicationSp.getExamId(), mType)
                .compose(RxUtils.simpleTransformer(mvpView))
                .`as`(bindLifecycle())
                .subscribe({
                    // The popup is filled before any auto-selection, so the selected subject is
                    // always one of the loaded entries.
                    mvpView.initSubjectPop(type, it.subjectList)
                    // A subject is auto-selected only when exactly one comes back and the course
                    // parameter has no subject name. TextUtils.isEmpty treats a null parameter as
                    // empty, so with no course parameter and one subject, that subject is
                    // selected.
                    if (it.subjectList != null && !it.subjectList.isEmpty() && it.subjectList.size == 1) {
                        //只有一个科目时自动选择科目
                        val param = VipPageUtils.getCourseParam()
                        if (TextUtils.isEmpty(param?.subjectName)) {
                            mvpView.setSubject(type, it.subjectList[0])
                        }
                    }
                }, ErrorHandler.ToastErrorHandler(mvpView))
    }

    //请求电话答疑剩余次数
    fun requestPhoneAnswerCount() {
        // This call uses the plain transformer with no loading dialog, so it can run quietly while
        // the screen is being set up.
        answerService.getAnswerPhoneSurplusCount(CommunicationSp.getUserId(), CommunicationSp.getItemId(), CommunicationSp.getExamId())
                .compose(RxUtils.simpleTransformer(mvpView))
                .`as`(bindLifecycle())
                .subscribe({
                    mvpView.setPhoneAnswerSurplusCount(it)
                }, ErrorHandler.ToastErrorHandler(mvpView))
    }

    //获取预约时间
    fun requestPhoneAnswerEnableDate(subjectId: String) {
        // This call uses the dialog-loading transformer, so the user sees a progress dialog until
        // the bookable dates arrive.
        answerService.getAnswerPhoneEnableDate(CommunicationSp.getUserId(), CommunicationSp.getItemId(), CommunicationSp.getExamId(), subjectId)
                .compose(RxUtils.simpleDialogLoadingTransformer(mvpView))
                .`as`(bindLifecycle())
                .subscribe({
                    //遍历所有日期时间状态，构建成选择器数据，返回View去显示
                    val list = LinkedList<List<AnswerEnableDateBean.ReserveQaTimeStatusVosBean.TimeStatusDtoListBean>>()
                    // Each day's time-slot list is appended in the same order as the days. Index i
                    // of list therefore belongs to index i of reserveQaTimeStatusVos. The picker
                    // depends on this alignment.
                    for (bean in it.reserveQaTimeStatusVos) {
                        list.add(bean.timeStatusDtoList)
                    }
                    // The day beans and their slot lists are passed together, so the view can
                    // build a two-level date/time picker.
                    mvpView.showReserveDatePicker(it.reserveQaTimeStatusVos, list)
                }, ErrorHandler.ToastErrorHandler(mvpView))
    }

    //请求默认的参数(科目id,答疑点,答疑图)
    fun getDefaultParam(type: Int) {
        // These stay null in the fallback branch. setContent then receives null, and no image is
        // cached.
        var content: String? = null
        var imagePath: String? = null
        // The branches are checked in order, and the first interface the top activity implements
        // decides the source. An activity that implements several interfaces is treated as a
        // course page.
        val activity = VipPanelController.Config.getStackTopActivity()
        if (activity is IVipCourseParamProvider) {
            val param = VipPageUtils.getCourseParam()
            //设置科目id
            mvpView.setSubject(type, SubjectListBean.SubjectBean().apply { this.id = param?.subjectId })
            content = param?.getAnswerStr()
            imagePath = param?.screenShotPath
        } else if (activity is IVipCourseEasyLearnParamProvider) {
            val param = VipPageUtils.getCourseEasyLearnParam()
            mvpView.setSubject(type, SubjectListBean.SubjectBean().apply { this.id = param?.subjectId })
            content = param?.getAnswerStr()
            imagePath = param?.screenShotPath
        } else if (activity is IVipEasyLearnExamParamProvider) {
            val param = VipPageUtils.getExamEasyLearnParam()
            mvpView.setSubject(type, SubjectListBean.SubjectBean().apply { this.id = param?.subjectId })
            content = param?.getAnswerStr()
            imagePath = param?.screenShotPath
        } else if (activity is IVipExamParamProvider) {
            val param = VipPageUtils.getExamParam()
            mvpView.setSubject(type, SubjectListBean.SubjectBean().apply { this.id = param?.subjectId })
            content = param?.getAnswerStr()
            imagePath = param?.screenShotPath
        } else {
            //设置答疑科目id
            mvpView.setSubject(type, SubjectListBean.SubjectBean().apply {
                // With no matching activity, the subject id comes from the fragment argument
                // "subjectId", or "" when that argument is missing.
                this.id = mvpView.arguments?.getString("subjectId") ?: ""
            })
        }
        //如果不是首次拉取科目数据则重新赋值
        if (type == 0) {
            // Subjects the dialog already holds are used again without a new request. When the
            // list is null or empty, the popup is left as it is.
            val data = mvpView.subjectOnlineDialog.getData()
            if (!(data == null || data.isEmpty())) {
                mvpView.initSubjectPop(type, mvpView.subjectOnlineDialog.getData())
            }
        }
        if (type == 1) {
            val data = mvpView.subjectPhoneDialog.getData()
            if (!(data == null || data.isEmpty())) {
                mvpView.initSubjectPop(type, mvpView.subjectPhoneDialog.getData())
            }
        }
        //设置答疑点
        mvpView.setContent(type, content)
        //设置答疑图
        if (imagePath != null) {
            mvpView.setImageCache(type, LocalMedia().apply {
                path = imagePath
                realPath = imagePath
            })
        }
    }

    //请求上传图片
    fun requestUploadImage(type: Int, files: List<LocalMedia>): Observable<String> {
        // An empty file list does not touch the network and emits "" straight away, so callers can
        // submit without images in the same way.
        return if (files.isEmpty())
            Observable.just("")
        else
            UploadFileUtils.genImagePartObservable(files, mapOf(Pair("fileType", type)))
                    .flatMap { requestBody ->
                        answerService.postFile(requestBody)
                                .compose(BaseResTransformers.baseRes2ObjTransformer())
                                .map {
                                    // The returned absoPath values are joined with commas, and
                                    // then the trailing comma is removed. For example, files a and
                                    // b give "a,b," and then "a,b".
                                    val stringBuilder = StringBuilder()
                                    it.forEach {
                                        stringBuilder.append(it.absoPath)
                                        stringBuilder.append(",")
                                    }
                                    stringBuilder.deleteCharAt(stringBuilder.lastIndex).toString()
                                }
                    }
    }

    //请求提交在线答疑 common
    fun requestSubmitAnswerOnlineNormal(subjectId: String, content: String, images: String?): Observable<BaseBean<String>> {
        // Unlike the context variants, this uses the stored exam id and never returns null.
        return answerService.submitAnswerOnlineNormal(CommunicationSp.getItemId(), CommunicationSp.getExamId(), CommunicationSp.getUserId()
                , subjectId, content, images)
    }

    //请求提交在线答疑 course
    fun requestSubmitAnswerOnlineCourse(subjectIdParam: String, content: String, images: String?): Observable<BaseBean<String>>? {
        // The result is null when no course parameter exists, so the caller must check it before
        // subscribing. The exam id comes from the parameter, not from CommunicationSp.
        val param = VipPageUtils.getCourseParam()
        return if (param != null) {
            answerService.submitAnswerOnlineCourse(CommunicationSp.getItemId(), param.examId, CommunicationSp.getUserId()
                    , subjectIdParam, content, images, param.sSubjectID, param.courseID, param.courseName, param.lectureID
                    , param.lectureName, param.videoTime, param.hanConId, 0, 2)
        } else null
    }

    //请求提交在线答疑 easy_course
    fun requestSubmitAnswerOnlineCourseEasyLearn(subjectIdParam: String, content: String, images: String?): Observable<BaseBean<String>>? {
        val param = VipPageUtils.getCourseEasyLearnParam()
        return if (param != null) {
            // Literal values ("" and the fixed integers) fill the positions that the course
            // variant fills from param. The handout and knowledge-point fields come from the
            // easy-learn parameter.
            answerService.submitAnswerOnlineCourseEasyLearn(CommunicationSp.getItemId(), param.examId, CommunicationSp.getUserId()
                    , subjectIdParam, content, images, "", param.courseID, param.courseName, 1
                    , param.handoutId, param.kpId, param.kpName, param.lectureID, param.lectureName, 2)
        } else null
    }

    //请求提交在线答疑 exam
    fun requestSubmitAnswerOnlineExam(subjectIdParam: String, content: String, images: String?): Observable<BaseBean<String>>? {
        val param = VipPageUtils.getExamParam()
        return if (param != null) {
            // The question label is built from questionNum, so questionNum 3 gives "第3题>". The
            // paper, type and question ids come from the exam parameter.
            answerService.submitAnswerOnlineExam(CommunicationSp.getItemId(), param.examId, CommunicationSp.getUserId()
                    , subjectIdParam, content, images, param.sSubjectID, param.paperId, param.questionTypeId, param.questionTypeName, "第" + param.questionNum + "题>", param.questionId, 0, 1)
        } else null
    }

    //请求提交在线答疑 easy_exam
    fun requestSubmitAnswerOnlineExamEasyLearn(subjectIdParam: String, content: String, images: String?): Observable<BaseBean<String>>? {
        val param = VipPageUtils.getExamEasyLearnParam()
        return if (param != null) {
            // This mirrors the exam variant, but it sends "" in place of sSubjectID and adds the
            // knowledge-point id and name.
            answerService.submitAnswerOnlineExamEasyLearn(CommunicationSp.getItemId(), param.examId, CommunicationSp.getUserId()
                    , subjectIdParam, content, images, "", param.questionId, param.questionTypeId, param.questionTypeName, param.kpId, param.kpName,1, 1)
        } else null
    }

    //请求提交电话答疑 common
    fun requestSubmitAnswerPhoneNormal(subjectIdParam: String, reserveDateStr: String?, reserveDatetimeStart: String?, reserveDatetimeEnd: String?, reservePhone: String, title: String, content: String, images: String?): Observable<BaseBean<String>> {
        // The phone form inserts the reservation date, start, end and phone number after the
        // subject id. It otherwise matches the normal online submit.
        return answerService.submitAnswerPhoneNormal(CommunicationSp.getItemId(), CommunicationSp.getExamId(), CommunicationSp.getUserId()
                , subjectIdParam, reserveDateStr, reserveDatetimeStart, reserveDatetimeEnd, reservePhone, title, content, images)
    }

    //请求提交电话答疑 course
    fun requestSubmitAnswerPhoneCourse(subjectIdParam: String, reserveDateStr: String?, reserveDatetimeStart: String?, reserveDatetimeEnd: String?, reservePhone: String, title: String, content: String, images: String?): Observable<BaseBean<String>>? {
        val param = VipPageUtils.getCourseParam()
        return if (param != null) {
            // This has the same course fields and trailing constants as the online course submit,
            // with the phone reservation fields inserted before content.
            answerService.submitAnswerPhoneCourse(CommunicationSp.getItemId(), param.examId, CommunicationSp.getUserId()
                    , subjectIdParam, reserveDateStr, reserveDatetimeStart, reserveDatetimeEnd, reservePhone, title, content, images, param.sSubjectID, param.courseID, param.courseName, param.lectureID
                    , param.lectureName, param.videoTime, param.hanConId, 0, 2)
        } else {
            // A missing course parameter gives null in place of a request, as in the online
            // variant.
            null
        }
    }

    //请求提交电话答疑 easy_course
    fun requestSubmitAnswerPhoneCourseEasyLearn(subjectIdParam: String, reserveDateStr: String?, reserveDatetimeStart: String?, reserveDatetimeEnd: String?, reservePhone: String, title: String, content: String, images: String?): Observable<BaseBean<String>>? {
        val param = VipPageUtils.getCourseEasyLearnParam()
        return if (param != null) {
            // This mirrors requestSubmitAnswerOnlineCourseEasyLearn, with the phone reservation
            // fields added.
            answerService.submitAnswerPhoneCourseEasyLearn(CommunicationSp.getItemId(), param.examId, CommunicationSp.getUserId()
                    , subjectIdParam, reserveDateStr, reserveDatetimeStart, reserveDatetimeEnd, reservePhone, title, content, images, "", param.courseID, param.courseName, 1,
                    param.handoutId, param.kpId, param.kpName, param.lectureID, param.lectureName, 2)
        } else {
            null
        }
    }

    //请求提交电话答疑 exam
    fun requestSubmitAnswerPhoneExam(subjectIdParam: String, reserveDateStr: String?, reserveDatetimeStart: String?, reserveDatetimeEnd: String?, reservePhone: String, title: String, content: String, images: String?): Observable<BaseBean<String>>? {
        val param = VipPageUtils.getExamParam()
        return if (param != null) {
            // The question label uses the same "第N题>" form as the online exam submit.
            answerService.submitAnswerPhoneExam(CommunicationSp.getItemId(), param.examId, CommunicationSp.getUserId()
                    , subjectIdParam, reserveDateStr, reserveDatetimeStart, reserveDatetimeEnd, reservePhone, title, content, images, param.sSubjectID, param.paperId, param.questionTypeId, param.questionTypeName, "第" + param.questionNum + "题>", param.questionId, 0, 1)
        } else {
            null
        }
    }

    //请求提交电话答疑 easy_exam
    fun requestSubmitAnswerPhoneExamEasyLearn(subjectIdParam: String, reserveDateStr: String?, reserveDatetimeStart: String?, reserveDatetimeEnd: String?, reservePhone: String, title: String, content: String, images: String?): Observable<BaseBean<String>>? {
        val param = VipPageUtils.getExamEasyLearnParam()
        return if (param != null) {
            // This mirrors the online easy-learn exam submit, with the reservation fields added.
            // It returns null when no easy-learn exam parameter exists.
            answerService.submitAnswerPhoneExamEasyLearn(CommunicationSp.getItemId(), param.examId, CommunicationSp.getUserId()
                    , subjectIdParam, reserveDateStr, reserveDatetimeStart, reserveDatetimeEnd, reservePhone, title, content, images, "", param.questionId, param.questionTypeId, param.questionTypeName, param.kpId, param.kpName,1, 1)
        } else {
            null
        }
    }

}
