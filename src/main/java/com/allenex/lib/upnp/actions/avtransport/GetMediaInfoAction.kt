/*
 * Turns the callback-based GetMediaInfo request into a suspending call. invoke suspends the
 * coroutine and hands a callback to the control point. It resumes with the service's MediaInfo
 * when the reply arrives, or with null on failure, so callers get no exception from this action.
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
import org.fourthline.cling.support.avtransport.callback.GetMediaInfo
import org.fourthline.cling.support.model.MediaInfo
import timber.log.Timber

class GetMediaInfoAction(controlPoint: ControlPoint) : Action<Unit, MediaInfo?>(controlPoint) {
    override suspend fun invoke(service: Service<*, *>, vararg arguments: Unit): MediaInfo? {
        // A continuation from suspendCoroutine must be resumed only once. Each callback resumes
        // once, and a second resume would throw IllegalStateException.
        return suspendCoroutine { cont ->

            Timber.tag("AV").d("Get media info")

            controlPoint.execute(object : GetMediaInfo(service) {
                override fun received(invocation: ActionInvocation<*>?,
                                      mediaInfo: MediaInfo?) {

                    Timber.tag("AV").d("Received media info")

                    cont.resume(mediaInfo)
                }

                override fun failure(invocation: ActionInvocation<*>?,
                                     operation: UpnpResponse?,
                                     defaultMsg: String?) {

                    Timber.tag("AV").e("Failed to get media info")

                    // Null stands for failure, so a caller cannot tell it apart from a reply whose
                    // media info was itself null.
                    cont.resume(null)
                }

            })

        }
    }
}
