/*
 * Sends a SetAVTransportURI request through the Cling control point and turns its success or
 * failure callback into a suspend result. The result is true when the request succeeds and false
 * when it fails.
 */
package com.allenex.lib.upnp.actions.avtransport

import com.allenex.lib.upnp.actions.Action
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import org.fourthline.cling.controlpoint.ControlPoint
import org.fourthline.cling.model.action.ActionInvocation
import org.fourthline.cling.model.message.UpnpResponse
import org.fourthline.cling.model.meta.Service
import org.fourthline.cling.support.avtransport.callback.SetAVTransportURI
import timber.log.Timber

/**
 * Expects the media address in arguments[0] and its metadata, if any, in arguments[1].
 */
class SetUriAction(controlPoint: ControlPoint) : Action<String, Boolean>(controlPoint) {

    /**
     * arguments[0] must be present: a call with no arguments throws an index error before any
     * request is built.
     */
    override suspend fun invoke(service: Service<*, *>, vararg arguments: String): Boolean {

        return suspendCoroutine { cont ->

            Timber.tag("AV").d("Set uri ${arguments[0]}")

            // getOrNull(1) passes null metadata when only the URI is given.
            controlPoint.execute(object : SetAVTransportURI(service, arguments[0], arguments.getOrNull(1)) {
                override fun success(invocation: ActionInvocation<*>?) {
                    cont.resume(true)
                }

                override fun failure(invocation: ActionInvocation<*>?,
                                     operation: UpnpResponse?,
                                     defaultMsg: String?) {

                    Timber.tag("AV").e("Set uri ${arguments[0]} failed")

                    // Failure comes back as false rather than an exception, so callers must check
                    // the result to notice it.
                    cont.resume(false)
                }
            })
        }
    }
}
