/*
 * Child row of a downloaded-course group, with item type 1. It carries one course's details
 * together with the flags for checked and expired.
 */
package com.allenex.lib.db.bean

import com.chad.library.adapter.base.entity.MultiItemEntity

//已下载课程
class DownloadedCourseItem : MultiItemEntity {
    override fun getItemType(): Int {
        return 1
    }

    var count :Int = 0
    var isChecked :Boolean = false
    var isExpire :Boolean = false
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
    /**
     * 课程编号
     */
    var courseId: String = ""
    /**
     * 课程名称
     */
    var courseName: String = ""
    /**
     * 课程图片地址
     */
    var imageUrl: String = ""
    /**
     *课程结束章节序号
     */
    var endLectureOrder: String = ""
    /**
     * 课程有效期
     */
    var expiredTime: String = ""

}
