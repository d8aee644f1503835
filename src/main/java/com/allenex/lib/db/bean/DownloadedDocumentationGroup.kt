/*
 * Top row of the expandable list of downloaded documents, with item type 0 at level 0. It holds
 * the subject and outline, and its children are DownloadedDocumentationItem rows.
 */
package com.allenex.lib.db.bean

import com.chad.library.adapter.base.entity.AbstractExpandableItem
import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * 有分组结构的资料下载Group
 */
class DownloadedDocumentationGroup : AbstractExpandableItem<DownloadedDocumentationItem>(),MultiItemEntity {

    override fun getItemType(): Int {
        return 0
    }

    override fun getLevel(): Int {
        return 0
    }

    /**
     * 主题id
     */
    var subjectId: String = ""
    /**
     * 大纲id
     */
    var sSubjectId: String = ""
    /**
     * 大纲名称
     */
    var sSubjectName: String = ""
    /**
     * 大纲年份
     */
    var sSubjectYear: String = ""
}
