/*
 * Turns the callback-based GetPositionInfo request into a suspending call. invoke suspends, lets
 * the control point run the request, and resumes with the service's PositionInfo on success or
 * with null on failure. Errors are logged, not thrown.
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
import org.fourthline.cling.support.avtransport.callback.GetPositionInfo
import org.fourthline.cling.support.model.PositionInfo
import timber.log.Timber

class GetPositionInfoAction(controlPoint: ControlPoint) : Action<Unit, PositionInfo?>(controlPoint) {
    override suspend fun invoke(service: Service<*, *>, vararg arguments: Unit): PositionInfo? {

        // The Unit varargs carry nothing. Only the service decides which device is queried.
        return suspendCoroutine { cont ->

            Timber.tag("AV").d("Get position info")

            controlPoint.execute(object : GetPositionInfo(service) {

                override fun received(invocation: ActionInvocation<*>?,
                                      positionInfo: PositionInfo?) {

                    Timber.tag("AV").d("Received position info")

                    cont.resume(positionInfo)
                }

                override fun failure(invocation: ActionInvocation<*>?,
                                     operation: UpnpResponse?,
                                     defaultMsg: String?) {

                    Timber.tag("AV").e("Failed to get position info")

                    // The response and defaultMsg are dropped. Only the log line records why the
                    // query failed.
                    cont.resume(null)
                }

            })
        }
    }
}
