/* Stand-in for PlainUPnP's volume actions (com.m3sv.plainupnp.upnp.actions.renderingcontrol), an app's own
   code that no registry serves: written from the app's callers, on the cling control point. */
package com.m3sv.plainupnp.upnp.actions.renderingcontrol

import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import org.fourthline.cling.controlpoint.ControlPoint
import org.fourthline.cling.model.action.ActionInvocation
import org.fourthline.cling.model.message.UpnpResponse
import org.fourthline.cling.model.meta.Service
import org.fourthline.cling.support.renderingcontrol.callback.GetVolume
import org.fourthline.cling.support.renderingcontrol.callback.SetMute
import org.fourthline.cling.support.renderingcontrol.callback.SetVolume

/** The renderer's volume (0-100), or null when it does not answer. */
class GetVolumeAction(private val controlPoint: ControlPoint) {
    suspend operator fun invoke(service: Service<*, *>): Int? = suspendCoroutine { cont ->
        controlPoint.execute(object : GetVolume(service) {
            override fun received(invocation: ActionInvocation<*>?, result: Int) = cont.resume(result)

            override fun failure(invocation: ActionInvocation<*>?, operation: UpnpResponse?, defaultMsg: String?) =
                cont.resume(null)
        })
    }
}

class SetVolumeAction(private val controlPoint: ControlPoint) {
    suspend operator fun invoke(service: Service<*, *>, volume: Int): Boolean = suspendCoroutine { cont ->
        controlPoint.execute(object : SetVolume(service, volume.toLong()) {
            override fun success(invocation: ActionInvocation<*>?) = cont.resume(true)

            override fun failure(invocation: ActionInvocation<*>?, operation: UpnpResponse?, defaultMsg: String?) =
                cont.resume(false)
        })
    }
}

class MuteVolumeAction(private val controlPoint: ControlPoint) {
    suspend operator fun invoke(service: Service<*, *>, mute: Boolean): Boolean = suspendCoroutine { cont ->
        controlPoint.execute(object : SetMute(service, mute) {
            override fun success(invocation: ActionInvocation<*>?) = cont.resume(true)

            override fun failure(invocation: ActionInvocation<*>?, operation: UpnpResponse?, defaultMsg: String?) =
                cont.resume(false)
        })
    }
}

/** Raises the volume by a step, up to 100. */
class RaiseVolumeAction(private val setVolumeAction: SetVolumeAction, private val getVolumeAction: GetVolumeAction) {
    suspend operator fun invoke(service: Service<*, *>, step: Int): Boolean {
        val volume = getVolumeAction(service) ?: return false
        return setVolumeAction(service, minOf(100, volume + step))
    }
}

/** Lowers the volume by a step, down to 0. */
class LowerVolumeAction(private val setVolumeAction: SetVolumeAction, private val getVolumeAction: GetVolumeAction) {
    suspend operator fun invoke(service: Service<*, *>, step: Int): Boolean {
        val volume = getVolumeAction(service) ?: return false
        return setVolumeAction(service, maxOf(0, volume - step))
    }
}
