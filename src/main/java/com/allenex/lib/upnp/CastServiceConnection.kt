/*
 * Bridges a service bind to a suspended caller: connecting resumes the continuation with the
 * binder paired with this connection, while disconnecting clears the manager's upnpService.
 */
package com.allenex.lib.upnp

import android.content.ComponentName
import android.content.Context
import android.content.ServiceConnection
import android.os.IBinder
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class CastServiceConnection(
    private val continuation: Continuation<Pair<IBinder, ServiceConnection>>,
    private val context: Context,
    private val manager: CastManager
) : ServiceConnection {
    override fun onServiceConnected(name: ComponentName?, binder: IBinder?) {
        continuation.resume((binder as IBinder) to this)
    }

    override fun onServiceDisconnected(name: ComponentName?) {
        manager.upnpService = null
    }
}
