package com.allenex.lib.download.notification

import com.liulishuo.filedownloader.notification.BaseNotificationItem
import com.liulishuo.filedownloader.notification.FileDownloadNotificationHelper

/**
 * Holds the shown download notifications by id: add, remove, showProgress and showIndeterminate
 * come from FileDownloader's helper.
 */
class DownloadNotificationHelper<T : BaseNotificationItem> : FileDownloadNotificationHelper<T>()
