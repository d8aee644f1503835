/*
 * Brings the app's first task whose base intent has the launcher category to the front.
 */
package com.allenex.lib.base.utils

import android.app.ActivityManager
import android.content.Context
import android.content.Intent

fun Context.navToLauncherTask(): Unit? {
    // Returns null when no task matches.
    return (getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).appTasks.find {
        it.taskInfo.baseIntent.categories?.contains(Intent.CATEGORY_LAUNCHER) == true
    }?.let {
        it.moveToFront()
    }
}
