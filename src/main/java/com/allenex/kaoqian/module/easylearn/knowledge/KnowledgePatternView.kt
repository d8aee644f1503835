/*
 * Lists the callbacks KnowledgePatternPresenter makes on top of the base IView.
 */
package com.allenex.kaoqian.module.easylearn.knowledge

import com.allenex.kaoqian.module.easylearn.bean.KnowledgePatternBean
import com.allenex.lib.base.mvp.IView

interface KnowledgePatternView : IView {

    fun getKnowledgePatternData(knowledgePatternBean: KnowledgePatternBean)

    /**
     * Receives the bean serialized by fastjson.
     */
    fun getKnowledgePatternSelectData(data: String)

    fun getKnowledgePatternSelectDialog()

    /**
     * Called only when no unlocked entry has a positive count.
     */
    fun showEmptyKnowledgePattern(kpIntroduce: String, voiceIntroduce: String)
}
