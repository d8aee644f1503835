/*
 * Defines the knowledge-card screen for its presenter. Getters supply request inputs such as
 * source, subject, plan, AI selection and card JSON, and the show and attach methods take the
 * results back.
 */
package com.allenex.kaoqian.module.easylearn.knowledge

import com.allenex.kaoqian.module.easylearn.bean.KnowledgeCardDetailListBean
import com.allenex.lib.base.mvp.IView

interface KnowledgeCardView : IView {
    /**
     * 来源
     */
    fun getFrom(): Int

    /**
     * 专业ID
     */
    fun getSubjectId(): String

    /**
     * 计划ID
     */
    fun getPlanId(): String

    /**
     * 计划类型
     */
    fun getPlanType(): String

    fun showKnowledgeCardGuide()

    fun showSwitchNotice(notice: String)

    fun showSwitchSubjectDialog()

    /**
     * fromRelation and fromRefresh default to false, so callers may omit them.
     */
    fun attachKnowledgeDetailToList(data: KnowledgeCardDetailListBean, fromRelation: Boolean = false, fromRefresh: Boolean = false)

    fun initTitleSubject(title: String, count: Int)

    fun getIsSelectAI(): Boolean

    fun getOperateParam(): String?

    fun getKnowledgeCardJson(): String?

}
