/*
 * Holds one downloaded documentation entry for a multi-type list, where it always reports view
 * type 1.
 */
package com.allenex.lib.db.bean

import com.chad.library.adapter.base.entity.MultiItemEntity

class DownloadedDocumentationItem : MultiItemEntity {
    var id: Long = 0
    var type: Int = 0
    var typeName = ""
    var documentationId = ""//资料id
    var filename = ""//资料名称
    var description = ""//资料描述信息
    var path = ""
    var subjectId = ""
    var sSubjectId = ""
    var sSubjectName = ""
    var sSubjectYear = ""

    var sort: Long = 0
    var downloadId: Int = 0//下载id
    var isChecked = false//是否选中

    /**
     * Fixed type 1 marks this as a content row, not a header; DownloadedLiveReviewGroup uses 0.
     */
    override fun getItemType(): Int {
        return 1
    }
}
