/*
 * Turns the callback-based GetTransportInfo request into a suspending call. invoke suspends until
 * the control point reports back, then resumes with the TransportInfo from the service, or with
 * null if the request failed. No exception reaches the caller.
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
import org.fourthline.cling.support.avtransport.callback.GetTransportInfo
import org.fourthline.cling.support.model.TransportInfo
import timber.log.Timber

class GetTransportInfoAction(controlPoint: ControlPoint) : Action<Unit, TransportInfo?>(controlPoint) {
    override suspend fun invoke(service: Service<*, *>, vararg arguments: Unit): TransportInfo? {

        return suspendCoroutine { cont ->

            Timber.tag("AV").d("Get transport info")

            // execute returns at once. The result arrives later through the callback, which
            // resumes cont on the caller's coroutine.
            controlPoint.execute(object : GetTransportInfo(service) {
                override fun received(invocation: ActionInvocation<*>?,
                                      transportInfo: TransportInfo?) {

                    Timber.tag("AV").d("Received transport info")

                    cont.resume(transportInfo)
                }

                override fun failure(invocation: ActionInvocation<*>?,
                                     operation: UpnpResponse?,
                                     defaultMsg: String?) {

                    Timber.tag("AV").e("Failed to get transport info")

                    // Callers can only see failure as null, because the error message and response
                    // are not kept.
                    cont.resume(null)
                }

            })
        }

    }
}
