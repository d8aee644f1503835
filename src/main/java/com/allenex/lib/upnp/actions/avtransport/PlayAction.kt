/*
 * Sends a Play request to the given service and suspends until it completes. invoke returns true
 * on success and false on failure. Unlike the other actions, it logs nothing.
 */
package com.allenex.lib.upnp.actions.avtransport

import com.allenex.lib.upnp.actions.Action
import kotlin.Unit
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import org.fourthline.cling.controlpoint.ControlPoint
import org.fourthline.cling.model.action.ActionInvocation
import org.fourthline.cling.model.message.UpnpResponse
import org.fourthline.cling.model.meta.Service
import org.fourthline.cling.support.avtransport.callback.Play

class PlayAction(controlPoint: ControlPoint) : Action<Unit, Boolean>(controlPoint) {

    override suspend fun invoke(service: Service<*, *>, vararg arguments: Unit): Boolean {

        return suspendCoroutine { cont ->
            controlPoint.execute(object : Play(service) {
                // true means the service accepted the request. It says nothing about the later
                // transport state.
                override fun success(invocation: ActionInvocation<*>?) {
                    cont.resume(true)
                }

                override fun failure(invocation: ActionInvocation<*>?,
                                     operation: UpnpResponse?, defaultMsg: String?) {
                    // All failure details are ignored, so the caller only gets false.
                    cont.resume(false)
                }

            })
        }

    }

}
