/*
 * Returns the current step on CastManager and increments it; the step resets to 1 once two seconds
 * pass with no further call.
 */
package com.allenex.lib.upnp

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.delay

/**
 * 防抖
 */
fun CastManager.triggerStep(scope: CoroutineScope): Int {
    timeoutJob?.cancel()
    timeoutJob = scope.async {
        delay(2000L)
        currentStep = 1
    }
    return currentStep++
}
