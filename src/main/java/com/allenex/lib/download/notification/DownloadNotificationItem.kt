/*
 * Builds and posts the system notification for one download within the FileDownloader notification
 * framework. The constructor prepares a single builder with a fixed tap target, icon, group and
 * ongoing flag. Each later show() call rewrites the progress bar and status text from the item's
 * status, sofar and total, then reposts under the same id, so the new notification replaces the
 * old one rather than adding another.
 */
package com.allenex.lib.download.notification

import android.app.Notification
import android.app.PendingIntent
import android.content.ComponentName
import android.content.Intent
import android.os.Build

import androidx.core.app.NotificationCompat

import com.allenex.lib.download.R
import com.growingio.android.sdk.autoburry.VdsAgent
import com.liulishuo.filedownloader.model.FileDownloadStatus
import com.liulishuo.filedownloader.notification.BaseNotificationItem
import com.liulishuo.filedownloader.util.FileDownloadHelper

class DownloadNotificationItem : BaseNotificationItem {

    /**
     * Created once in the constructor and reused by every show() call, so the intent, icon and
     * group set there carry over to each update.
     */
    private var builder: NotificationCompat.Builder? = null

    constructor(id: Int, title: String, desc: String) : super(id, title, desc) {

        // Tapping the notification opens two activities as a back stack.
        // PendingIntent.getActivities puts the last intent on top, so the second activity is shown
        // and Back returns to the first, which is launched as a main activity.
        val contentIntents = arrayOfNulls<Intent>(2)
        contentIntents[0] = Intent.makeMainActivity(ComponentName(FileDownloadHelper
                .getAppContext(), "com.allenex.kaoqian.module.home.main.HomeMainActivity"))
        contentIntents[1] = Intent()
                .setComponent(ComponentName(FileDownloadHelper
                        .getAppContext(), "com.allenex.kaoqian.module.download.DownloadingActivity"))
        // Every item uses request code 0 and the same intents, so all items resolve to one
        // PendingIntent, and FLAG_UPDATE_CURRENT keeps that one current.
        val contentIntent = PendingIntent.getActivities(FileDownloadHelper
                .getAppContext(), 0, contentIntents, PendingIntent.FLAG_UPDATE_CURRENT)
        // From API 26 the notification is posted to the named channel, and that channel's settings
        // govern lights and importance. The lights default and minimum priority are applied only
        // on older versions, which have no channels.
        builder = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationCompat.Builder(FileDownloadHelper.getAppContext(), "download_notification_channel")
        } else {
            NotificationCompat
                    .Builder(FileDownloadHelper.getAppContext())
                    .setDefaults(Notification.DEFAULT_LIGHTS)
                    .setPriority(Notification.PRIORITY_MIN)
        }

        // The ongoing flag stops the user from swiping the notification away, so it stays until
        // the listener cancels it.
        builder!!
                .setContentTitle(this.title)
                .setContentText(desc)
                .setContentIntent(contentIntent)
                .setSmallIcon(R.mipmap.ic_notification)
                .setOngoing(true)
                .setGroup("download_notification_group")

    }

    override fun show(statusChanged: Boolean, status: Int, isShowProgress: Boolean) {
        // Stays empty for any status not listed below. In that case the progress bar keeps its
        // previous setting and only the text is cleared.
        var desc = ""
        when (status) {
            FileDownloadStatus.warn.toInt() -> {
                builder!!.setProgress(0, 0, true)
                desc = " 下载警告"
            }
            FileDownloadStatus.completed.toInt() -> {
                builder!!.setProgress(total, sofar, false)
                desc = " 下载完成"
            }
            FileDownloadStatus.paused.toInt() -> {
                builder!!.setProgress(total, sofar, false)
                desc = " 下载暂停"
            }
            FileDownloadStatus.error.toInt() -> {
                builder!!.setProgress(total, sofar, false)
                desc = " 下载错误"
            }
            FileDownloadStatus.pending.toInt() -> {
                builder!!.setProgress(total, sofar, true)
                desc = " 下载等待中"
            }
            FileDownloadStatus.progress.toInt() -> {
                // Gives the whole percent of sofar over total. For example, sofar 512 and total
                // 2048 give 1.0*512/2048*100 = 25.0, shown as " 25%". The 1.0 forces
                // floating-point division so the result is not cut to 0. A total of 0 or less
                // leaves the text empty and makes the bar indeterminate.
                desc = if (total > 0) " " + (1.0 * sofar / total * 100).toInt() + "%" else ""
                builder!!.setProgress(total, sofar, total <= 0)
            }
            FileDownloadStatus.retry.toInt() -> {
                builder!!.setProgress(total, sofar, true)
                desc = " 下载重试"
            }
            FileDownloadStatus.started.toInt() -> {
                builder!!.setProgress(total, sofar, true)
                desc = " 下载开始"
            }
        }
        // The title is set again on every call so that a changed title on the base item shows up.
        // Every text set above keeps its leading space.
        builder!!.setContentTitle(title).setContentText(desc)
        val notification = builder!!.build()
        // Posting with the same id replaces the earlier notification for this download.
        manager.notify(id, notification)
        VdsAgent.onNotify(manager, id, notification)
    }
}
