/*
 * Binds to service S and suspends until it connects, then returns the binder cast to B with the
 * connection, so the caller can unbind later. The disconnect callback only runs onDisconnect and
 * never resumes the coroutine.
 */
package com.allenex.lib.upnp

import android.app.Service
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

suspend inline fun <reified S : Service, reified B : IBinder> Context.connectService(
    noinline onDisconnect: () -> Unit = {}
): Pair<B, ServiceConnection> = suspendCoroutine { continuation ->
    val connection = object : ServiceConnection {
        override fun onServiceDisconnected(name: ComponentName?) {
            onDisconnect()
        }

        override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
            // This is the only place that resumes the coroutine, so the call stays suspended until
            // the service connects.
            continuation.resume(service as B to this)
        }
    }
    val app = applicationContext
    // The Intent takes this context, but the binding is made on the application context.
    app.bindService(Intent(this, S::class.java), connection, Context.BIND_AUTO_CREATE)
}
