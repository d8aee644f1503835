/*
 * Gives one shared, lazily built SQLite helper for the file rxdownload.db at version 2, created
 * under a lock on first access.
 */
package com.prilerex.lib.migration.db

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import com.allenex.lib.base.utils.Utils

class RxdownloadSQLiteHelper : SQLiteOpenHelper {
    /**
     * The constructor is private, so the lazy instance below is the only way to get this helper.
     */
    private constructor(context: Context) : super(context, "$DATABASE_NAME.db", null, VERSION) {}

    /**
     * Both hooks are empty, so this helper never creates or changes tables and only reads what the
     * file already has.
     */
    override fun onCreate(db: SQLiteDatabase) {}
    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {}

    companion object {
        private const val VERSION = 2
        const val DATABASE_NAME = "rxdownload"

        val instance: RxdownloadSQLiteHelper by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            RxdownloadSQLiteHelper(Utils.getApp())
        }
    }
}
