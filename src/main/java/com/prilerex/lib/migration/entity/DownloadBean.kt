/*
 * Maps one row of the download_bean table into an object. The companion holds the table and column
 * names, and getDownloadBean reads the cursor's current row one column at a time through
 * CursorColumnCheckUtil. Fields keep their zero, empty or false defaults until they are set, so a
 * bean built directly carries no row data.
 */
package com.prilerex.lib.migration.entity

import android.database.Cursor
import com.prilerex.lib.migration.util.CursorColumnCheckUtil

/**
 * One downloaded file of a bundle in the old rxdownload.db (table download_bean).
 */
class DownloadBean {

    companion object {
        //表名
        val TABLE_NAME = "download_bean"
        val BUNDLE_ID = "bundleId"
        val URL = "url"
        val FILE_NAME = "fileName"
        val PATH = "path"
        val TOTAL_SIZE = "totalSize"
        val COMPLETED_SIZE = "completedSize"
        val FINISHED = "finished"

        /**
         * Reads only the row the cursor points at and does not move the cursor; the caller
         * positions it first.
         */
        fun getDownloadBean(cursor: Cursor): DownloadBean {
            val bean = DownloadBean()
            bean.bundleId = CursorColumnCheckUtil.getInt(cursor, BUNDLE_ID)
            bean.url = CursorColumnCheckUtil.getString(cursor, URL)
            bean.fileName = CursorColumnCheckUtil.getString(cursor, FILE_NAME)
            bean.path = CursorColumnCheckUtil.getString(cursor, PATH)
            bean.totalSize = CursorColumnCheckUtil.getLong(cursor, TOTAL_SIZE)
            bean.completedSize = CursorColumnCheckUtil.getLong(cursor, COMPLETED_SIZE)
            bean.finished = CursorColumnCheckUtil.getBoolean(cursor, FINISHED)
            return bean
        }
    }

    var bundleId = 0
    var url = ""
    var fileName = ""
    var path = ""
    var totalSize = 0L
    var completedSize = 0L
    var finished = false
}
