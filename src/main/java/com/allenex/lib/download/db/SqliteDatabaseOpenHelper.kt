/*
 * Opens "cloudclass.db" at schema version 6 and enables write-ahead logging every time it is
 * opened; onCreate and onUpgrade run no SQL, so this class never creates the Download and
 * DownloadConnection tables.
 */
package com.allenex.lib.download.db

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

class SqliteDatabaseOpenHelper(context: Context) : SQLiteOpenHelper(context, "cloudclass.db", null, 6) {
  override fun onCreate(db: SQLiteDatabase) {

  }

  override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {

  }

  override fun onOpen(db: SQLiteDatabase) {
    super.onOpen(db)
    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
      db.enableWriteAheadLogging()
    } else if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
      db.enableWriteAheadLogging()
    }
  }
}
