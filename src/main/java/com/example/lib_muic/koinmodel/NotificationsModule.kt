/*
 * Registers Koin definitions that get the system NotificationManager from the Application and
 * build one shared RealNotifications, exposed as Notifications.
 */
package com.example.lib_muic.koinmodel

import android.app.Application
import android.app.NotificationManager
import android.content.Context
import com.example.lib_muic.extensions.systemService
import com.example.lib_muic.playback.notification.Notifications
import com.example.lib_muic.playback.notification.RealNotifications
import org.koin.dsl.bind
import org.koin.dsl.module

val notificationModule = module {
    factory {
        return@factory get<Application>().systemService<NotificationManager>(Context.NOTIFICATION_SERVICE)
    }
    // One instance for the app; both get() calls resolve by parameter type.
    single {
        return@single RealNotifications(get(), get())
    } bind Notifications::class
}
