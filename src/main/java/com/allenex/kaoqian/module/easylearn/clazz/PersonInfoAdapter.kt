/*
 * Binds each stage of a person's info to a row: the stage name, with the knowledge point number on
 * a second line when present, plus the subject name as a tag.
 */
package com.allenex.kaoqian.module.easylearn.clazz

import android.text.TextUtils

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.allenex.kaoqian.module.easylearn.R
import com.allenex.kaoqian.module.easylearn.bean.PersonalInformationBean

class PersonInfoAdapter(timeList: List<PersonalInformationBean.StageListBean>) : BaseQuickAdapter<PersonalInformationBean.StageListBean, BaseViewHolder>(R.layout.easy_learn_class_personal_subject_item, timeList) {

    override fun convert(helper: BaseViewHolder, item: PersonalInformationBean.StageListBean) {
        var tagStr = ""
        // An empty or null knowledge point number leaves only the stage name; otherwise "A" with
        // "3" becomes "A\n3".
        if (!TextUtils.isEmpty(item.knowledgePointNo)) {
            tagStr = "\n" + item.knowledgePointNo
        }
        helper.setText(R.id.tv_class_user_subject, item.stageName + tagStr)
        helper.setText(R.id.tv_class_user_subject_tag, item.subjectName)
        // Only the last row hides its divider; the else branch makes it visible again on recycled
        // rows that previously were last.
        if (helper.adapterPosition == data.size - 1) {
            helper.setVisible(R.id.line, false)
        } else {
            helper.setVisible(R.id.line, true)
        }

    }
}
