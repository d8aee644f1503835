/*
 * Stores FileDownloader task state and per-connection progress in the app database, scoping
 * download rows to the user id read when the instance is built. The FileDownloader engine calls
 * the update methods as a task moves through connected, progress, paused, error, retry and
 * completed. Each one reads the row by user id and download id, changes a few fields and writes
 * the row back; it does nothing when no row exists. Connection rows are keyed by download id and
 * index, without the user id. Maker gives the library a new instance, and Maintainer collects id
 * changes during the library's maintenance pass and applies them in onFinishMaintain.
 */
package com.allenex.lib.download.db

import android.database.Cursor
import android.util.SparseArray

import com.allenex.kaoqian.lib.communication.sp.CommunicationSp
import com.allenex.lib.base.utils.CloseUtils
import com.allenex.lib.base.utils.L
import com.allenex.lib.db.AllenexDataBase
import com.allenex.lib.db.bean.DownloadModel
import com.allenex.lib.db.bean.toDownload
import com.allenex.lib.db.bean.toDownloadModel
import com.allenex.lib.db.service.deleteAllDownloadAndConnection
import com.allenex.lib.db.service.deleteDownload
import com.allenex.lib.db.service.deleteDownloadConnection
import com.allenex.lib.db.service.deleteDownloads
import com.allenex.lib.db.service.insertDownload
import com.allenex.lib.db.service.insertDownloadConnection
import com.allenex.lib.db.service.queryDownloadConnections
import com.liulishuo.filedownloader.database.FileDownloadDatabase
import com.liulishuo.filedownloader.model.ConnectionModel
import com.liulishuo.filedownloader.model.FileDownloadModel
import com.liulishuo.filedownloader.model.FileDownloadStatus
import com.liulishuo.filedownloader.util.FileDownloadHelper
import com.liulishuo.filedownloader.util.FileDownloadLog

class RoomDatabaseImpl : FileDownloadDatabase {


    private val TAG = RoomDatabaseImpl::class.java.simpleName

    /**
     * Read once, at construction. Every later download query and insert uses this value, so this
     * instance does not see a later change of user.
     */
    private var userId: String = CommunicationSp.getUserId()

    /**
     * Fetched from getInstance on each access rather than held in a field.
     */
    val db: AllenexDataBase
        get() = AllenexDataBase.getInstance()

    override fun insert(downloadModel: FileDownloadModel) {
        L.d(TAG, "insert -> $downloadModel")
        db.downloadDao.insert(if (downloadModel is DownloadModel) downloadModel.toDownload(userId) else downloadModel.toDownload(userId))
    }

    override fun update(downloadModel: FileDownloadModel?) {
        L.d(TAG, "update -> $downloadModel")
        if (downloadModel == null) {
            FileDownloadLog.w(this, "update but model == null!")
            return
        }

        // Works as an upsert. A model with no row under this user and id is inserted; otherwise
        // the existing row is overwritten with the model's fields.
        if (find(downloadModel.id) == null) {
            insert(downloadModel)
        } else {
            db.downloadDao.update(if (downloadModel is DownloadModel) downloadModel.toDownload(userId) else downloadModel.toDownload(userId))
        }
    }

    override fun find(id: Int): FileDownloadModel? {
        val download = db.downloadDao.query(userId, id)
        L.d(TAG, "find -> userId:$userId id:$id $download")
        return download?.toDownloadModel()
    }

    /**
     * Returns true when the DAO reports a nonzero count for userId and id, and false when it
     * reports zero.
     */
    override fun remove(id: Int): Boolean {
        val deleteDownload = db.downloadDao.deleteDownload(userId, id)
        val result = deleteDownload != 0
        L.d(TAG, "remove -> id:$id result:$result")
        return result
    }

    /**
     * Takes no user id, unlike the other download deletes here.
     */
    override fun clear() {
        db.downloadDao.deleteAllDownloadAndConnection()
    }

    override fun onTaskStart(downloadId: Int) {
    }

    override fun maintainer(): FileDownloadDatabase.Maintainer {
        return Maintainer()
    }

