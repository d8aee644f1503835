/*
 * Extends FileDownloadQueueSet so one course-ware download can run a recorded primary batch of
 * tasks one after another, plus a separate serial queue of companion tasks. Each group reports
 * whether it still has waiting work. Both downloadSequentially overloads store the task list
 * before delegating, and the primary counts are later derived by asking FileDownloader for each
 * stored task id. pause stops the listener's tasks, can record the pause in the database by id,
 * and pauses the companion queue. reuseAndStart restarts the primary batch and resumes that same
 * queue. The companion queue only exists after the first startInCompanionDownloadSerialQueue call,
 * so its counts are 0 before then.
 */
package com.allenex.lib.download.expand

import android.annotation.SuppressLint
import com.allenex.lib.base.utils.L
import com.allenex.lib.download.callback.DownloadCallback
import com.allenex.lib.download.db.DownloadDatabaseHelper
import com.liulishuo.filedownloader.BaseDownloadTask
import com.liulishuo.filedownloader.FileDownloadQueueSet
import com.liulishuo.filedownloader.FileDownloader
import com.liulishuo.filedownloader.util.FileDownloadSerialQueue
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers

/**
 * @param target 主任务 存在每个点播任务
 */
class DownloadCourseWareQueueSet(target: DownloadCourseWarePrimaryListener) :
    FileDownloadQueueSet(target) {
    /**
     * Key passed to updatePauseCourseWare when a pause is written to the database; it stays 0
     * until a caller assigns it.
     */
    var id: Long = 0
    val downloadCourseWarePrimaryListener: DownloadCourseWarePrimaryListener? = target

    /**
     * Null until a downloadSequentially overload runs, and the count methods treat null as no
     * tasks.
     */
    var primaryTasks: List<BaseDownloadTask>? = null
    override fun downloadSequentially(vararg tasks: BaseDownloadTask): FileDownloadQueueSet {
        // The vararg array is turned into a list so both overloads store the same kind of value.
        this.primaryTasks = tasks.toMutableList()
        return super.downloadSequentially(*tasks)
    }

    override fun downloadSequentially(tasks: List<BaseDownloadTask>): FileDownloadQueueSet {
        this.primaryTasks = tasks
        return super.downloadSequentially(tasks)
    }

    fun getPrimaryTasksCount(): Int {
        return primaryTasks?.size ?: 0
    }

    /**
     * Tasks with statuses 0, 3 and 5 give a count of 2. A null or empty list gives 0, so
     * isPrimaryTasksCompleted is true before any batch is set.
     */
    fun getPrimaryTasksWaitingCount(): Int {
        var waitingCount = 0
        primaryTasks?.apply {
            forEach {
                // status 0: no active download for this task
                if (FileDownloader.getImpl().getStatusIgnoreCompleted(it.id) != 0.toByte()) {
                    waitingCount++
                }
            }
        }
        return waitingCount
    }

    fun isPrimaryTasksCompleted(): Boolean {
        return getPrimaryTasksWaitingCount() == 0
    }

//------------ companion download task

    private var companionDownloadSerialQueue: FileDownloadSerialQueue? = null

    /**
     * Later calls reuse the existing queue, so each new list is appended behind earlier tasks and
     * still runs one task at a time.
     */
    fun startInCompanionDownloadSerialQueue(companionDownloadTaskList: List<BaseDownloadTask>) {
        if (companionDownloadSerialQueue == null) {
            companionDownloadSerialQueue = FileDownloadSerialQueue()
        }
        companionDownloadSerialQueue?.apply {
            enqueue(companionDownloadTaskList)
        } ?: throw NullPointerException()
    }

    fun getCompanionTasksWaitingCount(): Int {
        return companionDownloadSerialQueue?.waitingTaskCount ?: 0
    }

    fun isCompanionTasksCompleted(): Boolean {
        return getCompanionTasksWaitingCount() == 0
    }

    fun pause(isWritePauseToDb: Boolean) {
        downloadCourseWarePrimaryListener?.apply {
            // Pauses the tasks bound to this listener. The database write below only starts here
            // and finishes on an IO thread.
            FileDownloader.getImpl().pause(this)
            if (isWritePauseToDb) {
                writePauseToDb()
            }
            serialPaused()
        }
        companionDownloadSerialQueue?.pause()
    }

    @SuppressLint("CheckResult")
    private fun writePauseToDb() {
        // The subscription is not kept. A failed update is only logged, so the pause still
        // proceeds.
        Observable.just(id)
            .subscribeOn(Schedulers.io())
            .subscribe({
                DownloadDatabaseHelper.updatePauseCourseWare(it)
            }, {
                L.e("DownloadCourseWareQueueSet", it)
            })
    }

    override fun reuseAndStart() {
        super.reuseAndStart()
        // Resumes the companion queue that pause stopped, after the primary batch has been
        // restarted.
        companionDownloadSerialQueue?.resume()
    }

    fun replaceCallback(callback: DownloadCallback) {
        downloadCourseWarePrimaryListener?.apply {
            val oldDownloadCallback = this.downloadCallback
            // The callback is only replaced when it differs by equality, so passing the current
            // callback again changes nothing.
            if (oldDownloadCallback != callback) {
                setDownloadCallback(callback)
            }
        }
    }
}
