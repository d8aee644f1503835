/*
 * Queues and runs file downloads for documentation, courseware and live replays, handouts,
 * easy-learn videos and protect archives on FileDownloader, with each task's state kept as
 * database rows. Documentation, courseware and easy-learn each subscribe to a database query of
 * their uncompleted rows while logged in, keep the latest result in `status`, and let
 * refreshWorkingTaskQueue start rows from it up to a BuildConfig cap, holding started work in
 * workingTaskQueue. Adding an item asks for storage permission, parses it into Download rows on
 * the IO scheduler, inserts them in a transaction, then ensures observation is running. Pause,
 * error and completion callbacks drop the work from workingTaskQueue and write a new status,
 * freeing a slot for the next refresh. Network observers pause or restart the queues, and the
 * companion hands out lazily built single instances.
 */
package com.allenex.lib.download

import android.content.DialogInterface
import com.allenex.kaoqian.lib.communication.sp.CommunicationSp
import com.allenex.lib.analytics.AnalyticsManager
import com.allenex.lib.analytics.util.ThrowableUtils
import com.allenex.lib.base.utils.FileUtils
import com.allenex.lib.base.utils.L
import com.allenex.lib.base.utils.NetworkUtils
import com.allenex.lib.base.utils.PermissionUtils
import com.allenex.lib.base.utils.RxUtils
import com.allenex.lib.base.utils.ToastUtils
import com.allenex.lib.db.AllenexDataBase
import com.allenex.lib.db.bean.CoursePlayerInfoBean
import com.allenex.lib.db.bean.DocumentationDownloadInfoBean
import com.allenex.lib.db.bean.EasyLearnDownloadInfoBean
import com.allenex.lib.db.bean.HandoutInfoBean
import com.allenex.lib.db.bean.LiveReviewPlayerInfoBean
import com.allenex.lib.db.entity.VideoProtect
import com.allenex.lib.db.entity.download.Download
import com.allenex.lib.db.entity.download.DownloadCourseWare
import com.allenex.lib.db.entity.download.DownloadCourseWareStatus
import com.allenex.lib.db.entity.download.DownloadDocumentation
import com.allenex.lib.db.entity.download.DownloadEasyLearn
import com.allenex.lib.db.entity.download.DownloadEasyLearnStatus
import com.allenex.lib.download.callback.DownloadCallback
import com.allenex.lib.download.db.DownloadDatabaseHelper
import com.allenex.lib.download.expand.DownloadCourseWareCompanionListener
import com.allenex.lib.download.expand.DownloadCourseWareQueueSet
import com.allenex.lib.download.expand.DownloadEasyLearnPrimaryListener
import com.allenex.lib.download.expand.DownloadEasyLearnQueueSet
import com.allenex.lib.download.notification.DownloadNotificationHelper
import com.allenex.lib.download.notification.DownloadNotificationItem
import com.allenex.lib.download.notification.DownloadNotificationListener
import com.allenex.lib.download.util.CourseFileImpl
import com.allenex.lib.download.util.DocumentationFileImpl
import com.allenex.lib.download.util.EasyLearnFileImpl
import com.allenex.lib.download.util.LiveFileImpl
import com.allenex.lib.download.util.NotificationUtils
import com.allenex.lib.download.util.OtherFileImpl
import com.allenex.lib.download.util.createCourseWareDownloadTask
import com.allenex.lib.download.util.createCourseWareItemDownloadTask
import com.allenex.lib.download.util.createDocumentationDownloadTask
import com.allenex.lib.download.util.createDownloadCourseWare
import com.allenex.lib.download.util.createDownloadDocumentation
import com.allenex.lib.download.util.createDownloadEasyLearn
import com.allenex.lib.download.util.createEasyLearnDownloadTask
import com.allenex.lib.download.util.createEasyLearnItemDownloadTask
import com.allenex.lib.download.util.deleteDownloadCourseWaresDirs
import com.allenex.lib.download.util.deleteDownloadDocumentationDirs
import com.allenex.lib.download.util.deleteDownloadEasyLearnsDirs
import com.allenex.lib.download.util.documentationParser
import com.allenex.lib.download.util.getFileNameFromUrl
import com.allenex.lib.download.util.parseTogether
import com.allenex.lib.download.util.videoM3u8Parser
import com.allenex.lib.download.widget.showGoToSettingsDialog
import com.allenex.lib.download.widget.showMobileDataDownloadDialog
import com.allenex.lib.network.receiver.NetStateChangeReceiver
import com.liulishuo.filedownloader.BaseDownloadTask
import com.liulishuo.filedownloader.FileDownloadListener
import com.liulishuo.filedownloader.FileDownloadSampleListener
import com.liulishuo.filedownloader.FileDownloader
import com.liulishuo.filedownloader.model.FileDownloadStatus
import com.liulishuo.filedownloader.util.FileDownloadHelper
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import kotlin.LazyThreadSafetyMode
import java.io.File
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference

class DownloadManager internal constructor() {
    /**
     * One database instance, taken when the manager is built and shared by every inner downloader
     * through the outer reference.
     */
    val db: AllenexDataBase = AllenexDataBase.getInstance()