    /**
     * An overload beyond the interface. It passes the caller's maps to the maintainer so that
     * onFinishMaintain can fill connectionModelListMap.
     */
    fun maintainer(downloaderModelMap: SparseArray<FileDownloadModel>,
                   connectionModelListMap: SparseArray<MutableList<ConnectionModel>>): FileDownloadDatabase.Maintainer {
        return Maintainer(downloaderModelMap, connectionModelListMap)
    }


    /**
     * Total is set equal to soFar. For example, a finish at 5,000 bytes stores soFar 5,000 and
     * total 5,000, whatever total was stored before.
     */
    override fun updateCompleted(downloadId: Int, soFarBytes: Long) {
        L.d(TAG, "updateCompleted -> id:$downloadId total:$soFarBytes")
        val download = db.downloadDao.query(userId, downloadId)
        download?.let {
            it.status = FileDownloadStatus.completed
            it.soFar = soFarBytes
            it.total = soFarBytes
            db.downloadDao.update(it)
        }

    }

    /**
     * With a null ex, Kotlin's toString on a nullable value stores the text "null" as errMsg.
     */
    override fun updateRetry(downloadId: Int, ex: Throwable?) {
        L.d(TAG, "updateRetry -> id:$downloadId message:${ex?.message}")
        val download = db.downloadDao.query(userId, downloadId)
        download?.let {
            it.status = FileDownloadStatus.retry
            it.errMsg = ex.toString()
            db.downloadDao.update(it)
        }
    }

    /**
     * Only logs. The stored status stays whatever it was.
     */
    override fun updatePending(downloadId: Int) {
        L.d(TAG, "updatePending -> id:$downloadId")
    }

    /**
     * Leaves status untouched and replaces soFar, total, eTag and connection count in a single
     * update.
     */
    override fun updateOldEtagOverdue(downloadId: Int, newEtag: String?, newSoFar: Long, newTotal: Long, newConnectionCount: Int) {
        L.d(TAG, "updateOldEtagOverdue -> id:$downloadId newEtag:$newEtag sofar:$newSoFar total:$newTotal connectionCount:$newConnectionCount")
        val download = db.downloadDao.query(userId, downloadId)
        download?.let {
            it.soFar = newSoFar
            it.total = newTotal
            it.eTag = newEtag
            it.connectionCount = newConnectionCount
            db.downloadDao.update(it)
        }
    }

    /**
     * A null or empty fileName keeps the stored name, while eTag is overwritten even when it is
     * null.
     */
    override fun updateConnected(downloadId: Int, total: Long, etag: String?, fileName: String?) {
        L.d(TAG, "updateConnected -> id:$downloadId filename:$fileName total:$total etag:$etag")
        val download = db.downloadDao.query(userId, downloadId)
        download?.let {
            it.status = FileDownloadStatus.connected
            it.total = total
            it.eTag = etag
            if (!fileName.isNullOrEmpty()) {
                it.filename = fileName
            }
            db.downloadDao.update(it)
        }
    }

    /**
     * Called for each progress report, so every call costs one query and one update.
     */
    override fun updateProgress(downloadId: Int, sofar: Long) {
        L.d(TAG, "updateProgress -> id:$downloadId sofar:$sofar")
        val download = db.downloadDao.query(userId, downloadId)
        download?.let {
            it.status = FileDownloadStatus.progress
            it.soFar = sofar
            db.downloadDao.update(it)
        }
    }

    /**
     * Sets errMsg, status and soFar together. As in updateRetry, a null ex stores the text "null".
     */
    override fun updateError(downloadId: Int, ex: Throwable?, sofar: Long) {
        L.d(TAG, "updateError -> id:$downloadId sofar:$sofar message:${ex?.message}")
        val download = db.downloadDao.query(userId, downloadId)
        download?.let {
            it.errMsg = ex.toString()
            it.status = FileDownloadStatus.error
            it.soFar = sofar
            db.downloadDao.update(it)
        }
    }

    /**
     * Keeps total as stored. Only status and soFar change.
     */
    override fun updatePause(downloadId: Int, soFarBytes: Long) {
        L.d(TAG, "updatePause -> id:$downloadId sofar:$soFarBytes")
        val download = db.downloadDao.query(userId, downloadId)
        download?.let {
            it.status = FileDownloadStatus.paused
            it.soFar = soFarBytes
            db.downloadDao.update(it)
        }
    }

