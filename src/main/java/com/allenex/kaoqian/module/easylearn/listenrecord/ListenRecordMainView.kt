/*
 * Callbacks the presenter drives: ids for the request, freshData after refilling, and per-lookup
 * audio results.
 */
package com.allenex.kaoqian.module.easylearn.listenrecord

import com.allenex.kaoqian.module.easylearn.bean.KnowledgeCardDetailListBean.KpListBean
import com.allenex.lib.base.mvp.IView

interface ListenRecordMainView :IView{
    fun freshData()
    fun ids():String
    fun loadItemMediaUriResult(success : Boolean ,bean : KpListBean)
}
