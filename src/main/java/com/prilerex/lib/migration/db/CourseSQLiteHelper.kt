/*
 * Gives one shared, lazily built SQLite helper for the file MY_DB.db at version 1, created under a
 * lock on first access with the context from Utils.
 */
package com.prilerex.lib.migration.db

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import com.allenex.lib.base.utils.Utils

class CourseSQLiteHelper private constructor(context: Context) : SQLiteOpenHelper(context, "$DATABASE_NAME.db", null, VERSION) {
    /**
     * Both hooks are empty, so this helper creates and migrates no tables; queries rely on them
     * already existing in the file.
     */
    override fun onCreate(db: SQLiteDatabase) {}
    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {}

    companion object {
        private const val VERSION = 1
        const val DATABASE_NAME = "MY_DB"
        val instance: CourseSQLiteHelper by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            CourseSQLiteHelper(Utils.getApp())
        }
    }

}