    /**
     * A null model is skipped after logging.
     */
    override fun insertConnectionModel(model: ConnectionModel?) {
        L.d(TAG, "insertConnectionModel -> ${model?.toString()}")
        model?.let { db.downloadDao.insertDownloadConnection(it) }
    }

    /**
     * Finds the connection by download id and connection index, and changes only currentOffset. A
     * missing connection is a no-op.
     */
    override fun updateConnectionModel(downloadId: Int, index: Int, newCurrentOffset: Long) {
        L.d(TAG, "updateConnectionModel -> id:$downloadId index:$index currentOffset:$newCurrentOffset")
        val connection = db.downloadDao.queryConnection(downloadId, index)
        connection?.let {
            it.currentOffset = newCurrentOffset
            db.downloadDao.updateConnection(it)
        }

    }

    /**
     * Changes only the stored connection count. The existing connection rows are left alone.
     */
    override fun updateConnectionCount(downloadId: Int, count: Int) {
        L.d(TAG, "updateConnectionCount -> $downloadId $count")
        val download = db.downloadDao.query(userId, downloadId)
        download?.let {
            it.connectionCount = count
            db.downloadDao.update(it)
        }
    }

    /**
     * Deletes every connection row whose id equals downloadId through a compiled statement, which
     * use closes after it executes.
     */
    override fun removeConnections(downloadId: Int) {
        L.d(TAG, "removeConnections -> id:$downloadId")
        db.compileStatement("DELETE FROM DownloadConnection WHERE id = $downloadId").use { it.execute() }
    }

    /**
     * Returns null when the DAO returns null; otherwise it returns a new mutable list that the
     * caller may change.
     */
    override fun findConnectionModel(downloadId: Int): MutableList<ConnectionModel>? {
        L.d(TAG, "findConnectionModel -> id:$downloadId")
        return db.downloadDao.queryDownloadConnections(downloadId)?.toMutableList()
    }

    /**
     * 数据库维护器
     */
    inner class Maintainer() : FileDownloadDatabase.Maintainer {
        /**
         * Filled by onRefreshedValidData and read at the end of onFinishMaintain.
         */
        var downloaderModelMap: SparseArray<FileDownloadModel>? = null
        var connectionModelListMap: SparseArray<MutableList<ConnectionModel>>? = null
        private var currentIterator: MaintainerIterator? = null
        /**
         * Maps an old id to the model that carries the new id. Keys are old ids, so a second
         * change for the same old id replaces the first.
         */
        var needChangeIdList = SparseArray<FileDownloadModel>()

        constructor(downloaderModelMap: SparseArray<FileDownloadModel>?, connectionModelListMap: SparseArray<MutableList<ConnectionModel>>?) : this() {
            this.downloaderModelMap = downloaderModelMap
            this.connectionModelListMap = connectionModelListMap
        }

        constructor(downloaderModelMap: SparseArray<FileDownloadModel>?) : this(downloaderModelMap, null)

        /**
         * Each call makes a new iterator and remembers only the latest one, so onFinishMaintain
         * closes only that iterator's cursor.
         */
        override fun iterator(): MaintainerIterator {
            val iterator = MaintainerIterator()
            currentIterator = iterator
            return iterator
        }

        /**
         * First closes the iterator's cursor, then applies every recorded id change and refreshes
         * the connection map inside one runInTransaction call.
         */
        override fun onFinishMaintain() {
            currentIterator?.onFinishMaintain()
            val oldIdSize = needChangeIdList.size()
            if (oldIdSize < 0) return

            // For each recorded pair, the old row is deleted and the new model inserted. With more
            // than one connection, the old connection rows are read, deleted and reinserted under
            // the new id. For example, old 7 to new 12 with connectionCount 3 moves the rows of 7
            // to 12. They are read before the delete, because afterwards they would be gone.
            val runnable = Runnable() {
                for (index in 0 until oldIdSize) {
                    val oldId = needChangeIdList.keyAt(index)
                    val newModel = needChangeIdList.get(oldId)
                    db.downloadDao.deleteDownloads(userId, listOf(oldId))
                    db.downloadDao.insertDownload(userId, newModel)
                    if (newModel.connectionCount > 1) {//处理新的数据库的链接model
                        findConnectionModel(oldId)?.let {

                            db.downloadDao.deleteDownloadConnection(oldId)
                            it.forEach {
                                it.id = newModel.id
                                db.downloadDao.insertDownloadConnection(it)
                            }
                        }
                    }
                }

                // Runs only when both maps were supplied. For every model in downloaderModelMap it
                // loads that download's connections and stores them under the same id; a download
                // whose lookup returns null gets no entry.
                if (downloaderModelMap != null && connectionModelListMap != null) {
                    downloaderModelMap?.let {
                        for (index in 0 until it.size()) {
                            val fileDownloadModel = downloaderModelMap?.valueAt(index)
                            val id = fileDownloadModel!!.id
                            val connectionModels = findConnectionModel(id)
                            if (connectionModels != null)
                                connectionModelListMap?.put(id, connectionModels)
                        }
                    }
                }
            }
            db.runInTransaction(runnable)
        }

        override fun onRemovedInvalidData(model: FileDownloadModel) {
        }

        /**
         * Keyed by model id, so this replaces any earlier entry with the same id.
         */
        override fun onRefreshedValidData(model: FileDownloadModel) {
            downloaderModelMap?.put(model.id, model)
        }

        override fun changeFileDownloadModelId(oldId: Int, modelWithNewId: FileDownloadModel) {
            needChangeIdList.put(oldId, modelWithNewId)
        }
    }

