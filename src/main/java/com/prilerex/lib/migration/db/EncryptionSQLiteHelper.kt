/*
 * Gives one shared, lazily built SQLite helper for the database named Download at version 2,
 * created under a lock on first access.
 */
package com.prilerex.lib.migration.db

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import com.allenex.lib.base.utils.Utils

/**
 * No .db suffix is appended here, unlike the other two helpers, so the file name is exactly
 * Download.
 */
class EncryptionSQLiteHelper private constructor(context: Context) : SQLiteOpenHelper(context, DATABASE_NAME, null, VERSION) {
    /**
     * Empty hooks mean no tables are created or migrated; reads assume the file already holds
     * them.
     */
    override fun onCreate(db: SQLiteDatabase) {}
    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {}

    companion object {
        private const val VERSION = 2
        const val DATABASE_NAME = "Download"
        val instance: EncryptionSQLiteHelper by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            EncryptionSQLiteHelper(Utils.getApp())
        }
    }

}
