/*
 * Stores FileDownloader task and connection records in SQLite, stamping each Download row it
 * inserts with the current user id so that lookups, updates and removals only match that user's
 * rows. The status update methods build ContentValues and send them through a private update that
 * matches both _id and user id. DownloadConnection rows carry no user column and are matched by
 * task id alone. Maintainer hands out a MaintainerIterator over every Download row; removals and
 * id changes are only recorded during iteration and are applied when onFinishMaintain runs
 * afterwards.
 */
package com.allenex.lib.download.db

import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.text.TextUtils
import android.util.SparseArray

import com.allenex.kaoqian.lib.communication.sp.CommunicationSp
import com.allenex.lib.base.utils.L
import com.allenex.lib.db.bean.DownloadModel
import com.liulishuo.filedownloader.database.FileDownloadDatabase
import com.liulishuo.filedownloader.model.ConnectionModel
import com.liulishuo.filedownloader.model.FileDownloadModel
import com.liulishuo.filedownloader.model.FileDownloadStatus
import com.liulishuo.filedownloader.util.FileDownloadHelper
import com.liulishuo.filedownloader.util.FileDownloadLog
import com.liulishuo.filedownloader.util.FileDownloadUtils

class SqliteDatabaseImpl : FileDownloadDatabase {


  private val TAG = SqliteDatabaseImpl::class.java.simpleName

  /**
   * Column added to Download rows beside the model's own columns; every Download statement here
   * filters on it except clear and the maintainer's full scan.
   */
  private val USER_ID = "user_id"

  /**
   * Read fresh on every call, so if the user changes between calls, later statements match a
   * different set of rows.
   */
  private fun getUserId(): String {
    return CommunicationSp.getUserId()
  }

  private fun setUserId(value: String) {

  }

  /**
   * The open helper is built once, on first access, and its writable database is shared by every
   * statement.
   */
  private val db: SQLiteDatabase by lazy {
      val appContext = FileDownloadHelper.getAppContext()
      SqliteDatabaseOpenHelper(appContext).writableDatabase
    }

  /**
   * The row gets the model's columns plus the current user id.
   */
  override fun insert(downloadModel: FileDownloadModel) {
    L.d(TAG, "insert -> $downloadModel")
    val cv = downloadModel.toContentValues()
    cv.put(USER_ID, getUserId())
    db.insert("Download", null, cv)
  }

  /**
   * A null model is logged and ignored. When find sees no row for this id under the current user,
   * the model is inserted instead, which stamps the user id.
   */
  override fun update(downloadModel: FileDownloadModel?) {
    L.d(TAG, "update -> $downloadModel")
    if (downloadModel == null) {
      FileDownloadLog.w(this, "update but model == null!")
      return
    }

    if (find(downloadModel.id) != null) {
      val cv = downloadModel.toContentValues()
      db.update("Download", cv, "_id = ? AND $USER_ID = ?",
          arrayOf(downloadModel.id.toString(), getUserId()))
    } else {
      insert(downloadModel)
    }
  }

  /**
   * Builds "SELECT * FROM Download WHERE _id = ? AND user_id = ?"; only the first matching row is
   * converted, and the cursor is closed by use.
   */
  override fun find(id: Int): FileDownloadModel? {
    L.d(TAG, "find -> $id")
    val c = db.rawQuery(
        FileDownloadUtils.formatString("SELECT * FROM %s WHERE %s = ? AND %s = ?",
            "Download",
            "_id", USER_ID), arrayOf(id.toString(), getUserId()))
    c.use {
      if (it.moveToNext()) {
        return createFromCursor(c)
      }
    }

    return null
  }

  override fun remove(id: Int): Boolean {
    L.d(TAG, "remove -> $id")
    val delete = db.delete("Download", "_id = ? AND $USER_ID = ?",
        arrayOf(id.toString(), getUserId()))

    // True when at least one row with this id and the current user was deleted.
    return delete != 0
  }

  /**
   * Empties both tables for all users, since no user filter is applied.
   */
  override fun clear() {
    db.delete("Download", null, null)
    db.delete("DownloadConnection", null, null)
  }

  override fun maintainer(): FileDownloadDatabase.Maintainer {
    return Maintainer()
  }

