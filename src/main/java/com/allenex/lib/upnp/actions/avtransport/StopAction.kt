/*
 * Sends an AVTransport Stop request through the Cling control point and suspends until one of its
 * callbacks resumes the coroutine. The result is true on success and false on failure. The Unit
 * vararg carries nothing, so the service alone chooses the target.
 */
package com.allenex.lib.upnp.actions.avtransport

import com.allenex.lib.upnp.actions.Action
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import org.fourthline.cling.controlpoint.ControlPoint
import org.fourthline.cling.model.action.ActionInvocation
import org.fourthline.cling.model.message.UpnpResponse
import org.fourthline.cling.model.meta.Service
import org.fourthline.cling.support.avtransport.callback.Stop
import timber.log.Timber

class StopAction(controlPoint: ControlPoint) : Action<Unit, Boolean>(controlPoint) {

    override suspend fun invoke(service: Service<*, *>, vararg arguments: Unit): Boolean {

        return suspendCoroutine { cont ->

            Timber.tag("AV").d("Stop called")

            // A new Stop callback is built for each call with the given service, so one StopAction
            // can serve several renderers.
            controlPoint.execute(object : Stop(service) {
                override fun success(invocation: ActionInvocation<*>?) {

                    Timber.tag("AV").d("Stop success")

                    cont.resume(true)
                }

                override fun failure(invocation: ActionInvocation<*>?,
                                     operation: UpnpResponse?,
                                     defaultMsg: String?) {

                    Timber.tag("AV").e("Stop failed")

                    // A failed stop does not throw: it is only logged, and the false result is
                    // left for the caller.
                    cont.resume(false)
                }
            })

        }
    }
}
