/*
 * Forwards volume requests to the injected RenderingControl action objects, passing the Cling
 * service and, for raise and lower, the step unchanged. It keeps no state, and each method is a
 * suspend function.
 */
package com.allenex.lib.upnp

import com.m3sv.plainupnp.upnp.actions.renderingcontrol.GetVolumeAction
import com.m3sv.plainupnp.upnp.actions.renderingcontrol.LowerVolumeAction
import com.m3sv.plainupnp.upnp.actions.renderingcontrol.MuteVolumeAction
import com.m3sv.plainupnp.upnp.actions.renderingcontrol.RaiseVolumeAction
import com.m3sv.plainupnp.upnp.actions.renderingcontrol.SetVolumeAction
import org.fourthline.cling.model.meta.Service

/** The renderer's RenderingControl volume actions. */
class VolumeRepository(
    private val raiseVolumeAction: RaiseVolumeAction,
    private val lowerVolumeAction: LowerVolumeAction,
    private val getVolumeAction: GetVolumeAction,
    private val setVolumeAction: SetVolumeAction,
    private val muteVolumeAction: MuteVolumeAction
) {
    suspend fun raiseVolume(service: Service<*, *>, step: Int) = raiseVolumeAction(service, step)

    suspend fun lowerVolume(service: Service<*, *>, step: Int) = lowerVolumeAction(service, step)

    /**
     * Nothing is cached here, so each call runs GetVolumeAction again.
     */
    suspend fun getVolume(service: Service<*, *>) = getVolumeAction(service)
}