  /**
   * Passing maps makes the maintainer collect refreshed models and their connection lists; the
   * no-argument version leaves both maps null, so nothing is collected.
   */
  fun maintainer(downloaderModelMap: SparseArray<FileDownloadModel>,
                 connectionModelListMap: SparseArray<List<ConnectionModel>>): FileDownloadDatabase.Maintainer {
    return Maintainer(downloaderModelMap, connectionModelListMap)
  }

  override fun onTaskStart(id: Int) {

  }

  override fun updatePending(id: Int) {
  }

  override fun updateCompleted(id: Int, total: Long) {
    L.d(TAG, "updateCompleted -> $id")
    val cv = ContentValues()
    cv.put("status", FileDownloadStatus.completed.toByte())
    cv.put("total", total)

    update(id, cv)
  }

  override fun updateRetry(id: Int, throwable: Throwable?) {
    L.d(TAG, "updateRetry -> $id ${throwable?.message}")
    val cv = ContentValues()
    // For a null throwable, Kotlin's nullable toString stores the text "null".
    cv.put("errMsg", throwable.toString())
    cv.put("status", FileDownloadStatus.retry.toByte())
    update(id, cv)
  }

  override fun updateOldEtagOverdue(id: Int, newEtag: String?, sofar: Long, total: Long, connectionCount: Int) {
    L.d(TAG, "updateOldEtagOverdue -> $id $newEtag")
    val cv = ContentValues()
    cv.put("soFar", sofar)
    cv.put("total", total)
    cv.put("eTag", newEtag)
    cv.put("connectionCount", connectionCount)

    update(id, cv)
  }

  override fun updateConnected(id: Int, total: Long, etag: String?, filename: String?) {
    L.d(TAG, "updateConnected -> $id $filename")
    val cv = ContentValues()
    cv.put("status", FileDownloadStatus.connected.toByte())
    cv.put("total", total)
    cv.put("eTag", etag)
    cv.put("filename", filename)

    update(id, cv)
  }

  override fun updateProgress(id: Int, sofar: Long) {
    L.d(TAG, "updateProgress -> $id $sofar")
    val cv = ContentValues()
    cv.put("status", FileDownloadStatus.progress.toByte())
    cv.put("soFar", sofar)

    update(id, cv)
  }

  override fun updateError(id: Int, throwable: Throwable?, sofar: Long) {
    L.d(TAG, "updateError -> $id $sofar")
    val cv = ContentValues()
    cv.put("errMsg", throwable.toString())
    cv.put("status", FileDownloadStatus.error.toByte())
    cv.put("soFar", sofar)

    update(id, cv)
  }

  override fun updatePause(id: Int, sofar: Long) {
    L.d(TAG, "updatePause -> $id")
    val cv = ContentValues()
    cv.put("status", FileDownloadStatus.paused.toByte())
    cv.put("soFar", sofar)

    update(id, cv)
  }

  /**
   * All status updates end here; if no row matches both id and user, db.update changes nothing and
   * its count is ignored.
   */
  private fun update(id: Int, cv: ContentValues) {
    db.update("Download", cv, "_id = ? AND $USER_ID = ?",
        arrayOf(id.toString(), getUserId()))
  }

  override fun insertConnectionModel(model: ConnectionModel) {
    L.d(TAG, "insertConnectionModel -> $model")
    db.insert("DownloadConnection", null, model.toContentValues())
  }

  /**
   * Connection rows are matched by task id and index only, with no user check.
   */
  override fun updateConnectionModel(id: Int, index: Int, currentOffset: Long) {
    L.d(TAG, "updateConnectionModel -> $id")
    val cv = ContentValues()
    cv.put(ConnectionModel.CURRENT_OFFSET, currentOffset)
    db.update("DownloadConnection", cv,
        FileDownloadUtils.formatString("%s = ? AND %s = ?",
            ConnectionModel.ID,
            ConnectionModel.INDEX),
        arrayOf(id.toString(), index.toString()))
  }

  override fun updateConnectionCount(id: Int, count: Int) {
    L.d(TAG, "updateConnectionCount -> $id $count")
    val cv = ContentValues()
    cv.put("connectionCount", count)
    db.update("Download", cv, "_id = ? AND $USER_ID = ?",
        arrayOf(id.toString(), getUserId()))
  }

