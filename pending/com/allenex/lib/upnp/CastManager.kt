/*
 * CastManager polls a selected UPnP renderer and publishes what it reports: the selected device
 * and renderer state are exposed as LiveData, and search asks the UPnP control point to discover
 * devices. launchUpdate finds the device's AVTransport service and starts a loop, kept in
 * updateJob, that reads transport and position info every 800 ms through the repository. The loop
 * builds a UpnpRendererState, sends any pending seekTime once, and ends when the renderer reports
 * STOPPED. cancelUpdate stops the loop early. The pauseUpdate flag holds back every non-STOPPED
 * state.
 */
package com.allenex.lib.upnp

import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.fourthline.cling.UpnpService
import org.fourthline.cling.model.meta.Device
import org.fourthline.cling.model.types.UDAServiceType
import org.fourthline.cling.support.model.TransportState

class CastManager {

    /**
     * While true, only STOPPED states are posted to renderState.
     */
    private var pauseUpdate: Boolean = false

    /**
     * Refreshed on each poll; true only for PAUSED_PLAYBACK.
     */
    private var isPaused: Boolean = false

    private var upnpService: UpnpService? = null

    private var upnpRepository: UpnpRepository? = null

    private var updateJob: Job? = null

    val selectedDevice: MutableLiveData<Device<*, *, *>> by lazy { MutableLiveData<Device<*, *, *>>() }

    val renderState: MutableLiveData<UpnpRendererState> by lazy { MutableLiveData<UpnpRendererState>() }

    /**
     * "0:00:00" means no pending seek; any other value is sent once by the poll loop and then
     * reset.
     */
    private var seekTime = "0:00:00"
    private var currentDuration: Long = 1

    /**
     * Passed to the control point search as the maximum wait in seconds.
     */
    internal val searchMaxSeconds: Int = 3

    suspend fun getService(): UpnpService? = upnpService

    fun cancelUpdate() {
        updateJob?.cancel()
    }

    // Polls the renderer every 800 ms and publishes its state until playback stops.
    suspend fun launchUpdate() {
        // withContext waits for its child jobs, so this call stays suspended until the loop breaks
        // or updateJob is cancelled.
        withContext(Dispatchers.IO) {
            // Nothing is polled unless a device is selected and it exposes AVTransport actions.
            val service = selectedDevice.value?.findService(UDAServiceType("AVTransport"))
            if (service != null && service.hasActions()) {
                updateJob = launch {
                    while (isActive) {
                        delay(800)
                        val transportInfo = upnpRepository?.getTransportInfo(service)
                        val positionInfo = upnpRepository?.getPositionInfo(service)
                        if (transportInfo != null && positionInfo != null) {
                            isPaused = transportInfo.currentTransportState == TransportState.PAUSED_PLAYBACK
                            val state = UpnpRendererState(
                                "id",
                                null,
                                transportInfo.currentTransportState,
                                positionInfo.trackRemainingSeconds.formatTime(),
                                positionInfo.trackDurationSeconds.formatTime(),
                                positionInfo.trackElapsedSeconds.formatTime(),
                                positionInfo.elapsedPercent,
                                positionInfo.trackDurationSeconds,
                                "title"
                            )
                            currentDuration = positionInfo.trackDurationSeconds
                            // STOPPED is posted even while pauseUpdate is set, so observers always
                            // learn that playback ended.
                            if (!pauseUpdate || transportInfo.currentTransportState == TransportState.STOPPED) {
                                renderState.postValue(state)
                            }
                            // Apply a pending seek once the renderer reports a position.
                            if (seekTime != "0:00:00" && positionInfo.trackRemainingSeconds.formatTime() != "0:00:00") {
                                upnpRepository?.seekTo(service, seekTime)
                                // Clearing the value makes each requested seek go out exactly
                                // once.
                                seekTime = "0:00:00"
                            }
                            if (transportInfo.currentTransportState == TransportState.STOPPED) {
                                break
                            }
                        }
                    }
                }
            }
        }
    }

    fun search(
        onSuccess: (() -> Unit)? = {},
        onFiled: ((Exception) -> Unit)? = {}
    ) {
        GlobalScope.launch(Dispatchers.IO) {
            try {
                // When getService returns null the search is skipped, but onSuccess still runs.
                getService()?.let {
                    it.controlPoint.search(searchMaxSeconds)
                }
                withContext(Dispatchers.Main) {
                    onSuccess?.invoke()
                }
            } catch (e: Exception) {
                // Any exception thrown by the search is delivered to onFiled on the main thread.
                withContext(Dispatchers.Main) {
                    onFiled?.invoke(e)
                }
            }
        }
    }

    // Formats seconds as h:mm:ss, keeping the sign of negative values.
    private fun Long.formatTime(): String {
        // The absolute value keeps every field non-negative and the sign is added in front, e.g.
        // 3725 gives "1:02:05" and -65 gives "-0:01:05".
        val seconds = Math.abs(this)
        return (if (this < 0L) "-" else "") +
                "%d:%02d:%02d".format(seconds / 3600, seconds % 3600 / 60, seconds % 60)
    }
}
