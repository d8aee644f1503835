/*
 * One downloaded live-review course, shown as a child row of type 1 under a
 * DownloadedLiveReviewGroup.
 */
package com.allenex.lib.db.bean

import com.chad.library.adapter.base.entity.MultiItemEntity

class DownloadedLiveReviewItem : MultiItemEntity {
    var examId = ""//考试
    var sSubjectId = ""
    var sSubjectName = ""
    var courseId = ""//课程Id
    var courseName = ""//课程名称
    var imageUrl = ""//课程封面
    var endLectureOrder = ""
    /**
     * Nullable, unlike the other fields, so readers must handle a missing list.
     */
    var iconUrls: List<String>? = null
    var count = 0
    /**
     * This flag and expiredTime are set separately; nothing here keeps them consistent.
     */
    var isExpire = false //是否过期
    var isChecked = false//是否选中
    var expiredTime = ""
    override fun getItemType(): Int {
        return 1
    }

}
