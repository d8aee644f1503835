/*
 * Maps one row of the download_bundle table into an object. The companion names the table and its
 * columns, and getDownloadBundle copies the cursor's current row into a new object through
 * CursorColumnCheckUtil, one column per field.
 */
package com.prilerex.lib.migration.entity

import android.database.Cursor
import com.prilerex.lib.migration.util.CursorColumnCheckUtil

/**
 * One downloaded course ware of the old rxdownload.db (table download_bundle). Status 4 marks a
 * finished bundle; its files lie under path.
 */
class DownloadBundle {

    companion object {
        //表名
        val TABLE_NAME = "download_bundle"
        val ID = "id"
        val USER_ID = "userId"
        val CW_ID = "cwId"
        val CW_NAME = "cwName"
        val S_SUBJECT_ID = "sSubjectId"
        val CLASS_ID = "classId"
        val SESSION_ID = "sessionId"
        val SORT = "sort"
        val PATH = "path"
        val STATUS = "status"

        /**
         * Does not move the cursor, so the caller steps through the rows and calls this once per
         * row; each call returns a new object.
         */
        fun getDownloadBundle(cursor: Cursor): DownloadBundle {
            val bundle = DownloadBundle()
            bundle.id = CursorColumnCheckUtil.getInt(cursor, ID)
            bundle.userId = CursorColumnCheckUtil.getInt(cursor, USER_ID)
            bundle.cwId = CursorColumnCheckUtil.getInt(cursor, CW_ID)
            bundle.cwName = CursorColumnCheckUtil.getString(cursor, CW_NAME)
            bundle.sSubjectId = CursorColumnCheckUtil.getInt(cursor, S_SUBJECT_ID)
            bundle.classId = CursorColumnCheckUtil.getInt(cursor, CLASS_ID)
            bundle.sessionId = CursorColumnCheckUtil.getInt(cursor, SESSION_ID)
            bundle.sort = CursorColumnCheckUtil.getInt(cursor, SORT)
            bundle.path = CursorColumnCheckUtil.getString(cursor, PATH)
            bundle.status = CursorColumnCheckUtil.getInt(cursor, STATUS)
            return bundle
        }
    }

    var id = 0
    var userId = 0
    var cwId = 0
    var cwName = ""
    var sSubjectId = 0
    var classId = 0
    var sessionId = 0
    var sort = 0
    var path = ""
    /**
     * Stays 0 until it is read from a row, and 0 is never the finished value, so a bundle built
     * directly never counts as finished.
     */
    var status = 0
}
