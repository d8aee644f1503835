/*
 * Describes a downloadable course and its chapters, each chapter holding its courseware, shaped
 * for a two-level expandable list where chapters are header rows of item type 0 and courseware
 * entries are rows of item type 1.
 */
package com.allenex.kaoqian.module.download.bean

import com.chad.library.adapter.base.entity.AbstractExpandableItem
import com.chad.library.adapter.base.entity.MultiItemEntity

class CourseDownloadList {
    var id: Long = 0

    /** 课程名称 */
    var name: String? = null

    /** 课程封面图 */
    var picPath: String? = null

    /** 课程科目 */
    var subjectId: String = ""

    /** 课程科目名称 */
    var subjectName: String? = null

    /** 二级科目 */
    var sSubjectId: String = ""

    /** 二级科目名称 */
    var sSubjectName: String? = null

    /** 能否下载 */
    var canDownload: Int = 0

    /** 类型 */
    var courseType: Int = 0

    var resultList: List<CourseChapter>? = null

    /**
     * Expandable header row. The children it expands to come from the sub-item list it inherits
     * from AbstractExpandableItem, which is separate from the courseware list field below.
     */
    class CourseChapter : AbstractExpandableItem<CourseChapter.CourseWare>(), MultiItemEntity {
        /** id */
        var id: String = "0"

        /** 章节名称 */
        var name: String = ""

        /** 课件列表 */
        var pcClientCourseWareList : List<CourseWare>? = null

        /**
         * Level 0 places chapters at the top of the expandable tree.
         */
        override fun getLevel(): Int = 0

        override fun getItemType(): Int = 0

        class CourseWare : MultiItemEntity {
            /** id */
            var id: String = ""

            /** 排序 */
            var sort: String = ""

            /** 状态 */
            var status: Byte? = null

            /** 课程名称 */
            var name: String? = null

            /** 试卷id */
            var paperId: Long = 0

            /** 二级科目id */
            var sSubjectId : String = ""

            /** 课程所属的章id */
            var chapterId : String = ""

            /** 课程时长 */
            var totalTime : String? = null

            /** 课程预计开始时间*/
            var startTime : String? = null

            /** 讲次 */
            var lectureOrder : String? = null

            /** 是否解锁 */
            var lockStatus : Int = 0

            /**
             * Type 1 tells the multi-type adapter to draw this as a courseware row rather than a
             * chapter.
             */
            override fun getItemType(): Int = 1

        }
    }



}