    /**
     * Keeps one FileDownloader task per document directly in workingTaskQueue, matching a running
     * task to its row by comparing the task id with the row's downloadId. It registers for network
     * changes when built but, unlike CourseWareDownloader, only starts observing the database once
     * checkObserve is called.
     */
    inner class DocumentationDownloader : NetStateChangeReceiver.NetStateChangeObserver {
        val TAG: String = DocumentationDownloader::class.java.simpleName
        val manager get() = this@DownloadManager
        // Tasks started and not yet finished, paused or failed. Its size is subtracted from the
        // cap in refreshWorkingTaskQueue, and its ids keep a row from being started twice.
        val workingTaskQueue: ConcurrentLinkedQueue<BaseDownloadTask> = ConcurrentLinkedQueue()
        // datumIds whose add is still being parsed or inserted. Both the success and error
        // branches of addAfterCheck remove the id, so a repeat add is blocked only while one is in
        // flight.
        val pendingAddDocumentationQueue: ConcurrentLinkedQueue<String> = ConcurrentLinkedQueue()

        // Becomes true once the user accepts the mobile-data dialog and nothing in this class sets
        // it back, so after one acceptance later rows start on mobile data without asking.
        var isMobileDataDownload = AtomicBoolean(false)
        // compareAndSet on this flag lets only one mobile-data dialog be shown at a time; the
        // dismiss listener clears it.
        var isDialogShowing = AtomicBoolean(false)
        // Latest snapshot of uncompleted documentation rows. It stays null until the first
        // emission, and while null refreshWorkingTaskQueue does nothing. No code here sets it back
        // to null.
        var status: AtomicReference<List<DownloadDocumentation>>? = null
        // Subscription to the uncompleted-documentation query. onNetDisconnected and pauseAll
        // dispose it, and checkObserve creates a new one when it is null or disposed.
        var disposable: Disposable? = null

        init {
            // Registration happens inside the constructor, so network callbacks reach this
            // instance from the moment the companion's lazy property first builds it.
            NetStateChangeReceiver.registerObserver(this)
        }

        override fun onNetDisconnected() {
            // Observation is stopped before pausing, so an emission during the disconnect cannot
            // run refreshWorkingTaskQueue. The paused tasks keep their database status, so the
            // reconnect refresh can pick them up again.
            this.disposable?.dispose()
            removeAllTasksFromQueue()
        }

        override fun onNetConnected(networkType: NetworkUtils.NetworkType) {
            // The subscription was disposed on disconnect, so it is recreated first. The refresh
            // then runs straight away against the last stored snapshot instead of waiting for a
            // new emission.
            checkObserve()
            refreshWorkingTaskQueue()
        }

        // The lock is the inner instance, so two concurrent checkObserve calls cannot both
        // subscribe; the early return covers a live subscription. When logged out nothing is
        // subscribed and status stays null. Each emission wraps the list in a new AtomicReference
        // and refreshes the queue. Errors are only logged.
        @Synchronized
        private fun startObserve() {
            if (CommunicationSp.isLogin()) {
                if (this.disposable != null && this.disposable?.isDisposed == false) {
                    return
                }
                // There is no observeOn, so refreshWorkingTaskQueue runs on whatever thread
                // delivers the emission, not the main thread. onBackpressureLatest keeps only the
                // newest snapshot when emissions outpace processing.
                this.disposable =
                    db.downloadDao.observeUncompletedDownloadDocumentation(CommunicationSp.getUserId())
                        .onBackpressureLatest()
                        .subscribeOn(Schedulers.io())
                        .subscribe({ status ->
                            this.status = AtomicReference(status)
                            refreshWorkingTaskQueue()
                        }, { e -> L.i("$TAG startObserve", e.message) })
            }
        }

        // This is an unsynchronized precheck. startObserve repeats the test under the lock before
        // subscribing.
        fun checkObserve() {
            if (this.disposable == null || this.disposable?.isDisposed == true) {
                startObserve()
            }
        }

        // Shares the instance lock with removeTaskFromQueue and removeAllTasksFromQueue, so
        // starting and removing tasks never interleave. Example: with a cap of 3 and one task
        // working, maxWorkingTaskCount is 2. Rows with status 1 whose downloadId is not working
        // are taken in order, and the loop breaks on the third. A row skipped for the mobile-data
        // dialog still uses up one of those counts in this pass.
        @Synchronized
        fun refreshWorkingTaskQueue() {
            if (this.status != null && NetworkUtils.isConnected()) {
                val maxWorkingTaskCount =
                    BuildConfig.DOWNLOAD_MAX_WORKING_D_COUNT - workingTaskQueue.size
                if (maxWorkingTaskCount > 0) {
                    val workingTaskIdQueue = workingTaskQueue.toList().map { it.id }
                    // status is checked for null just above and nothing in this class clears it,
                    // so the !! does not throw here. Only rows whose status byte equals 1, the
                    // value written by pending and by the dialog's confirm action, are candidates.
                    val pendingTaskQueue = this.status!!.get()
                        .filter { it.status != null && it.status == 1.toByte() && !workingTaskIdQueue.contains(it.downloadId) }
                    var count = 0
                    for (task in pendingTaskQueue) {
                        count++
                        if (count > maxWorkingTaskCount) break
                        // The connection is checked again for each row; if it drops mid-loop, the
                        // remaining rows are passed over without being started.
                        if (NetworkUtils.isConnected()) {
                            // On mobile data without prior consent the row is not started. If no
                            // dialog is open, one is shown. Accepting sets the consent flag and
                            // writes status 1 for that row again through the database helper. Rows
                            // reached while a dialog is already open are silently skipped.
                            if (NetworkUtils.isMobileData() && !this.isMobileDataDownload.get()) {
                                //当前是移动网络见回调处理
                                if (this.isDialogShowing.compareAndSet(false, true)) {
                                    showMobileDataDownloadDialog(
                                        {
                                            this.isMobileDataDownload.set(true)
                                            DownloadDatabaseHelper.updateDocumentation(task, 1)
                                        },
                                        DialogInterface.OnDismissListener {
                                            this.isDialogShowing.set(false)
                                        }
                                    )
                                }
                            } else {
                                // The task goes into the queue before start() is called. Its
                                // callbacks end up in removeTaskFromQueue, which needs this same
                                // lock, so they cannot run until this refresh has finished.
                                val downloadTask = createDocumentationDownloadTask(task)
                                this.workingTaskQueue.add(downloadTask)
                                downloadTask.start()
                            }
                        }
                    }
                }
            }
        }

        // @JvmOverloads gives Java callers a one-argument form. Adding proceeds only when the
        // storage permission group is granted; on denial the callback is never invoked and the
        // user gets a toast.
        @JvmOverloads
        fun download(params: DocumentationDownloadInfoBean, callback: DownloadCallback? = null) {
            PermissionUtils.permission("android.permission-group.STORAGE")
                .callback(object : PermissionUtils.SimpleCallback {
                    override fun onGranted() {
                        addAfterCheck(params, callback)
                    }

                    override fun onDenied() {
                        L.i(TAG, DENIED_STORAGE_PERMISSION)
                        ToastUtils.showToast(REQUEST_STORAGE_PERMISSION)
                    }
                })
                .request()
        }

        // A repeat add while the same datumId is in flight shows the success toast and returns
        // without calling the callback. The files go under a directory named subject and datum,
        // for example "12_345" for subject 12 and datum 345, with the file name taken from the
        // URL. Parsing and insertion run on the IO scheduler; the toast and callback run on the
        // main thread.
        fun addAfterCheck(params: DocumentationDownloadInfoBean, callback: DownloadCallback?) {
            if (this.pendingAddDocumentationQueue.contains(params.datumId)) {
                val msg = ADD_TASK_SUCCESS
                ToastUtils.showToast(msg, false)
                return
            }
            val fileImpl = DocumentationFileImpl(
                parentDirectoryName = "${params.sSubjectId}_${params.datumId}",
                fileNameWithSuffix = getFileNameFromUrl(params.downloadUrl)
            )
            val documentationNew = createDownloadDocumentation(params, fileImpl)
            // The id is recorded before the chain is subscribed, so a second call that arrives
            // before parsing finishes is caught by the check above.
            this.pendingAddDocumentationQueue.add(params.datumId)
            documentationParser(fileImpl, documentationNew)
                .subscribeOn(Schedulers.io())
                .map { download ->
                    val downloadId = insertPendingTask(documentationNew, download)
                    if (downloadId > 0) {
                        DownloadManager.documentationDownloader.checkObserve()
                        DownloadManager.documentationDownloader.refreshWorkingTaskQueue()
                        return@map true
                    }
                    return@map false
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ result ->
                    val msg = if (result) ADD_TASK_SUCCESS else ADD_TASK_FAILURE
                    if (result) {
                        callback?.added()
                    }
                    ToastUtils.showToast(msg, false)
                    this.pendingAddDocumentationQueue.remove(params.datumId)
                }, { e ->
                    L.e("$TAG addAfterCheck", e)
                    val msg = ADD_TASK_FAILURE
                    ToastUtils.showToast(msg, false)
                    //上报错误日志
                    AnalyticsManager.getInstance().trackOperationEvent(
                        "30999",
                        "1",
                        params.datumId,
                        listOf(params.downloadUrl),
                        "",
                        ThrowableUtils.throwable(e)
                    )
                    this.pendingAddDocumentationQueue.remove(params.datumId)
                })
        }

        // Inserts the Download row and then the documentation row in a single transaction, taking
        // the id from the first element returned by the Download insert. The result stays 0 if
        // that assignment never happens. An exception thrown inside the transaction propagates to
        // the caller's Rx error path.
        fun insertPendingTask(
            documentation: DownloadDocumentation?,
            download: Download?
        ): Long {
            var downloadId = 0L
            db.runInTransaction {
                downloadId = db.downloadDao.insert(download)[0]
                db.downloadDao.insertDocumentation(documentation)
            }
            return downloadId
        }

        // Each item goes through its own permission request and its own add. A null list does
        // nothing.
        fun download(
            params: List<DocumentationDownloadInfoBean>?,
            callback: DownloadCallback?
        ) {
            params?.forEach {
                download(it, callback)
            }
        }

        // Looks the row up by the current user and documentation id on the IO scheduler and writes
        // status 1, the value refreshWorkingTaskQueue treats as ready to start. Lookup or write
        // errors are only logged.
        fun pending(documentationId: String) {
            db.downloadDao.getDocumentation(
                CommunicationSp.getUserId(),
                documentationId
            )
                .subscribeOn(Schedulers.io())
                .subscribe({
                    DownloadDatabaseHelper.updateDocumentation(it, 1)
                }, { e -> L.i("$TAG pending", e.message) })
        }

        // Writes the byte counts straight through to the database helper. The working queue is not
        // touched.
        fun progress(documentation: DownloadDocumentation, soFarBytes: Int, totalBytes: Int) {
            DownloadDatabaseHelper.updateProgressDocumentation(
                documentation,
                soFarBytes,
                totalBytes
            )
        }

        // Under the lock, pauses the matching FileDownloader task if it is still working, removes
        // it, and then writes status -2 for the row.
        fun pause(documentation: DownloadDocumentation) {
            removeTaskFromQueue(documentation, true) {
                pauseWriteInDb(documentation)
            }
        }

