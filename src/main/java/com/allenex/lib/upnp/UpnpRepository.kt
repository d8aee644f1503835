/*
 * Forwards each AVTransport request to its injected action object and passes the Cling service
 * through unchanged, so the service argument alone decides which renderer is addressed. The
 * repository keeps no state of its own. Every method is a suspend function and returns whatever
 * its action yields, so calls must come from a coroutine.
 */
package com.allenex.lib.upnp

import com.allenex.lib.upnp.actions.avtransport.GetMediaInfoAction
import com.allenex.lib.upnp.actions.avtransport.GetPositionInfoAction
import com.allenex.lib.upnp.actions.avtransport.GetTransportInfoAction
import com.allenex.lib.upnp.actions.avtransport.PauseAction
import com.allenex.lib.upnp.actions.avtransport.PlayAction
import com.allenex.lib.upnp.actions.avtransport.SeekAction
import com.allenex.lib.upnp.actions.avtransport.SetUriAction
import com.allenex.lib.upnp.actions.avtransport.StopAction
import org.fourthline.cling.model.meta.Service

/** The renderer's AVTransport actions, each sent to the given service. */
class UpnpRepository(
    private val stopAction: StopAction,
    private val pauseAction: PauseAction,
    private val playAction: PlayAction,
    private val setUriAction: SetUriAction,
    private val seekAction: SeekAction,
    private val getTransportInfoAction: GetTransportInfoAction,
    private val getPositionInfoAction: GetPositionInfoAction,
    private val getMediaInfoAction: GetMediaInfoAction
) {
    /**
     * StopAction yields true when the stop succeeds and false when it fails, and that Boolean is
     * passed straight back.
     */
    suspend fun stop(service: Service<*, *>) = stopAction(service)

    suspend fun pause(service: Service<*, *>) = pauseAction(service)

    suspend fun play(service: Service<*, *>) = playAction(service)

    /**
     * The default empty metadata still goes to SetUriAction as a second argument, so the action's
     * getOrNull(1) gets an empty string rather than null.
     */
    suspend fun setUri(service: Service<*, *>, uri: String, metadata: String = "") = setUriAction(service, uri, metadata)

    suspend fun seekTo(service: Service<*, *>, time: String) = seekAction(service, time)

    suspend fun getTransportInfo(service: Service<*, *>) = getTransportInfoAction(service)

    suspend fun getPositionInfo(service: Service<*, *>) = getPositionInfoAction(service)
}