  override fun removeConnections(id: Int) {
    L.d(TAG, "removeConnections -> $id")
    // id is an Int, so interpolating it yields a plain number in the SQL.
    val sql = FileDownloadUtils.formatString("DELETE FROM %s WHERE %s = $id",
        "DownloadConnection",
        ConnectionModel.ID)
    db.execSQL(sql)
  }

  /**
   * Returns an empty list rather than null when no rows match; each model takes the requested id
   * instead of reading it from the row.
   */
  override fun findConnectionModel(id: Int): MutableList<ConnectionModel>? {
    L.d(TAG, "findConnectionModel -> $id")
    val list = mutableListOf<ConnectionModel>()
    val sql = FileDownloadUtils.formatString("SELECT * FROM %s WHERE %s = ?",
        "DownloadConnection",
        ConnectionModel.ID)


    val c = db.rawQuery(sql, arrayOf(id.toString()))

    try {
      while (c.moveToNext()) {
        val connectionModel = ConnectionModel()
        connectionModel.id = id
        connectionModel.index = c.getInt(c.getColumnIndex(ConnectionModel.INDEX))
        connectionModel.setStartOffset(c.getLong(c.getColumnIndex(ConnectionModel.START_OFFSET)))

        connectionModel.currentOffset =
            c.getLong(c.getColumnIndex(ConnectionModel.CURRENT_OFFSET))
        connectionModel.endOffset =
            c.getLong(c.getColumnIndex(ConnectionModel.END_OFFSET))
        list.add(connectionModel)
      }
    } finally {
      c.close()
    }

    return list
  }

  /**
   * Reads the cursor's current row by column name into a DownloadModel; pathAsDirectory is true
   * only when the stored short equals 1, and status is read as a short then narrowed to a byte.
   */
  private fun createFromCursor(c: Cursor): FileDownloadModel {
    val model = DownloadModel()

    model.id = c.getInt(c.getColumnIndex("_id"))
    model.url = c.getString(c.getColumnIndex("url"))

    val path: String = c.getString(c.getColumnIndex("path"))
    val pathAsDirectory =
        c.getShort(c.getColumnIndex("pathAsDirectory")).toInt() == 1
    model.setPath(path, pathAsDirectory)

    model.status = c.getShort(c.getColumnIndex("status")).toByte()
    model.soFar = c.getLong(c.getColumnIndex("soFar"))
    model.total = c.getLong(c.getColumnIndex("total"))
    model.errMsg = c.getString(c.getColumnIndex("errMsg"))
    model.eTag = c.getString(c.getColumnIndex("eTag"))
    model.filename = c.getString(c.getColumnIndex("filename"))
    model.connectionCount = c.getInt(c.getColumnIndex("connectionCount"))
    return model
  }

  /**
   * The cursor is opened on construction and covers every user's rows. hasNext itself advances the
   * cursor, so it must be called exactly once before each next; a second hasNext call skips a row.
   */
  inner class MaintainerIterator : MutableIterator<FileDownloadModel> {

    private val c: Cursor = db.rawQuery("SELECT * FROM Download", null)
    /**
     * Id of the model last returned by next, which remove queues.
     */
    private var currentId: Int = 0

    private val needRemoveId = mutableListOf<Int>()

    override fun hasNext(): Boolean {
      L.d(TAG, "hasNext:  ")
      return c.moveToNext()
    }

    override fun next(): FileDownloadModel {
      val model = createFromCursor(c)
      currentId = model.id
      return model
    }

    /**
     * Only records the id; the row is deleted in onFinishMaintain.
     */
    override fun remove() {
      needRemoveId.add(currentId)
    }

    /**
     * For queued ids 3 and 7, ids becomes "3, 7" and the Download delete reads "... WHERE user_id
     * = ? AND _id IN (3, 7);".
     */
    fun onFinishMaintain() {
      c.close()
      if (needRemoveId.isEmpty()) return


      val ids = TextUtils.join(", ", needRemoveId)

      if (FileDownloadLog.NEED_LOG) {
        FileDownloadLog.d(this, "delete %s", ids)
      }

      // the user id is bound as an argument, the ids are plain integers
      db.execSQL(FileDownloadUtils.formatString("DELETE FROM %s WHERE %s = ? AND %s IN (%s);",
          "Download",
          USER_ID,
          "_id", ids), arrayOf<Any>(getUserId()))
      // Connection rows are deleted for these ids only when no Download row with that id remains.
      db.execSQL(FileDownloadUtils.formatString("DELETE FROM %s WHERE %s IN (%s) AND %s NOT IN (SELECT %s FROM %s);",
          "DownloadConnection",
          ConnectionModel.ID, ids, ConnectionModel.ID, "_id", "Download"))
    }

  }