    /**
     * 数据库迭代器
     */
    inner class MaintainerIterator : MutableIterator<FileDownloadModel> {
        /**
         * Set by next to the id of the model it last returned.
         */
        private var currentId = 0
        /**
         * Opened on first access, over this user's download rows only, and closed by
         * onFinishMaintain.
         */
        private val c: Cursor by lazy { db.downloadDao.obtainCursor(userId) }

        override fun hasNext(): Boolean {
            return false
        }

        /**
         * Builds the model from the cursor's current row and records its id in currentId before
         * returning it.
         */
        override fun next(): FileDownloadModel {
            return createFromCursor(c).also { currentId = it.id }
        }

        override fun remove() {
        }

        fun onFinishMaintain() {
            CloseUtils.closeIOQuietly(c)
        }

        /**
         * Columns are looked up by name on each call. pathAsDirectory is stored as a short where 1
         * means the path is a directory, and status is read as a short and narrowed to a byte.
         */
        private fun createFromCursor(cursor: Cursor): FileDownloadModel {
            val model = DownloadModel()
            model.id = cursor.getInt(cursor.getColumnIndex("_id"))
            model._userId = cursor.getString(cursor.getColumnIndex("user_id"))
            model._group = cursor.getString(cursor.getColumnIndex("group"))
            model.url = cursor.getString(cursor.getColumnIndex("url"))
            val path = cursor.getString(cursor.getColumnIndex("path"))
            //noinspection ConstantConditions
            model.setPath(path, cursor.getShort(cursor.getColumnIndex("pathAsDirectory")) == 1.toShort())
            model.status = cursor.getShort(cursor.getColumnIndex("status")).toByte()
            model.soFar = cursor.getLong(cursor.getColumnIndex("soFar"))
            model.total = cursor.getLong(cursor.getColumnIndex("total"))
            model.errMsg = cursor.getString(cursor.getColumnIndex("errMsg"))
            model.eTag = cursor.getString(cursor.getColumnIndex("eTag"))
            model.filename = cursor.getString(cursor.getColumnIndex("filename"))
            model.connectionCount = cursor.getInt(cursor.getColumnIndex("connectionCount"))
            return model
        }

    }

    /**
     * Each customMake call builds a new instance, which reads the user id again at that moment.
     */
    class Maker : FileDownloadHelper.DatabaseCustomMaker {
        override fun customMake(): FileDownloadDatabase {
            return RoomDatabaseImpl()
        }
    }
  
}
