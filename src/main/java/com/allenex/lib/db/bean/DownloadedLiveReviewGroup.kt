/*
 * An expandable header row that groups DownloadedLiveReviewItem children under one exam and
 * subject.
 */
package com.allenex.lib.db.bean

import com.chad.library.adapter.base.entity.AbstractExpandableItem
import com.chad.library.adapter.base.entity.MultiItemEntity

class DownloadedLiveReviewGroup : AbstractExpandableItem<DownloadedLiveReviewItem>(),
    MultiItemEntity {
    /**
     * Level 0 and item type 0 mark this as the top-level header; its children report type 1.
     */
    override fun getLevel(): Int {
        return 0
    }

    override fun getItemType(): Int {
        return 0
    }

    var examId = ""
    var sSubjectId = ""//科目Id
    var sSubjectName = ""//科目名称

}
