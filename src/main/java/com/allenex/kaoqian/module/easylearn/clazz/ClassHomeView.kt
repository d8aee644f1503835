/*
 * Defines the callbacks a class home screen's presenter uses to deliver a list, personal info, top
 * entries for a class and the result of a like.
 */
package com.allenex.kaoqian.module.easylearn.clazz

import com.allenex.kaoqian.module.easylearn.bean.PersonalInformationBean
import com.allenex.lib.base.view.list.nopage.IListView

interface ClassHomeView<D : Any> : IListView<D> {

    fun initPersonalInfo(personalInfo: PersonalInformationBean)

    fun initClassTop(tops: java.util.ArrayList<String>, classId: Long)

    fun postLikeState(state: String)
}
