/*
 * Sends a Pause request to the given service and suspends until it completes. invoke returns true
 * when the control point reports success and false on any failure. It takes no arguments and logs
 * both outcomes.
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
import org.fourthline.cling.support.avtransport.callback.Pause
import timber.log.Timber

class PauseAction(controlPoint: ControlPoint) : Action<Unit, Boolean>(controlPoint) {

    override suspend fun invoke(service: Service<*, *>, vararg arguments: Unit): Boolean {

        return suspendCoroutine { cont ->

            Timber.tag("AV").d("Pause called")

            controlPoint.execute(object : Pause(service) {
                // Pause returns no data, so a success callback alone maps to true.
                override fun success(invocation: ActionInvocation<*>?) {

                    Timber.tag("AV").d("Pause success")

                    cont.resume(true)
                }

                override fun failure(invocation: ActionInvocation<*>?,
                                     operation: UpnpResponse?,
                                     defaultMsg: String?) {

                    Timber.tag("AV").e("Pause failed")

                    // false covers every kind of failure, whatever the response or message passed
                    // in.
                    cont.resume(false)
                }
            })

        }
    }
}
