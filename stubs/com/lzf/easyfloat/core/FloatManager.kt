// Stand-in for EasyFloat (com.lzf.easyfloat), which no registry here serves.
// Written from this app's callers: only the members they use.
package com.lzf.easyfloat.core

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import com.lzf.easyfloat.EasyFloat
import com.lzf.easyfloat.enums.ShowPattern
import java.lang.ref.WeakReference

/** Keeps the floats by tag and moves app floats to each activity that is resumed. */
internal object FloatManager : Application.ActivityLifecycleCallbacks {

    private val appFloats = LinkedHashMap<String, FloatWindow>()
    private val activityFloats = LinkedHashMap<String, FloatWindow>()
    private var topActivity: WeakReference<Activity>? = null
    private var registered = false

    fun register(context: Context) {
        if (context is Activity) topActivity = WeakReference(context)
        val app = context.applicationContext as? Application ?: return
        if (!registered) {
            app.registerActivityLifecycleCallbacks(this)
            registered = true
        }
    }

    private fun key(tag: String?) = tag ?: "default"

    fun get(app: Boolean, tag: String?): FloatWindow? = (if (app) appFloats else activityFloats)[key(tag)]

    fun create(builder: EasyFloat.Builder) {
        // Every pattern other than CURRENT_ACTIVITY is handled alike in this stub: the float
        // follows each resumed activity. EasyFloat differs: FOREGROUND shows the float only while
        // the app is in the foreground, BACKGROUND only while it is in the background, and
        // ALL_TIME in both.
        val app = builder.showPattern != ShowPattern.CURRENT_ACTIVITY
        val map = if (app) appFloats else activityFloats
        val key = key(builder.tag)
        if (builder.layoutId == 0 || map.containsKey(key)) {
            FloatWindow.report(builder, false,
                if (builder.layoutId == 0) "No layout: call setLayout first." else "A float with tag $key already exists.", null)
            return
        }
        val activity = builder.context as? Activity ?: topActivity?.get()
        if (!app && activity == null) {
            FloatWindow.report(builder, false, "A CURRENT_ACTIVITY float needs an activity.", null)
            return
        }
        val window = FloatWindow(builder, app)
        map[key] = window
        FloatWindow.report(builder, true, null, window.root)
        if (activity != null && !activity.isFinishing) window.attach(activity)
    }

    fun dismiss(app: Boolean, tag: String?, activity: Activity?) {
        val map = if (app) appFloats else activityFloats
        val window = map[key(tag)] ?: return
        if (activity != null && window.host !== activity) return
        map.remove(key(tag))
        window.dismiss()
    }

    override fun onActivityResumed(activity: Activity) {
        topActivity = WeakReference(activity)
        appFloats.values.toList().forEach { it.follow(activity) }
    }

    override fun onActivityDestroyed(activity: Activity) {
        appFloats.values.toList().forEach { if (it.host === activity) it.detach() }
        activityFloats.entries.toList().forEach {
            if (it.value.host === activity) {
                activityFloats.remove(it.key)
                it.value.dismiss()
            }
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
}
