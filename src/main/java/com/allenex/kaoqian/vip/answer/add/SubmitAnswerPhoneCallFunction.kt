/*
 * Turns the string produced by the image upload step into the phone-call submit request. The
 * presenter call is chosen by the first VipPageUtils check that is true, in the order course,
 * course easy learn, easy learn exam, exam. The normal request is the fallback. The reserve date
 * and times are read from the fragment when apply runs, so they are the slot selected at the
 * moment the chain executes.
 */
package com.allenex.kaoqian.vip.answer.add

import com.allenex.kaoqian.lib.communication.bean.BaseBean
import com.allenex.kaoqian.vip.util.VipPageUtils
import io.reactivex.Observable
import io.reactivex.functions.Function

internal class SubmitAnswerPhoneCallFunction<T, R>(
    private val subjectIdNoNull: String,
    private val phone: String,
    private val title: String,
    private val content: String,
    private val fragment: AnswerAddRootFragment
) : Function<String, Observable<BaseBean<String>>> {

    /**
     * The upload result goes in as the last argument. The first four calls are asserted non-null,
     * so a null there throws inside flatMap, and RxJava delivers that to the subscriber's error
     * handler.
     */
    override fun apply(it: String): Observable<BaseBean<String>> {
        return when {
            VipPageUtils.isCourseActivity() -> fragment.presenter.requestSubmitAnswerPhoneCourse(
                subjectIdNoNull,
                fragment.reserveDateStr, fragment.reserveStartTime, fragment.reserveEndTime,
                phone,
                title,
                content,
                it
            )!!
            VipPageUtils.isCourseEasyLearnActivity() -> fragment.presenter.requestSubmitAnswerPhoneCourseEasyLearn(
                subjectIdNoNull,
                fragment.reserveDateStr, fragment.reserveStartTime, fragment.reserveEndTime,
                phone,
                title,
                content,
                it
            )!!
            VipPageUtils.isEasyLearnExamActivity() -> fragment.presenter.requestSubmitAnswerPhoneExamEasyLearn(
                subjectIdNoNull,
                fragment.reserveDateStr, fragment.reserveStartTime, fragment.reserveEndTime,
                phone,
                title,
                content,
                it
            )!!
            VipPageUtils.isExamActivity() -> fragment.presenter.requestSubmitAnswerPhoneExam(
                subjectIdNoNull,
                fragment.reserveDateStr, fragment.reserveStartTime, fragment.reserveEndTime,
                phone,
                title,
                content,
                it
            )!!
            else -> fragment.presenter.requestSubmitAnswerPhoneNormal(
                subjectIdNoNull,
                fragment.reserveDateStr, fragment.reserveStartTime, fragment.reserveEndTime,
                phone,
                title,
                content,
                it
            )
        }
    }
}
