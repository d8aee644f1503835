/*
 * Top row of the expandable list of downloaded courses, with item type 0 at level 0. It holds the
 * outline that its DownloadedCourseItem children, of item type 1, belong to.
 */
package com.allenex.lib.db.bean

import com.chad.library.adapter.base.entity.AbstractExpandableItem
import com.chad.library.adapter.base.entity.MultiItemEntity

//已下载课程
class DownloadedCourseGroup : AbstractExpandableItem<DownloadedCourseItem>(),MultiItemEntity {
    override fun getItemType(): Int {
        return 0
    }

    override fun getLevel(): Int {
        return 0
    }

    /**
     * 大类编号
     */
    var examId: String = ""
    /**
     * 大纲编号
     */
    var sSubjectId: String = ""
    /**
     * 大纲名称
     */
    var sSubjectName: String = ""


}
