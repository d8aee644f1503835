/*
 * Reads a column by name from a cursor that may be null. A null cursor yields 0, 0L, false or "",
 * so callers need no null checks of their own.
 */
package com.prilerex.lib.migration.util

import android.database.Cursor

/**
 * 按字段名读取游标数据
 * cursor 为空时返回相应默认值
 */
object CursorColumnCheckUtil {
    fun getInt(cursor: Cursor?, columnName: String): Int {
        return if (cursor != null) {
            cursor.getInt(cursor.getColumnIndex(columnName))
        } else {
            0
        }
    }

    fun getLong(cursor: Cursor?, columnName: String): Long {
        return if (cursor != null) {
            cursor.getLong(cursor.getColumnIndex(columnName))
        } else {
            0L
        }
    }

    fun getBoolean(cursor: Cursor?, columnName: String): Boolean {
        // Any positive stored integer reads as true; 0 or a negative value reads as false.
        return cursor != null && cursor.getInt(cursor.getColumnIndex(columnName)) > 0
    }

    fun getString(cursor: Cursor?, columnName: String): String {
        return if (cursor != null) {
            // A SQL NULL in the column also comes back as "".
            cursor.getString(cursor.getColumnIndex(columnName)) ?: ""
        } else {
            ""
        }
    }
}
