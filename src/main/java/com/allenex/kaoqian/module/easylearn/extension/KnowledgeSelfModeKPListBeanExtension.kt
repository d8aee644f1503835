/*
 * Pairs each chapter with its knowledge points and builds comma-separated id strings from them.
 * toPairList makes the pairs that toIds reads, and allSelectIds works on a flat point list.
 */
package com.allenex.kaoqian.module.easylearn.extension

import com.allenex.kaoqian.lib.communication.bean.KnowledgePatternSelectBean
import com.allenex.kaoqian.module.easylearn.bean.KnowledgeSelfModeKPListBean

/**
 * 选中知识点的状态装换成对应的数据bean
 * */
fun List<KnowledgeSelfModeKPListBean.ChapterListBean>.toPairList(): ArrayList<Pair<KnowledgeSelfModeKPListBean.ChapterListBean, List<KnowledgeSelfModeKPListBean.ChapterListBean.KnowLedgeListBean>>> {
    val pairList = ArrayList<Pair<KnowledgeSelfModeKPListBean.ChapterListBean, List<KnowledgeSelfModeKPListBean.ChapterListBean.KnowLedgeListBean>>>()
    this.forEach {
        pairList.add(Pair(it,it.knowLedgeList))
    }
    return pairList
}

/**
 * 从知识点列表中获取指定选中状态的知识点id
 * */
fun ArrayList<Pair<KnowledgeSelfModeKPListBean.ChapterListBean, List<KnowledgeSelfModeKPListBean.ChapterListBean.KnowLedgeListBean>>>.toIds(checkStatus: Int = 0): String {
    val builder = StringBuilder()
    this.forEach { pair ->
        if (pair.first.hasChecked == checkStatus && checkStatus == 1) {
            pair.second.forEach {
                if (it.permission == 1) {
                    builder.append("${it.kpId},")
                }
            }
        } else {
            pair.second.forEach {
                if ((it.hasChecked == checkStatus) && (it.permission == 1)) {
                    builder.append("${it.kpId},")
                }
            }
        }
    }
    // Each id is appended with a comma, so dropping the last character turns "3,7," into "3,7".
    // With nothing appended, the result is empty.
    return if (builder.length > 1) builder.dropLast(1).toString() else ""
}

/**
 * 选中的全部的知识点id
 * */
fun List<KnowledgePatternSelectBean.SeasonListBean.KpListBean>.allSelectIds(): String {
    val builder = StringBuilder()
    this.forEach {
        if (it.hasChecked == 1) {
            builder.append("${it.kpId},")
        }
    }
    return if (builder.length > 1) builder.dropLast(1).toString() else ""
}
