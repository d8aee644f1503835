/*
 * Sends a Seek request to the given service and suspends until it completes. The first string
 * argument is the seek target. invoke returns true on success and false on failure, and logs the
 * target with each outcome.
 */
package com.allenex.lib.upnp.actions.avtransport

import com.allenex.lib.upnp.actions.Action
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import org.fourthline.cling.controlpoint.ControlPoint
import org.fourthline.cling.model.action.ActionInvocation
import org.fourthline.cling.model.message.UpnpResponse
import org.fourthline.cling.model.meta.Service
import org.fourthline.cling.support.avtransport.callback.Seek
import timber.log.Timber

class SeekAction(controlPoint: ControlPoint) : Action<String, Boolean>(controlPoint) {
    override suspend fun invoke(service: Service<*, *>, vararg arguments: String): Boolean {

        return suspendCoroutine { cont ->

            Timber.tag("AV").d("Seek to ${arguments[0]}")

            controlPoint.execute(object : Seek(service, arguments[0]) {

                override fun success(invocation: ActionInvocation<*>?) {

                    // Success is logged at verbose level, below the debug level of the start
                    // message.
                    Timber.tag("AV").v("Seek to ${arguments[0]} success")

                    cont.resume(true)
                }

                override fun failure(invocation: ActionInvocation<*>?,
                                     operation: UpnpResponse?, defaultMsg: String?) {

                    Timber.tag("AV").e("Seek to ${arguments[0]} failed")

                    // Failure is reported as false, not thrown. The parameters are nullable,
                    // like the other callbacks.
                    cont.resume(false)
                }

            })

        }

    }

}
