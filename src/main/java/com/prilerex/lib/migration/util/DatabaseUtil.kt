/*
 * Helpers that check for and remove SQLite databases and tables, working either from a Context or
 * from an open SQLiteDatabase.
 */
package com.prilerex.lib.migration.util

import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import com.allenex.lib.base.utils.L

/**
 * 数据库工具
 */
object DatabaseUtil {

    private val TAG = DatabaseUtil::class.java.simpleName

    /**
     * 判断数据库是否存在
     */
    fun isDatabaseExist(context: Context, databaseName: String): Boolean {
        // Only checks that the file exists at the app's database path; the database is not opened.
        val dbFile = context.getDatabasePath(databaseName)
        return dbFile.exists()
    }

    /**
     * 判断表是否存在
     */
    fun isTableExist(db: SQLiteDatabase, tableName: String): Boolean {
        var cursor: Cursor? = null
        var isExist = false
        // An empty table name returns false without running a query.
        if (tableName.isNotEmpty()) {
            try {
                val sql = "SELECT count(*) AS c FROM sqlite_master WHERE type = 'table' AND name = ?"
                // The table name is bound as a query argument, and count(*) yields a single row.
                cursor = db.rawQuery(sql, arrayOf(tableName))
                if (cursor.moveToNext()) {
                    val count = cursor.getInt(0)
                    if (count > 0) {
                        isExist = true
                    }
                }
            } catch (e: Exception) {
                L.e(TAG, e)
            } finally {
                cursor?.close()
            }
        }
        return isExist
    }

    /**
     * 删除数据库
     */
    fun deleteDatabase(context: Context, databaseName: String): Boolean {
        // The result is true only when Context.deleteDatabase reports the database was removed.
        return context.deleteDatabase(databaseName)
    }
}
