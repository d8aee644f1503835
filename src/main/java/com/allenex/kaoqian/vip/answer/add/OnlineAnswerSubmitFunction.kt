/*
 * An RxJava mapping function that turns an incoming string into the request that submits an online
 * answer. It reads the answer text from the fragment's online input box, then passes the subject
 * id, that text and the incoming string to one of five presenter request methods. The method is
 * chosen by which page VipPageUtils reports as active.
 */
package com.allenex.kaoqian.vip.answer.add

import com.allenex.kaoqian.lib.communication.bean.BaseBean
import com.allenex.kaoqian.vip.R
import com.allenex.kaoqian.vip.util.VipPageUtils
import com.allenex.kaoqian.vip.view.EditTextWithScrollView

import io.reactivex.Observable
import io.reactivex.functions.Function

internal class OnlineAnswerSubmitFunction(
        private val subjectIdNoNull: String,
        private val fragment: AnswerAddRootFragment
) : Function<String, Observable<BaseBean<String>>> {
    override fun apply(t: String): Observable<BaseBean<String>> {
        // The text is read when the stream reaches this step, not when the function is built, so
        // edits made before submission are included.
        val content = fragment.viewOnline.findViewById<EditTextWithScrollView>(R.id.edt_answer_online_add_content).text.toString()
        // The checks run in order and the first match wins, so a page that matches none of them
        // falls to the normal request. The first four results are forced non-null with !!, so a
        // null from those presenter calls throws inside the stream.
        return when {
            VipPageUtils.isCourseActivity() -> {
                fragment.getPresenter().requestSubmitAnswerOnlineCourse(subjectIdNoNull, content, t)!!
            }
            VipPageUtils.isCourseEasyLearnActivity() -> {
                fragment.getPresenter().requestSubmitAnswerOnlineCourseEasyLearn(subjectIdNoNull, content, t)!!
            }
            VipPageUtils.isEasyLearnExamActivity() -> {
                fragment.getPresenter().requestSubmitAnswerOnlineExamEasyLearn(subjectIdNoNull, content, t)!!
            }
            VipPageUtils.isExamActivity() -> {
                fragment.getPresenter().requestSubmitAnswerOnlineExam(subjectIdNoNull, content, t)!!
            }
            else -> {
                fragment.getPresenter().requestSubmitAnswerOnlineNormal(subjectIdNoNull, content, t)
            }
        }
    }
}
