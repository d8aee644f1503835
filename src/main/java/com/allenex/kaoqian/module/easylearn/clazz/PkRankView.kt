/*
 * Callbacks PKRankPresenter uses to deliver rank data, a classmate's info and the like result.
 */
package com.allenex.kaoqian.module.easylearn.clazz

import com.allenex.kaoqian.module.easylearn.bean.PKRankBean
import com.allenex.kaoqian.module.easylearn.bean.PersonalInformationBean
import com.allenex.lib.base.mvp.IView

interface PkRankView : IView {
    fun showPkData(pkRankBean: PKRankBean)

    fun initPersonalInfo(personalInfo: PersonalInformationBean)
    fun postLikeState(state: String)
}