        // The row is looked up on the IO scheduler and then paused through the overload above;
        // lookup errors are only logged.
        fun pause(documentationId: String) {
            db.downloadDao.getDocumentation(
                CommunicationSp.getUserId(),
                documentationId
            )
                .subscribeOn(Schedulers.io())
                .subscribe({
                    this@DocumentationDownloader.pause(it)
                }, { e -> L.i("$TAG pause", e.message) })
        }

        fun pauseWriteInDb(documentation: DownloadDocumentation) {
            DownloadDatabaseHelper.updateDocumentation(documentation, -2)
        }

        // The task has already ended, so it is removed without a pause call, and the row gets
        // status -1. completed below does the same with status -3.
        fun error(documentation: DownloadDocumentation, t: Throwable) {
            removeTaskFromQueue(documentation, false) {
                DownloadDatabaseHelper.updateDocumentation(documentation, -1)
            }
        }

        fun completed(documentation: DownloadDocumentation) {
            removeTaskFromQueue(documentation, false) {
                DownloadDatabaseHelper.updateDocumentation(documentation, -3)
            }
        }

        // The block runs even when no working task matches, so the status write still happens for
        // rows that were not running. isWritePauseToDb only decides whether the matched
        // FileDownloader task is paused before removal. The block runs under the lock, after the
        // removal.
        fun removeTaskFromQueue(
            documentation: DownloadDocumentation,
            isWritePauseToDb: Boolean,
            block: () -> Unit
        ) {
            synchronized(this) {
                workingTaskQueue.firstOrNull {
                    it.id == documentation.downloadId
                }?.let {
                    if (isWritePauseToDb) {
                        it.pause()
                    }
                    workingTaskQueue.remove(it)
                }
                block()
            }
        }

        // Iterates over a copy, so removing entries does not disturb the iteration. No status is
        // written, so the rows keep their earlier status and a later refresh can start them again.
        private fun removeAllTasksFromQueue() {
            synchronized(this) {
                workingTaskQueue.toList()
                    .forEach {
                        it.pause()
                        workingTaskQueue.remove(it)
                    }
            }
        }

        // The Observable is cold and has no scheduler, so the deletion runs on whichever thread
        // subscribes, only when it subscribes. It emits false if any step throws.
        fun delete(ids: List<Long>): Observable<Boolean> {
            return Observable.just(ids)
                .map {
                    return@map deleteFileAndData(it)
                }
        }

        // The directories are removed before the rows, so if the transaction then fails the files
        // are already gone and false is returned. The ids are documentation ids; the related
        // Download rows are found through each documentation's downloadId and deleted in the same
        // transaction as the documentation rows.
        fun deleteFileAndData(ids: List<Long>): Boolean {
            try {
                val downloadDao = db.downloadDao
                val userId = CommunicationSp.getUserId()
                val documentations = downloadDao.queryDocumentationByIds(userId, ids)
                val downloadIds = mutableListOf<Int>()
                val completedPaths = mutableListOf<String>()
                documentations.forEach { documentation ->
                    downloadIds.add(documentation.downloadId)
                    completedPaths.add(documentation.path)
                }
                deleteDownloadDocumentationDirs(completedPaths)
                db.runInTransaction {
                    downloadDao.delete(*downloadDao.query(userId, downloadIds).toTypedArray())
                    downloadDao.deleteDocumentation(*documentations.toTypedArray())
                }
                return true
            } catch (e: Exception) {
                L.e(TAG, e)
                return false
            }
        }

