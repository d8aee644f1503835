/*
 * Callback contract for the float-list presenter: `initListData` receives the fetched detail list
 * after a successful load.
 */
package com.allenex.kaoqian.module.easylearn.audiofloatwindow

import com.allenex.kaoqian.module.easylearn.bean.KnowledgeCardDetailListBean
import com.allenex.lib.base.mvp.IView

interface EasyLearnFloatListView : IView {
    fun initListData(bean:KnowledgeCardDetailListBean)
}
