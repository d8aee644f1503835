package com.allenex.lib.upnp

import org.fourthline.cling.support.model.TransportState

/** What the renderer reports: its transport state, times as H:MM:SS, and the volume step. */
data class UpnpRendererState(
    val id: String,
    val uri: String?,
    val state: TransportState,
    val remainingDuration: String?,
    val position: String?,
    val duration: String?,
    val elapsedPercent: Int?,
    val durationSeconds: Long?,
    val title: String,
    val volumeStep: Int = 0
) {
    val isStop: Boolean
        get() = state == TransportState.STOPPED
}
