/*
 * Drives the notification for one course-ware download from the primary listener's callbacks.
 * Construction creates an item keyed by the course ware's id, registers it with the helper and
 * shows it as pending. Each progress callback then forwards its byte counts to the helper.
 * Completion, pause or error shows that final status, removes the item from the helper and cancels
 * it. Every override calls the superclass first, so the base handling runs before the notification
 * changes.
 */
package com.allenex.lib.download.notification

import com.allenex.lib.db.entity.download.DownloadCourseWare
import com.allenex.lib.download.callback.DownloadCallback
import com.allenex.lib.download.expand.DownloadCourseWarePrimaryListener
import com.liulishuo.filedownloader.BaseDownloadTask
import com.liulishuo.filedownloader.model.FileDownloadStatus
import com.liulishuo.filedownloader.notification.BaseNotificationItem

class DownloadNotificationListener(private val helper: DownloadNotificationHelper<DownloadNotificationItem>, courseWare: DownloadCourseWare, callback: DownloadCallback?) : DownloadCourseWarePrimaryListener(courseWare, callback) {
    /**
     * Holds the same id as the item built in create(), which lets the helper's show and remove
     * calls find that item.
     */
    private var notificationId: Int = 0

    init {
        this.notificationId = courseWare.id.toInt()
        // Must run before showIndeterminate, because the helper can only update an item it already
        // holds.
        addNotificationItem()
        showIndeterminate(FileDownloadStatus.pending.toInt())
    }

    /**
     * here need determine that if you need notification, so you need create Notification
     * Item when started downloading, and add to downloading list
     *
     *
     * 此处需要你判断，任务开始后是否需要通知栏push通知
     */

    private fun disableNotification(): Boolean {

        // Always returns false, so every notification step below runs.
        return false
    }

    private fun interceptCancel(notificationItem: BaseNotificationItem?): Boolean {
        // Returning true would leave the removed item's notification on screen. With false, a
        // removed item is always cancelled.
        return false
    }

    private fun addNotificationItem() {
        if (disableNotification()) return

        val notificationItem = create()
        helper.add(notificationItem)
    }

    private fun destroyNotification(status: Int) {
        if (disableNotification()) return

        // The final status is shown first, while the helper still holds the item, because after
        // remove the id no longer reaches it.
        showIndeterminate(status)
        val notificationItem = helper.remove(this.notificationId)
        // A null result means no item is registered under this id, so nothing is cancelled.
        if (notificationItem != null && !interceptCancel(notificationItem)) {
            notificationItem.cancel()
        }
    }

    private fun showIndeterminate(status: Int) {
        if (disableNotification()) return

        helper.showIndeterminate(notificationId, status)
    }

    private fun showProgress(sofar: Int, total: Int) {
        if (disableNotification()) return

        helper.showProgress(notificationId, sofar, total)
    }

    private fun create(): DownloadNotificationItem {

        // Names longer than 20 characters are cut to their first 20 characters plus "...", so a
        // 25-character name becomes 23 characters. Shorter names are kept whole. The description
        // starts empty and is filled in by show().
        return DownloadNotificationItem(courseWare.id.toInt(), if (courseWare.courseWareName.length<=20) courseWare.courseWareName else courseWare.courseWareName.substring(0,20)+"...", "")
    }

    override fun serialProgress(task: BaseDownloadTask, soFarBytes: Int, totalBytes: Int) {
        super.serialProgress(task, soFarBytes, totalBytes)
        showProgress(soFarBytes, totalBytes)
    }

    override fun serialCompleted() {
        super.serialCompleted()
        destroyNotification(FileDownloadStatus.completed.toInt())
    }

    override fun serialPaused() {
        super.serialPaused()
        destroyNotification(FileDownloadStatus.paused.toInt())
    }

    override fun error(task: BaseDownloadTask, e: Throwable?) {
        super.error(task, e)
        destroyNotification(FileDownloadStatus.error.toInt())
    }

}
