/*
 * Gives the knowledge-list presenter the season id to request and a callback for the loaded list.
 */
package com.allenex.kaoqian.module.easylearn.settings.knowledge

import com.allenex.kaoqian.module.easylearn.bean.KnowledgeSelfModeKPListBean
import com.allenex.lib.base.mvp.IView

interface SettingsKnowledgeListView : IView {

    fun getSeasonId(): String

    fun knowledgeList(listBean: KnowledgeSelfModeKPListBean)
}
