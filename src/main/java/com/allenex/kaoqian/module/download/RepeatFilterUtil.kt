package com.allenex.kaoqian.module.download

object RepeatFilterUtil {

    const val INTERVAL = 3000L

    private var lastTime: Long = 0

    // Returns true when called again within INTERVAL milliseconds of the previous call.
    fun filter(): Boolean {
        val now = System.currentTimeMillis()
        // lastTime moves on every call, so repeated calls keep being filtered.
        val repeat = now - lastTime <= INTERVAL
        lastTime = now
        return repeat
    }
}
