/*
 * Reads rows from three separate SQLite databases, each reached through its helper's lazily
 * created singleton, and maps them to download bundles, download records, an encryption string and
 * a course. Every query runs rawQuery before its try block, so failures opening the database or
 * compiling SQL still propagate. After that, any exception while reading rows is only logged, and
 * the cursor is always closed in finally. Callers then get whatever was gathered: a partial or
 * empty list, an empty string, or null.
 */
package com.prilerex.lib.migration.dao

import com.allenex.lib.base.utils.L
import com.allenex.lib.db.entity.Course
import com.prilerex.lib.migration.db.CourseSQLiteHelper
import com.prilerex.lib.migration.db.EncryptionSQLiteHelper
import com.prilerex.lib.migration.db.RxdownloadSQLiteHelper
import com.prilerex.lib.migration.entity.CourseBean
import com.prilerex.lib.migration.entity.DownloadBean
import com.prilerex.lib.migration.entity.DownloadBundle
import com.prilerex.lib.migration.entity.EncryptionBean
import com.prilerex.lib.migration.entity.getCourse
import com.prilerex.lib.migration.util.CursorColumnCheckUtil

object MigrationDao {
    private val TAG = MigrationDao::class.java.simpleName
    /**
     * Only bundles whose status column equals 4 are returned; if mapping a row throws, the loop
     * stops and the bundles read so far are returned.
     */
    fun queryDownloadBundle(): List<DownloadBundle> {
        val sql = "SELECT * FROM " + DownloadBundle.TABLE_NAME + " WHERE " + DownloadBundle.STATUS + " = 4"
        val cursor = RxdownloadSQLiteHelper.instance.readableDatabase.rawQuery(sql, arrayOf<String>())
        val downloadBundles = ArrayList<DownloadBundle>()
        try {
            while (cursor.moveToNext()) {
                downloadBundles.add(DownloadBundle.Companion.getDownloadBundle(cursor))
            }
        } catch (e: Exception) {
            L.e(TAG, e)
        } finally {
            cursor.close()
        }
        return downloadBundles
    }

    fun queryDownloadBean(ids: List<String>): List<DownloadBean> {
        val sql = StringBuilder()
        sql.append("SELECT * FROM " + DownloadBean.TABLE_NAME + " WHERE " + DownloadBean.BUNDLE_ID + " IN (")
        // Writes one placeholder per id, with commas only between them: ids [a, b, c] give IN
        // (?,?,?), and an empty list leaves IN ().
        for (i in ids.indices) {
            sql.append("?")
            if (i < ids.size - 1) {
                sql.append(",")
            }
        }
        // Sorting by bundle id keeps each bundle's records next to each other in the result.
        sql.append(") ORDER BY " + DownloadBean.BUNDLE_ID)
        // The ids are bound in the same order as the placeholders, so their count must match the
        // loop above.
        val cursor = RxdownloadSQLiteHelper.instance.readableDatabase.rawQuery(sql.toString(), ids.toTypedArray())
        val downloadBeans = ArrayList<DownloadBean>()
        try {
            while (cursor.moveToNext()) {
                downloadBeans.add(DownloadBean.Companion.getDownloadBean(cursor))
            }
        } catch (e: Exception) {
            L.e(TAG, e)
        } finally {
            cursor.close()
        }
        return downloadBeans
    }

    /**
     * Because id is an Int, it is written straight into the SQL and no arguments are bound; this
     * overload matches the same bundle id column as the list overload.
     */
    fun queryDownloadBean(id: Int): MutableList<DownloadBean> {
        val sql = "SELECT * FROM " + DownloadBean.TABLE_NAME + " WHERE " + DownloadBean.BUNDLE_ID + " = " + id
        val cursor = RxdownloadSQLiteHelper.instance.readableDatabase.rawQuery(sql, null)
        val downloadBeans = ArrayList<DownloadBean>()
        try {
            while (cursor.moveToNext()) {
                downloadBeans.add(DownloadBean.Companion.getDownloadBean(cursor))
            }
        } catch (e: Exception) {
            L.e(TAG, e)
        } finally {
            cursor.close()
        }
        return downloadBeans
    }

    fun queryEncryptionString(userId: String, cwId: String): String {
        var encryptionString = ""
        val sql = "SELECT * FROM " + EncryptionBean.TABLE_NAME + " WHERE " + EncryptionBean.USER_ID + " = ? AND " + EncryptionBean.CW_ID + " = ?"
        val cursor = EncryptionSQLiteHelper.instance.readableDatabase.rawQuery(sql, arrayOf(userId, cwId))
        try {
            // The last matching row wins
            while (cursor.moveToNext()) {
                encryptionString = EncryptionBean.Companion.getEncryptionString(cursor)
            }
        } catch (e: Exception) {
            L.e(TAG, e)
        } finally {
            cursor.close()
        }
        return encryptionString
    }

    /**
     * Returns null when no row matches or mapping throws; with several matches, the last row's
     * course is kept.
     */
    fun queryCourseDetail(userId: String, classId: String): Course? {
        var course: Course? = null
        val sql = "SELECT * FROM " + CourseBean.TABLE_NAME + " WHERE " + CourseBean.USER_ID + " = ? AND " + CourseBean.ID + " = ?"
        val cursor = CourseSQLiteHelper.instance.readableDatabase.rawQuery(sql, arrayOf(userId, classId))
        try {
            while (cursor.moveToNext()) {
                // The JSON text from the content column is turned into a Course together with the
                // user id.
                course = getCourse(CursorColumnCheckUtil.getString(cursor, CourseBean.CONTENT_JSON), userId)
            }
        } catch (e: Exception) {
            L.e(TAG, e)
        } finally {
            cursor.close()
        }
        return course
    }
}