  /**
   * Collects results of one maintenance pass; callers iterate, report changes, then call
   * onFinishMaintain.
   */
  inner class Maintainer @JvmOverloads constructor(
      private val downloaderModelMap: SparseArray<FileDownloadModel>? = null,
      private val connectionModelListMap: SparseArray<List<ConnectionModel>>? = null) : FileDownloadDatabase.Maintainer {

    /**
     * Only the most recently created iterator is finished in onFinishMaintain.
     */
    private var currentIterator: MaintainerIterator? = null

    /**
     * Keyed by the old id, valued by the model carrying the new id.
     */
    private val needChangeIdList = SparseArray<FileDownloadModel>()

    override fun onRemovedInvalidData(model: FileDownloadModel) {
      //do nothing
    }

    /**
     * Valid models are gathered by id so onFinishMaintain can look up their connection lists.
     */
    override fun onRefreshedValidData(model: FileDownloadModel) {
      if (downloaderModelMap != null) {
        downloaderModelMap.put(model.id, model)
      }
    }

    override fun iterator(): MaintainerIterator {
      val maintainerIterator = MaintainerIterator()
      currentIterator = maintainerIterator

      return maintainerIterator
    }

    override fun changeFileDownloadModelId(oldId: Int,
                                           modelWithNewId: FileDownloadModel) {
      needChangeIdList.put(oldId, modelWithNewId)
    }

    /**
     * The iterator's queued deletions run first, outside the transaction; id changes and
     * connection lookups then run in one transaction, which rolls back if an exception skips
     * setTransactionSuccessful.
     */
    override fun onFinishMaintain() {
      if (currentIterator != null) currentIterator!!.onFinishMaintain()

      val size = needChangeIdList.size()
      if (size < 0) {
        return
      }

      db.beginTransaction()
      try {
        for (i in 0 until size) {
          val oldId = needChangeIdList.keyAt(i)
          val model = needChangeIdList[oldId]

          // An id change is a delete of the old row followed by an insert of the new model,
          // stamped with the current user id as insert does.
          db.delete("Download", "_id = ? AND $USER_ID = ?",
              arrayOf(oldId.toString(), getUserId()))
          val cv = model.toContentValues()
          cv.put(USER_ID, getUserId())
          db.insert("Download", null, cv)

          // Connection rows move only for multi-connection tasks. For old id 5, new id 9 and three
          // connections, three rows with id 5 are read and deleted, then reinserted with id 9.
          if (model.connectionCount > 1) {
            val connectionList = findConnectionModel(oldId)
            if (connectionList == null) continue
            db.delete("DownloadConnection", "${ConnectionModel.ID} = ?", arrayOf(oldId.toString()))
            for (connectionModel in connectionList) {
              connectionModel.id = model.id
              db.insert("DownloadConnection", null, connectionModel.toContentValues())
            }

          }

        }
        // findConnectionModel never returns null, so each collected model gets an entry in
        // connectionModelListMap, possibly an empty list.
        if (downloaderModelMap != null && connectionModelListMap != null) {
          val modelSize = downloaderModelMap.size()
          var model: FileDownloadModel
          var connectionList: MutableList<ConnectionModel>
          for (i in 0 until modelSize) {
            model = downloaderModelMap.valueAt(i)
            val id = model.id
            connectionList = findConnectionModel(id) ?: continue
            connectionModelListMap.put(id, connectionList)
          }
        }
        db.setTransactionSuccessful()
      } finally {
        db.endTransaction()
      }

    }
  }

  /**
   * Each customMake call builds a new instance, and each instance opens its own helper on first
   * use.
   */
  class Maker : FileDownloadHelper.DatabaseCustomMaker {
    override fun customMake(): FileDownloadDatabase? {
      return SqliteDatabaseImpl()
    }
  }
}
