/*
 * Holds only the table and column names for stored course-detail rows.
 */
package com.prilerex.lib.migration.entity

class CourseBean {


    companion object{
        //表名
        val TABLE_NAME = "t_play_courseDetail"
        val ID = "id"
        val CONTENT_JSON = "contentJson"
        val USER_ID = "userId"
    }
}
