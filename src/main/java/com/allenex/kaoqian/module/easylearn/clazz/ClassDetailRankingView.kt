/*
 * Callbacks through which the ranking presenter hands over the typed ranking list, a clicked
 * member's profile and the like request's result string.
 */
package com.allenex.kaoqian.module.easylearn.clazz

import com.allenex.kaoqian.module.easylearn.bean.ClassDetailRankingBean
import com.allenex.kaoqian.module.easylearn.bean.PersonalInformationBean
import com.allenex.lib.base.mvp.IView

interface ClassDetailRankingView: IView {

    fun initRankingData(rankingData: List<ClassDetailRankingBean.ListBean>)

    fun initPersonalInfo(personalInfo: PersonalInformationBean)

    fun postLikeState(state: String)
}
