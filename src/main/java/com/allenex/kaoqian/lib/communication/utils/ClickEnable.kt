package com.allenex.kaoqian.lib.communication.utils

import android.view.View
import java.util.WeakHashMap

/** Shortest time between two clicks on one view that both get through. */
private const val CLICK_INTERVAL_MS = 500L

private val lastClickTimes = WeakHashMap<View, Long>()

/**
 * Lets a click through unless the same view let one through less than [CLICK_INTERVAL_MS] ago.
 */
fun clickEnable(view: View): Boolean {
    val now = System.currentTimeMillis()
    val last = lastClickTimes[view]
    if (last != null && now - last < CLICK_INTERVAL_MS) {
        return false
    }
    lastClickTimes[view] = now
    return true
}
