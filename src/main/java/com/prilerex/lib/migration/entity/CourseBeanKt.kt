/*
 * Parses a course JSON string into a Course and stamps it with the caller's user id.
 */
@file:JvmName("CourseBeanKt")

package com.prilerex.lib.migration.entity

import com.alibaba.fastjson.JSON
import com.allenex.lib.base.utils.L
import com.allenex.lib.db.entity.Course

fun getCourse(json:String, userId:String): Course? {
    var course:Course? = null
    try {
        course = JSON.parseObject(json,Course::class.java)
        course?.userId = userId
    }catch (e:Exception){
        L.e("CourseBean.getCourse",e)
    }
    return course
}
