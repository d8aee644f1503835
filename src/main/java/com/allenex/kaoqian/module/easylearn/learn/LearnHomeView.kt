/*
 * Lists the callbacks LearnHomePresenter uses to fill the learning home screen.
 */
package com.allenex.kaoqian.module.easylearn.learn

import com.allenex.kaoqian.module.easylearn.bean.LearnHomeBean
import com.allenex.kaoqian.module.easylearn.bean.StudyIndexAdsense
import com.allenex.lib.base.mvp.IView

interface LearnHomeView : IView {

    fun setHintContent(hintContent: String)

    fun setHeaderView(list: List<LearnHomeBean.SummaryBean.ItemBean>)

    /**
     * Accepts null, which the presenter passes on unchanged from the bean.
     */
    fun setRemainingTime(startStudy: String?)

    fun setCurriculumList(curriculum: LearnHomeBean.CurriculumBean)

    /**
     * Receives null when the ad request fails.
     */
    fun getStudyIndexAdsense(studyIndexAdsense: StudyIndexAdsense?)
}