        // Unlike onNetDisconnected, this is not followed by an automatic resubscribe. Observation
        // resumes only when checkObserve runs again, from onNetConnected or a new add.
        fun pauseAll() {
            this.disposable?.dispose()
            removeAllTasksFromQueue()
        }
    }

    /**
     * Serves both courseware and live replays. Each queue entry is a DownloadCourseWareQueueSet
     * holding the video tasks and companion tasks for one courseware id. Construction registers
     * for network changes, starts observing straight away and creates the notification channel.
     */
    inner class CourseWareDownloader : NetStateChangeReceiver.NetStateChangeObserver {
        val TAG: String = CourseWareDownloader::class.java.simpleName
        val manager get() = this@DownloadManager
        /**
         * Entries are identified by their id, which is compared with the group field of status
         * rows.
         */
        val workingTaskQueue: ConcurrentLinkedQueue<DownloadCourseWareQueueSet> =
            ConcurrentLinkedQueue()
        /**
         * Courseware adds in flight, keyed by lectureID; live replay adds use the separate queue
         * below, keyed by channelId.
         */
        val pendingAddCourseQueue: ConcurrentLinkedQueue<String> = ConcurrentLinkedQueue()
        val pendingAddLiveQueue: ConcurrentLinkedQueue<String> = ConcurrentLinkedQueue()

        /**
         * Unlike the documentation and easy-learn downloaders, no method of this class disposes
         * it, so observation continues across network loss and pauseAll.
         */
        private var disposable: Disposable? = null
        /**
         * One helper instance is passed to every DownloadNotificationListener this downloader
         * creates.
         */
        private val downloadNotificationHelper = DownloadNotificationHelper<DownloadNotificationItem>()
        var status: AtomicReference<List<DownloadCourseWareStatus>>? = null

        init {
            NetStateChangeReceiver.registerObserver(this)
            checkObserve()
            // The channel is created once per instance, using the application context obtained
            // from FileDownloadHelper.
            NotificationUtils.createNotificationChannel(
                "download_notification_channel",
                "CourseWareDownloader",
                FileDownloadHelper.getAppContext()
            )
        }

        /**
         * Sets are paused without writing a pause status, so their rows stay startable when the
         * network returns.
         */
        override fun onNetDisconnected() {
            removeAllTasksFromQueue(false)
        }

        override fun onNetConnected(networkType: NetworkUtils.NetworkType) {
            // This branch runs only when sets are working. On mobile data without auto-download it
            // calls pauseAll, which writes paused for every uncompleted row, and then prompts.
            // With an empty queue the code goes on to the refresh below.
            if (!CommunicationSp.isMobileNetAutoDownload() && NetworkUtils.isMobileData() && this.workingTaskQueue.size > 0) {
                //暂停所有下载
                pauseAll()
                showGoToSettingsDialog(MOBILE_NETWORK_PROMPT)
                return
            }
            // Example: if sets 5 and 7 are working and the snapshot's groups are 7 and 9,
            // pauseTaskIds is [5]. Set 5 is still working but is no longer in the uncompleted
            // snapshot, so its row is written paused. The snapshot is then wrapped again and the
            // queue refreshed on the IO scheduler.
            this.status?.let {
                Observable.just(it)
                    .subscribeOn(Schedulers.io())
                    .subscribe(
                        { listStatus ->
                            //未找到剔除本地暂停任务
                            val pauseTaskIds = workingTaskQueue.map { callback -> callback.id }
                                .minus(listStatus.get().mapNotNull { status -> status.group })
                            DownloadDatabaseHelper.updatePauseCourseWares(pauseTaskIds)
                            //再次初始化任务队列
                            status = AtomicReference(listStatus.get())
                            refreshWorkingTaskQueue()
                        }, { e ->
                            L.i("$TAG startObserve", e.message)
                        }
                    )

            }
        }

        /**
         * Same guard and emission pattern as the documentation observer. Here the query takes no
         * user id, and the subscription is only skipped when the user is logged out.
         */
        @Synchronized
        private fun startObserve() {
            if (CommunicationSp.isLogin()) {
                if (this.disposable != null && this.disposable?.isDisposed == false) {
                    return
                }
                this.disposable =
                    db.downloadDao.observeUncompletedDownloadCourseWareStatus()
                        .onBackpressureLatest()
                        .subscribeOn(Schedulers.io())
                        .subscribe(
                            { it ->
                                this.status = AtomicReference(it)
                                refreshWorkingTaskQueue()
                            },
                            { e ->
                                L.i("$TAG startObserve", e.message)
                            }
                        )
            }
        }

        fun checkObserve() {
            if (this.disposable == null || this.disposable?.isDisposed == true) {
                startObserve()
            }
        }

        /**
         * Uses a synchronized block on the instance, the same lock as pauseAndRemove and
         * removeTaskFromQueue. Candidates are rows whose primaryStatus is 1 and whose group is not
         * already working. Example: with a cap of 2 and none working, the first two candidates are
         * tried. A createTask call that returns null still uses up one of the counts.
         */
        fun refreshWorkingTaskQueue() {
            synchronized(this) {
                if (this.status != null && NetworkUtils.isConnected()) {
                    val maxWorkingTaskCount =
                        BuildConfig.DOWNLOAD_MAX_WORKING_CW_COUNT - this.workingTaskQueue.size
                    if (maxWorkingTaskCount > 0) {
                        val workingTaskIdQueue = workingTaskQueue.toList().map { it.id }
                        val pendingTaskQueue = this.status!!.get()
                            .filter {
                                it.primaryStatus != null && it.primaryStatus == 1.toByte() && !workingTaskIdQueue.contains(
                                    it.group
                                )
                            }
                        if (pendingTaskQueue.isNotEmpty()) {
                            var count = 0
                            for (task in pendingTaskQueue) {
                                count++
                                if (count > maxWorkingTaskCount) break
                                if (NetworkUtils.isConnected()) {
                                    createTask(task.group)?.let {
                                        this.workingTaskQueue.add(it)
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        /**
         * Adds a courseware only after the storage permission group is granted; on denial the
         * callback is not invoked.
         */
        @JvmOverloads
        fun download(params: CoursePlayerInfoBean, callback: DownloadCallback? = null) {
            PermissionUtils.permission("android.permission-group.STORAGE")
                .callback(object : PermissionUtils.SimpleCallback {
                    override fun onGranted() {
                        addAfterCheck(params, callback)
                    }

                    override fun onDenied() {
                        L.i(TAG, DENIED_STORAGE_PERMISSION)
                        ToastUtils.showToast(REQUEST_STORAGE_PERMISSION)
                    }
                })
                .request()
        }

        /**
         * A repeat add while the lecture is in flight shows the success toast without calling the
         * callback. When parsing yields a non-empty first list, the rows are inserted and
         * callback.added runs without a toast. An empty first list instead shows the success toast
         * and inserts nothing. A paused-on-mobile insert also opens the settings dialog.
         */
        fun addAfterCheck(params: CoursePlayerInfoBean, callback: DownloadCallback?) {
            if (this.pendingAddCourseQueue.contains(params.lectureID)) {
                val msg = ADD_TASK_SUCCESS
                ToastUtils.showToast(msg, false)
                return
            }
            val fileImpl = CourseFileImpl(parentDirectoryName = "${params.sSubjectId}_${params.lectureID}")
            val courseWareNew = createDownloadCourseWare(params, fileImpl)
            this.pendingAddCourseQueue.add(params.lectureID)
            // The pair's first list must be non-empty for anything to be inserted; both lists are
            // handed to insertPendingTask.
            parseTogether(courseWareNew, fileImpl)
                .subscribeOn(Schedulers.io())
                .map {
                    if (it.first.isNotEmpty()) {
                        val startPending = insertPendingTask(courseWareNew, it)
                        DownloadManager.courseWareDownloader.checkObserve()
                        DownloadManager.courseWareDownloader.refreshWorkingTaskQueue()
                        return@map InsertPendingTaskInfo(true, startPending)
                    }
                    return@map InsertPendingTaskInfo(false)
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        if (it.isNewly) {
                            callback?.added()
                        }
                        if (!it.isNewly) {
                            ToastUtils.showToast(ADD_TASK_SUCCESS, false)
                        }
                        if (it.isStartPending) {
                            showGoToSettingsDialog(MOBILE_NETWORK_PROMPT)
                        }
                        this.pendingAddCourseQueue.remove(params.lectureID)
                    }, { e ->
                        L.e("$TAG addAfterCheck", e)
                        ToastUtils.showToast(ADD_TASK_FAILURE, false)
                        this.pendingAddCourseQueue.remove(params.lectureID)
                        //上报错误日志
                        AnalyticsManager.getInstance().trackOperationEvent(
                            "30999",
                            "1",
                            courseWareNew.courseWareId,
                            listOf(
                                courseWareNew.downloadVideoUrl,
                                courseWareNew.downloadHandoutUrl,
                                courseWareNew.downloadAudioUrl
                            ),
                            "",
                            ThrowableUtils.throwable(e)
                        )
                    }
                )
        }

        /**
         * Live replay counterpart of the courseware download, with the same permission gate.
         */
        @JvmOverloads
        fun download(params: LiveReviewPlayerInfoBean, callback: DownloadCallback? = null) {
            PermissionUtils.permission("android.permission-group.STORAGE")
                .callback(object : PermissionUtils.SimpleCallback {
                    override fun onGranted() {
                        addAfterCheck(params, callback)
                    }

                    override fun onDenied() {
                        L.i(TAG, DENIED_STORAGE_PERMISSION)
                        ToastUtils.showToast(REQUEST_STORAGE_PERMISSION)
                    }
                })
                .request()
        }

        /**
         * Differs from the courseware add in three ways. A repeat add while in flight also calls
         * callback.added. The success toast appears only for a new insert, with
         * MOBILE_NETWORK_PROMPT appended when the rows were inserted paused. An empty parse result
         * gives neither a toast nor a callback.
         */
        fun addAfterCheck(params: LiveReviewPlayerInfoBean, callback: DownloadCallback?) {
            if (this.pendingAddLiveQueue.contains(params.channelId)) {
                val msg = ADD_TASK_SUCCESS
                callback?.added()
                ToastUtils.showToast(msg, false)
                return
            }
            val fileImpl = LiveFileImpl(parentDirectoryName = "${params.sSubjectId}_${params.channelId}")
            val courseWareNew = createDownloadCourseWare(params, fileImpl)
            this.pendingAddLiveQueue.add(params.channelId)
            parseTogether(courseWareNew, fileImpl)
                .subscribeOn(Schedulers.io())
                .map {
                    if (it.first.isNotEmpty()) {
                        val startPending = insertPendingTask(courseWareNew, it)
                        DownloadManager.courseWareDownloader.checkObserve()
                        DownloadManager.courseWareDownloader.refreshWorkingTaskQueue()
                        return@map InsertPendingTaskInfo(true, startPending)
                    }
                    return@map InsertPendingTaskInfo(false)
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        var msg = ADD_TASK_SUCCESS
                        if (it.isStartPending) {
                            msg = "$msg,${MOBILE_NETWORK_PROMPT}"
                        }
                        if (it.isNewly) {
                            callback?.added()
                            ToastUtils.showToast(msg, false)
                        }
                        this.pendingAddLiveQueue.remove(params.channelId)
                    }, { e ->
                        L.e("$TAG addAfterCheck", e)
                        // Only the video URL is reported for a failed live replay add.
                        val msg = ADD_TASK_FAILURE
                        ToastUtils.showToast(msg, false)
                        this.pendingAddLiveQueue.remove(params.channelId)
                        //上报错误日志
                        AnalyticsManager.getInstance().trackOperationEvent(
                            "30999",
                            "1",
                            courseWareNew.courseWareId,
                            listOf(courseWareNew.downloadVideoUrl),
                            "",
                            ThrowableUtils.throwable(e)
                        )
                    }
                )
        }

        fun insertPendingTask(
            courseWare: DownloadCourseWare?,
            tasks: Pair<List<Download>, List<Download>>?
        ): Boolean {
            // The mobile-data decision is made once before the transaction, so the returned flag
            // matches what the transaction was given.
            val isMobileDataDown =
                !CommunicationSp.isMobileNetAutoDownload() && NetworkUtils.isMobileData()
            // paused under carrier network without auto download, otherwise pending; tasks must
            // be non-null. The courseware, both Download lists and the status row go in one
            // transaction, all or nothing.
            db.runInTransaction(CourseWareInsertPendingTask(this, courseWare!!, isMobileDataDown, tasks!!))
            // The flag becomes InsertPendingTaskInfo's second value, which decides whether the
            // mobile-network prompt is shown in both addAfterCheck variants.
            return isMobileDataDown
        }

        /**
         * Returns null when the row is missing, has no items, has no video items, or the build
         * throws; failures are reported with event type "2". Paths are matched in order and the
         * first branch wins. Videos that are not .m3u8 become primary tasks tagged 9999 with their
         * group. Handouts that are not .html, and audio or .ass subtitles not already at status
         * -3, become companion tasks. Other paths are skipped.
         */
        private fun createTask(id: Long): DownloadCourseWareQueueSet? {
            val downloadCourseWare = DownloadDatabaseHelper.queryCourseWareWithStatus(id)
            if (downloadCourseWare != null) {
                try {
                    val items = db.downloadDao.queryCourseWareItemsById(
                        CommunicationSp.getUserId(),
                        downloadCourseWare.id!!.toString()
                    )
                    if (items.isNotEmpty()) {
                        val downloadVideoTasks = mutableListOf<BaseDownloadTask>()
                        val downloadOtherTasks = mutableListOf<BaseDownloadTask>()
                        val companionListener = DownloadCourseWareCompanionListener(downloadCourseWare)
                        items.forEach { item ->
                            when {
                                item.path.contains("/video/") && !item.path.endsWith(".m3u8") -> {
                                    val videoTask =
                                        createCourseWareItemDownloadTask(item.url, item.path)
                                    videoTask.setTag(9999, item.group.toLong())
                                    downloadVideoTasks.add(videoTask)
                                }
                                item.path.contains("/handout/") && !item.path.endsWith(".html") -> {
                                    val handoutTask =
                                        createCourseWareItemDownloadTask(item.url, item.path)
                                    handoutTask.setListener(companionListener)
                                    downloadOtherTasks.add(handoutTask)
                                }
                                item.path.contains("/audio/") -> {
                                    if (item.status == null || item.status != (-3).toByte()) {
                                        val audioTask =
                                            createCourseWareItemDownloadTask(item.url, item.path)
                                        audioTask.setListener(companionListener)
                                        downloadOtherTasks.add(audioTask)
                                    }
                                }
                                item.path.contains("/subtitle/") && item.path.endsWith(".ass") && ((item.status == null || item.status != (-3).toByte())) -> {
                                    val subtitleTask =
                                        createCourseWareItemDownloadTask(
                                            item.url,
                                            item.path,
                                            true
                                        )
                                    subtitleTask.setListener(companionListener)
                                    downloadOtherTasks.add(subtitleTask)
                                }
                            }
                        }
                        if (downloadVideoTasks.isNotEmpty()) {
                            // Example: with three video tasks the tags are (3,1), (3,2) and (3,3).
                            var taskIndex = 0
                            // 8888: (video task count, 1-based index)
                            downloadVideoTasks.forEach {
                                it.setTag(
                                    8888,
                                    Pair(downloadVideoTasks.size, (taskIndex++) + 1)
                                )
                            }
                            // Video tasks go in the pair's first list and companion tasks in the
                            // second. The notification listener is tied to this courseware and to
                            // the shared helper.
                            return createCourseWareDownloadTask(
                                downloadCourseWare.id!!,
                                DownloadNotificationListener(
                                    downloadNotificationHelper,
                                    downloadCourseWare,
                                    null
                                ),
                                Pair(downloadVideoTasks, downloadOtherTasks)
                            )
                        }
                    }
                } catch (e: Exception) {
                    AnalyticsManager.getInstance().trackOperationEvent(
                        "30999",
                        "2",
                        downloadCourseWare.courseWareId,
                        listOfNotNull(downloadCourseWare.downloadVideoUrl, downloadCourseWare.downloadHandoutUrl, downloadCourseWare.downloadAudioUrl),
                        "",
                        ThrowableUtils.throwable(e)
                    )
                }
            }
            return null
        }

        /**
         * Ensures observation and writes the pending status on the IO scheduler. It does not call
         * refreshWorkingTaskQueue itself, so starting the download depends on the observer.
         */
        fun pending(id: Long) {
            checkObserve()
            Observable.just(id)
                .subscribeOn(Schedulers.io())
                .subscribe(
                    {
                        DownloadDatabaseHelper.updatePendingCourseWares(listOf(it))
                    }, { e -> L.i("$TAG pending", e.message) }
                )
        }

        /**
         * List form of pending, with the same behaviour.
         */
        fun pending(ids: List<Long>) {
            checkObserve()
            Observable.just(ids)
                .subscribeOn(Schedulers.io())
                .subscribe(
                    {
                        DownloadDatabaseHelper.updatePendingCourseWares(it)
                    }, { e -> L.i("$TAG pending", e.message) }
                )
        }

        /**
         * Passes speed and bytes so far to the database helper; the queue is not touched.
         */
        fun progress(
            courseWare: DownloadCourseWare,
            speed: Int,
            soFar: Int
        ) {
            DownloadDatabaseHelper.updateProgressCourseWare(courseWare, speed, soFar)
        }

        /**
         * Runs pauseAndRemove with default flags on the IO scheduler; errors are only logged.
         */
        fun pause(id: Long) {
            Observable.just(id)
                .subscribeOn(Schedulers.io())
                .subscribe(
                    {
                        pauseAndRemove(listOf(it))
                    }, { L.i("$TAG pause", it.message) }
                )
        }

        /**
         * The Observable is cold and has no scheduler. It pauses when subscribed and always emits
         * true unless pauseAndRemove throws.
         */
        @JvmOverloads
        fun pause(ids: List<Long>, isProgressTaskWritePauseToDb: Boolean = true): Observable<Boolean> {
            return Observable.just(ids)
                .map {
                    pauseAndRemove(it, isProgressTaskWritePauseToDb)
                    return@map true
                }
        }

        /**
         * Example: for ids [1,2,3] with only set 2 working, rows 1 and 3 are written paused at
         * once. Set 2 is paused without its own database write and removed, and its row is written
         * paused only if isProgressTaskWritePauseToDb is true. When none of the ids is working,
         * every id is written paused whatever the flag.
         */
        @JvmOverloads
        fun pauseAndRemove(ids: List<Long>, isProgressTaskWritePauseToDb: Boolean = true) {
            synchronized(this) {
                val tasks = workingTaskQueue.toList().filter { task -> ids.contains(task.id) }
                if (tasks.isNotEmpty()) {
                    val pauseTaskIds = tasks.map { task -> task.id }
                    val updatePauseIds = ids.toMutableList().apply {
                        this.removeAll(tasks.map { task -> task.id })
                    }
                    if (updatePauseIds.isNotEmpty()) {
                        DownloadDatabaseHelper.updatePauseCourseWares(updatePauseIds)
                    }
                    tasks.forEach { task ->
                        task.pause(false)
                        workingTaskQueue.remove(task)
                    }
                    if (isProgressTaskWritePauseToDb) {
                        DownloadDatabaseHelper.updatePauseCourseWares(pauseTaskIds)
                    }
                } else {
                    DownloadDatabaseHelper.updatePauseCourseWares(ids)
                }
            }
        }

        /**
         * The whole set is paused, without the set writing pause itself, and removed before the
         * error is recorded in a transaction. completed below removes the set without pausing it.
         */
        fun error(
            courseWare: DownloadCourseWare,
            url: String,
            t: Throwable
        ) {
            removeTaskFromQueue(courseWare.id!!, true, false)
            DownloadDatabaseHelper.updateErrorCourseWareInTransaction(courseWare, t)
        }

        fun completed(courseWare: DownloadCourseWare) {
            removeTaskFromQueue(courseWare.id!!, false, false)
            DownloadDatabaseHelper.updateCourseWareInTransaction(
                courseWare,
                -3
            )
        }

        /**
         * Emits immediately and then every 500 ms the number of working sets that have at least
         * one running primary task. It is computed on the computation scheduler, delivered on the
         * main thread, and runs until the subscriber disposes it.
         */
        fun observeRunningTasksCount(): Observable<Int> =
            Observable.interval(0, 500, TimeUnit.MILLISECONDS)
                .map { workingTaskQueue.toList().count { cw -> cw.primaryTasks.orEmpty().any { t -> t.isRunning } } }
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())

        /**
         * Removes at most the first set with this id; isWritePauseToDb is passed to the set's own
         * pause.
         */
        private fun removeTaskFromQueue(
            id: Long,
            isPause: Boolean,
            isWritePauseToDb: Boolean
        ) {
            synchronized(this) {
                workingTaskQueue.firstOrNull { id == it.id }?.let {
                    if (isPause) it.pause(isWritePauseToDb)
                    workingTaskQueue.remove(it)
                }
            }
        }

        /**
         * Works on a copy of the queue and hands the flag to every set's pause.
         */
        private fun removeAllTasksFromQueue(isWritePauseToDb: Boolean) {
            synchronized(this) {
                workingTaskQueue.toList().forEach {
                    it.pause(isWritePauseToDb)
                    workingTaskQueue.remove(it)
                }
            }
        }

        /**
         * With shouldPause, working sets are paused and removed without writing a pause status,
         * and flatMap runs the deletion after the pause emits. Without it, the rows and files are
         * deleted while any working set keeps running.
         */
        fun clearByIds(ids: List<Long>, shouldPause: Boolean): Observable<Boolean> {
            return if (shouldPause) {
                pause(ids, false).flatMap { delete(ids) }
            } else {
                delete(ids)
            }
        }

        fun delete(ids: List<Long>): Observable<Boolean> {
            return Observable.just(ids)
                .map {
                    deleteFileAndData(it)
                    return@map true
                }
        }

        /**
         * Directories are deleted before the rows. A courseware missing downloadVideoId or id
         * makes the !! throw, and the exception reaches the Observable's error path. Unlike the
         * documentation version, nothing is caught here.
         */
        fun deleteFileAndData(ids: List<Long>) {
            val downloadDao = db.downloadDao
            val userId = CommunicationSp.getUserId()
            val courseWares = downloadDao.queryCourseWaresByIds(userId, ids)
            val downloadVideoIds = mutableListOf<Int>()
            val courseWareIds = mutableListOf<String>()
            courseWares.forEach { courseWare ->
                downloadVideoIds.add(courseWare.downloadVideoId!!)
                courseWareIds.add(courseWare.id!!.toString())
            }
            val videoPaths: List<String> = downloadDao.queryCourseWaresVideoPathsById(
                userId,
                downloadVideoIds,
                courseWareIds
            )
            deleteDownloadCourseWaresDirs(videoPaths)
            db.runInTransaction(DeleteFileAndDataRunnable(downloadDao, userId, courseWareIds, courseWares))
        }

        /**
         * For the normal course type, rows are queried by course id and only those with status -3
         * are kept. For other types the dao returns completed ids directly. Either way the result
         * is cleared with pausing, on the subscriber's thread.
         */
        fun clearByCompletedCourseIds(courseWareType: Int, ids: List<String>): Observable<Boolean> {
            return Observable.just(db.downloadDao)
                .flatMap {
                    val courseWares =
                        if (courseWareType == DownloadCourseWareType.NORMAL_COURSE.value)
                            it.queryCourseWaresByCourseIds(CommunicationSp.getUserId(), courseWareType, ids)
                                .filter { courseWare -> courseWare.status == (-3).toByte() }.mapNotNull { courseWare -> courseWare.id }
                        else it.queryCompletedCourseWareIds(CommunicationSp.getUserId(), courseWareType, ids)
                    return@flatMap clearByIds(courseWares, true)
                }
        }

        /**
         * On the IO scheduler, every working set is paused without a per-set write and removed.
         * Then every uncompleted id is written paused. If the id query returns null, nothing is
         * paused.
         */
        fun pauseAll() {
            Observable.just(db.downloadDao)
                .subscribeOn(Schedulers.io())
                .subscribe(
                    { dao ->
                        dao.queryUncompletedCourseWareIds(CommunicationSp.getUserId())
                            ?.let { status ->
                                workingTaskQueue.toList().forEach { wt ->
                                    wt.pause(false)
                                    workingTaskQueue.remove(wt)
                                }
                                DownloadDatabaseHelper.updatePauseCourseWares(status)
                            }
                    }, { L.i("$TAG pauseAll", it.message) }
                )
        }

        /**
         * Only the first working set with this id gets the new callback; it does nothing if the
         * set is not working.
         */
        fun replaceCallback(id: Long, callback: DownloadCallback) {
            val callbacks = workingTaskQueue.toList().filter { it.id == id }
            if (callbacks.isNotEmpty()) {
                callbacks[0].replaceCallback(callback)
            }
        }
    }

    /**
     * Has no working queue or network observer. Each handout download is a single FileDownloader
     * task built by HandoutDownloadFunction, with start and error reported to the logger objects.
     */
    inner class HandoutDownloader {
        val TAG: String = HandoutDownloader::class.java.simpleName
        val manager get() = this@DownloadManager
        /**
         * The row is written before the download starts; the result is the FileDownloader task id.
         */
        fun download(params: HandoutInfoBean, callback: FileDownloadSampleListener) {
            // The row write and the task start run inside the map function when the chain is
            // subscribed; the subscription is not kept.
            Observable.just(params)
                .map(HandoutDownloadFunction(params, callback))
                .compose(RxUtils.io2MainSchedulers())
                .subscribe(HandoutDownloadStartLogger(this, params), HandoutDownloadErrorLogger(this))
        }

        // Returns how many rows were deleted.
        fun delete(
            userId: String,
            courseId: String, id: String): Observable<Int> = Observable.just(1)
            .map(HandoutDeleter(this, userId, courseId, id))
    }

    /**
     * Downloads only over WiFi. Observation needs both a login and a non-empty user extend id, and
     * rows are read by extend id. Each queue entry is a DownloadEasyLearnQueueSet with video tasks
     * only.
     */
    inner class EasyLearnDownloader : NetStateChangeReceiver.NetStateChangeObserver {
        val TAG = EasyLearnDownloader::class.java.simpleName
        val manager get() = this@DownloadManager
        /**
         * Unlike the other downloaders this queue is private. Only this class's own methods change
         * it.
         */
        private val workingTaskQueue = ConcurrentLinkedQueue<DownloadEasyLearnQueueSet>()
        val pendingAddEasyLearnQueue: ConcurrentLinkedQueue<String> = ConcurrentLinkedQueue()
        var disposable: Disposable? = null
        var status: AtomicReference<List<DownloadEasyLearnStatus>>? = null

        init {
            NetStateChangeReceiver.registerObserver(this)
        }

        /**
         * Sets are paused but kept in the queue, so they keep taking up slots until onNetConnected
         * removes them on WiFi.
         */
        override fun onNetDisconnected() {
            this.workingTaskQueue.toList()
                .forEach {
                    it.pause(false) // 暂停单个下载
                }
        }

        /**
         * On anything but WiFi it returns at once, leaving the paused sets queued. On WiFi the
         * sets are removed without another pause on the calling thread, and the refresh then runs
         * on the IO scheduler to rebuild them.
         */
        override fun onNetConnected(networkType: NetworkUtils.NetworkType) {
            if (!NetworkUtils.isWifiConnected()) return
            Observable.just(this.workingTaskQueue.toList())
                .map { tasks ->
                    // paused tasks leave the queue so they are recreated on refresh
                    tasks.forEach { workingTaskQueue.remove(it) }
                    true
                }
                .observeOn(Schedulers.io())
                .subscribe(
                    { _ ->
                        refreshWorkingTaskQueue()
                    },
                    { e -> L.i("$TAG onNetConnected", e.message) }
                )
        }

        /**
         * Both the login and a non-empty extend id are required; otherwise nothing is subscribed
         * and status stays null.
         */
        @Synchronized
        private fun startObserve() {
            if (CommunicationSp.isLogin()) {
                if (CommunicationSp.getUserExtendId().isNotEmpty()) {
                    if (disposable != null && disposable?.isDisposed == false) {
                        return
                    }
                    disposable =
                        db.downloadDao.observeUncompletedDownloadEasyLearnStatus(CommunicationSp.getUserExtendId())
                            .onBackpressureLatest()
                            .subscribeOn(Schedulers.io())
                            .subscribe(
                                {
                                    this.status = AtomicReference(it)
                                    refreshWorkingTaskQueue()
                                },
                                { e -> L.i("$TAG startObserve", e.message) }
                            )
                }
            }
        }

        fun checkObserve() {
            if (disposable == null || disposable?.isDisposed == true) {
                startObserve()
            }
        }

        /**
         * Every snapshot row whose group is not working is a candidate; there is no status check
         * as in the other two queues. WiFi is required both before the loop and for each row.
         */
        @Synchronized
        fun refreshWorkingTaskQueue() {
            if (this.status != null && NetworkUtils.isWifiConnected()) {
                val maxWorkingTaskCount =
                    BuildConfig.DOWNLOAD_MAX_WORKING_EL_COUNT - workingTaskQueue.size
                if (maxWorkingTaskCount > 0) {
                    val workingTaskIdQueue = workingTaskQueue.toList().map { it.id }
                    val pendingTaskQueue = this.status!!.get()
                        .filter { !workingTaskIdQueue.contains(it.group) }
                    if (pendingTaskQueue.isNotEmpty()) {
                        var count = 0
                        for (task in pendingTaskQueue) {
                            count++
                            if (count > maxWorkingTaskCount) break
                            if (NetworkUtils.isWifiConnected()) {
                                createTask(task.group)?.let {
                                    this.workingTaskQueue.add(it)
                                }
                            }
                        }
                    }
                }
            }
        }

        /**
         * The same storage-permission gate as the other adds.
         */
        @JvmOverloads
        fun download(
            params: EasyLearnDownloadInfoBean,
            callback: DownloadCallback? = null
        ) {
            PermissionUtils.permission("android.permission-group.STORAGE")
                .callback(object : PermissionUtils.SimpleCallback {
                    override fun onGranted() {
                        addAfterCheck(params, callback)
                    }

                    override fun onDenied() {
                        L.i(TAG, DENIED_STORAGE_PERMISSION)
                        ToastUtils.showToast(REQUEST_STORAGE_PERMISSION)
                    }
                })
                .request()
        }

        /**
         * A repeat add while the lecture is in flight returns silently. The directory combines
         * extend id, lecture id and video id, for example "u1_l2_v3". The result is always true
         * unless insertion throws. Only checkObserve is called afterwards, so starting the
         * download depends on the observer.
         */
        fun addAfterCheck(
            params: EasyLearnDownloadInfoBean,
            callback: DownloadCallback?
        ) {
            if (this.pendingAddEasyLearnQueue.contains(params.mediaBaseInfo.lectureId)) return
            val fileImpl = EasyLearnFileImpl(parentDirectoryName = "${params.userExtendId}_${params.mediaBaseInfo.lectureId}_${params.mediaBaseInfo.videoId}")
            val easyLearnNew = createDownloadEasyLearn(params, fileImpl)
            pendingAddEasyLearnQueue.add(params.mediaBaseInfo.lectureId)
            videoM3u8Parser(fileImpl, easyLearnNew)
                .subscribeOn(Schedulers.io())
                .map { downloads ->
                    insertPendingTask(easyLearnNew, downloads)
                    checkObserve()
                    return@map true
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ result ->
                    val msg = if (result) ADD_TASK_SUCCESS else ADD_TASK_FAILURE
                    if (result) {
                        callback?.added()
                    }
                    ToastUtils.showToast(msg, false)
                    this.pendingAddEasyLearnQueue.remove(params.mediaBaseInfo.lectureId)
                }, { e ->
                    L.e("$TAG addAfterCheck", e)
                    val msg = ADD_TASK_FAILURE
                    ToastUtils.showToast(msg, false)
                    this.pendingAddEasyLearnQueue.remove(params.mediaBaseInfo.lectureId)
                })
        }

        /**
         * Returns the WiFi state read before the transaction, while the inserter is always given
         * false as its third argument.
         */
        fun insertPendingTask(
            courseWare: DownloadEasyLearn?,
            easyLearns: List<Download>?
        ): Boolean {
            val isWifi = NetworkUtils.isWifiConnected()
            db.runInTransaction(EasyLearnPendingTaskInserter(this, courseWare!!, false, easyLearns!!))
            return isWifi
        }

        /**
         * Items are looked up by "el_" plus the row id, for example "el_42" for id 42. Only
         * non-.m3u8 video paths become tasks. The row is written with status 3 before the set is
         * built. The result is null for a missing row, no items, no video items, or an exception,
         * which is reported with event type "2".
         */
        private fun createTask(id: Long): DownloadEasyLearnQueueSet? {
            val downloadEasyLearn = DownloadDatabaseHelper.queryEasyLearnWithStatus(id)
            if (downloadEasyLearn != null) {
                try {
                    val items = db.downloadDao.queryEasyLearnItemsById(
                        CommunicationSp.getUserId(),
                        "el_${downloadEasyLearn.id}"
                    )
                    if (items.isNotEmpty()) {
                        val tasks = mutableListOf<BaseDownloadTask>()
                        items.forEach { item ->
                            if (item.path.contains("/video/") && !item.path.endsWith(".m3u8")) {
                                val itemTask =
                                    createEasyLearnItemDownloadTask(item.url, item.path)
                                itemTask.setTag(9999, item.group)
                                tasks.add(itemTask)
                            }
                        }
                        if (tasks.isNotEmpty()) {
                            DownloadDatabaseHelper.updateEasyLearnInTransaction(
                                downloadEasyLearn,
                                3
                            )
                            var taskIndex = 0
                            tasks.forEach {
                                it.setTag(8888, Pair(tasks.size, (taskIndex++) + 1))
                            }
                            return createEasyLearnDownloadTask(
                                downloadEasyLearn.id!!,
                                DownloadEasyLearnPrimaryListener(downloadEasyLearn, null),
                                tasks
                            )
                        }
                        return null
                    }
                } catch (e: Exception) {
                    AnalyticsManager.getInstance().trackOperationEvent(
                        "30999",
                        "2",
                        downloadEasyLearn.courseWareId,
                        listOfNotNull(downloadEasyLearn.downloadVideoUrl),
                        "",
                        ThrowableUtils.throwable(e)
                    )
                }
            }
            return null
        }

        /**
         * Has no body, so progress reports from easy-learn tasks change no state.
         */
        fun progress(
            courseWare: DownloadEasyLearn,
            speed: Int,
            soFar: Int
        ) {
        }

        /**
         * Both error and completed pause the set, without the set writing pause itself, before
         * removing it; courseware completed skips the pause.
         */
        fun error(courseWare: DownloadEasyLearn, url: String, t: Throwable) {
            removeTaskFromQueue(courseWare.id!!, true, false)
            DownloadDatabaseHelper.updateErrorEasyLearnInTransaction(courseWare, t)
        }

        fun completed(courseWare: DownloadEasyLearn) {
            removeTaskFromQueue(courseWare.id!!, true, false)
            DownloadDatabaseHelper.updateEasyLearnInTransaction(courseWare, -3)
        }

        private fun removeTaskFromQueue(id: Long, isPause: Boolean, isWritePauseToDb: Boolean) {
            synchronized(this) {
                workingTaskQueue.firstOrNull {
                    id == it.id
                }?.let {
                    if (isPause) it.pause(isWritePauseToDb)
                    workingTaskQueue.remove(it)
                }
            }
        }

        /**
         * List form of removal, working on a copy of the queue; ids that are not working are
         * ignored.
         */
        private fun removeTaskFromQueue(ids: List<Long>, isPause: Boolean, isWritePauseToDb: Boolean) {
            synchronized(this) {
                workingTaskQueue.toList().filter {
                    ids.contains(it.id)
                }.forEach {
                    if (isPause) it.pause(isWritePauseToDb)
                    workingTaskQueue.remove(it)
                }
            }
        }

        /**
         * Pauses each set with the given flag and empties the queue under the lock.
         */
        private fun removeAllTasksFromQueue(isWritePauseToDb: Boolean) {
            synchronized(this) {
                workingTaskQueue.toList().forEach {
                    it.pause(isWritePauseToDb)
                    workingTaskQueue.remove(it)
                }
            }
        }

        /**
         * Deletes every easy-learn row for the current extend id along with its files. The caller
         * can dispose the returned Disposable to abandon the work; results and errors are only
         * logged.
         */
        fun deleteAll(): Disposable = Observable.just(0)
            .map {
                deleteFileAndData(
                    CommunicationSp.getUserId(),
                    db.downloadDao.queryEasyLearns(CommunicationSp.getUserExtendId())
                )
                return@map true
            }
            .compose(RxUtils.io2MainSchedulers())
            .subscribe({ result ->
                L.i("$TAG deleteAll", result.toString())
            }, { e ->
                L.i("$TAG deleteAll", e.message)
            })

        /**
         * Deletes by row id and extend id through deleteFileAndDataByIds; outcomes are only
         * logged.
         */
        fun delete(ids: List<Long>): Disposable = Observable.just(ids)
            .map {
                deleteFileAndDataByIds(it)
                return@map true
            }
            .compose(RxUtils.io2MainSchedulers())
            .subscribe({ result ->
                L.i("$TAG delete", result.toString())
            }, { e ->
                L.i("$TAG delete", e.message)
            })

        /**
         * Courseware ids are first turned into row ids by queryWillDeletedEasyLearnIds for the
         * given extend id, and those rows are then deleted along with their files.
         */
        fun delete(userExtendId: String, courseWareIds: List<String>): Disposable = Observable.just(courseWareIds)
            .map {
                deleteFileAndData(
                    CommunicationSp.getUserId(),
                    db.downloadDao.queryEasyLearnsByIds(userExtendId, db.downloadDao.queryWillDeletedEasyLearnIds(userExtendId, it))
                )
                return@map true
            }
            .compose(RxUtils.io2MainSchedulers())
            .subscribe({ result ->
                L.i("$TAG delete", result.toString())
            }, { e ->
                L.i("$TAG delete", e.message)
            })

        /**
         * The rows are scoped to the current extend id before the shared deletion runs.
         */
        fun deleteFileAndDataByIds(ids: List<Long>) {
            val userId = CommunicationSp.getUserId()
            val userExtendId = CommunicationSp.getUserExtendId()
            val easyLearnList = db.downloadDao.queryEasyLearnsByIds(userExtendId, ids)
            deleteFileAndData(userId, easyLearnList)
        }

        /**
         * The order is: stop and drop working sets, write status 0, collect "el_" ids and video
         * paths, delete the directories, then delete the rows in a transaction. A row missing id
         * or downloadVideoId makes a !! throw.
         */
        fun deleteFileAndData(userId: String, easyLearnList: List<DownloadEasyLearn>) {
            removeTaskFromQueue(easyLearnList.map { it.id!! }, true, false)
            //更新缓存状态
            DownloadDatabaseHelper.updateEasyLearnStatus(easyLearnList.map { it.id!! }, 0)
            //删除文件路径
            val downloadVideoIds = mutableListOf<Int>()
            val videoIds = mutableListOf<String>()
            easyLearnList.forEach { el ->
                downloadVideoIds.add(el.downloadVideoId!!)
                videoIds.add("el_${el.id}")
            }
            val videoPaths: List<String> =
                db.downloadDao.queryEasyLearnsVideoPathsById(
                    userId,
                    downloadVideoIds,
                    videoIds
                )
            deleteDownloadEasyLearnsDirs(videoPaths)
            db.runInTransaction(EasyLearnFileAndDataDeleteTask(this, userId, videoIds, easyLearnList))
        }

        /**
         * Disposing first keeps a pending emission from restarting work. Unlike onNetDisconnected,
         * the sets are paused with a status write and removed.
         */
        fun pauseAll() {
            this.disposable?.dispose()
            removeAllTasksFromQueue(true)
        }
    }

    /**
     * Single FileDownloader downloads of protect archives, with a database lookup for completed
     * ones and file-plus-row deletion.
     */
    inner class ProtectDownloader {
        val TAG = ProtectDownloader::class.java.simpleName
        val manager get() = this@DownloadManager

        fun download(params: VideoProtect, callback: FileDownloadSampleListener) {
            Observable.just(params)
                .map(ProtectDownloadFunction(params, callback))
                .compose(RxUtils.io2MainSchedulers())
                .subscribe(ProtectDownloadStartLogger(this, params), ProtectDownloadErrorLogger(this))
        }

        /**
         * The path is matched against a pattern with a leading %, for example
         * "%/Protect/c1/m2.zip" for course c1 and material m2, together with the user and URL.
         */
        fun getCompletedVideoProtect(
            userId: String,
            url: String,
            courseId: String,
            materialId: String
        ): Download {
            return db.downloadDao.queryCompletedVideoProtect(
                userId,
                url,
                "%/Protect/${courseId}/$materialId.zip"
            )
        }

        /**
         * The deleter runs only when the file's parent directory exists; otherwise the emitted
         * count is 0.
         */
        fun delete(download: Download): Observable<Int> {
            return Observable.just(download)
                .map {
                    var i = 0
                    if (File(it.path).parentFile.exists()) {
                        i = ProtectDownloadDeleter(this@DownloadManager).apply(it)
                    }
                    return@map i
                }
                .compose(RxUtils.io2MainSchedulers())
        }
    }

    /**
     * Every property is built on first access under a lock, and each downloader is bound to the
     * single manager. Because the downloaders register network observers in their constructors,
     * registration happens on that first access.
     */
    companion object {
        val instance by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { DownloadManager() }
        val courseWareDownloader by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { instance.CourseWareDownloader() }
        val handoutDownloader by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { instance.HandoutDownloader() }
        val easyLearnDownloader by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { instance.EasyLearnDownloader() }
        val protectDownloader by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { instance.ProtectDownloader() }
        val documentationDownloader by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { instance.DocumentationDownloader() }

        /**
         * User-facing texts shown through toasts, dialogs and the mobile-network prompt.
         */
        const val ADD_TASK_SUCCESS = "已添加至下载列表"
        const val ADD_TASK_FAILURE = "添加下载列表失败"
        const val DENIED_STORAGE_PERMISSION = "存储权限未授予!"
        const val REQUEST_STORAGE_PERMISSION = "请在系统设置中授予存储权限"
        const val MOBILE_NETWORK_PROMPT = "运营商网络下已为您暂停，如仍需下载可到[设置]里开启"
        const val DOWNLOAD_COMPLETED = "已下载完成"
    }

    /**
     * setPath's false marks the path as a file rather than a directory. The value is start()'s
     * task id, and the task is not recorded in any queue or table here.
     */
    fun download(
        url: String,
        pathNoDirectory: String,
        listener: FileDownloadSampleListener?
    ) = FileDownloader.getImpl().create(url)
        .setPath(pathNoDirectory, false)
        .setListener(listener)
        .start()

    /**
     * Same as above, with the target path taken from the OtherFileImpl.
     */
    fun download(
        url: String,
        fileImpl: OtherFileImpl,
        listener: FileDownloadSampleListener
    ) = FileDownloader.getImpl().create(url)
        .setPath(fileImpl.filePath, false)
        .setListener(listener)
        .start()

    /**
     * Looks up the Download row for the path and restarts it with the stored URL through the
     * singleton. Lookup errors are swallowed.
     */
    fun download(pathNoDirectory: String, listener: FileDownloadSampleListener?) {
        Observable.just(pathNoDirectory).map {
            db.downloadDao.query(pathNoDirectory)
        }
            .compose(RxUtils.io2MainSchedulers())
            .subscribe(
                { DownloadManager.instance.download(it.url, pathNoDirectory, listener) },
                { _ ->

                })
    }

    /**
     * Each listener is passed to FileDownloader's pause, which pauses the tasks bound to that
     * listener.
     */
    fun pause(vararg listeners: FileDownloadListener) {
        listeners.forEach {
            FileDownloader.getImpl().pause(it)
        }
    }


    /**
     * Accessing the three companion properties builds any downloader that does not exist yet.
     * Handout and protect downloads are not paused.
     */
    fun pauseAll() {
        courseWareDownloader.pauseAll()
        easyLearnDownloader.pauseAll()
        documentationDownloader.pauseAll()
    }

    fun getStatus(id: Int): Byte = FileDownloader.getImpl().getStatus(id, "")

    /**
     * Observable.just evaluates the query at call time on the calling thread, before the
     * schedulers apply. For each row the task is paused, its file deleted and its row deleted, and
     * the map records each row's delete count.
     */
    fun delete(downloadIds: List<Int>): Observable<Map<Download, Int>> {
        return Observable.just(db.downloadDao.query(CommunicationSp.getUserId(), downloadIds))
            .map {
                val result = mutableMapOf<Download, Int>()
                it.forEach { download ->
                    FileDownloader.getImpl().pause(download.id)
                    FileUtils.delete(download.path)
                    result[download] = db.downloadDao.delete(download)
                }
                result as Map<Download, Int>
            }
            .compose(RxUtils.io2MainSchedulers())
    }

    /**
     * True when FileDownloader's download service is connected.
     */
    fun isReady() = FileDownloader.getImpl().isServiceConnected
}
