/*
 * Each invocation builds a new CastManager rather than returning a shared one.
 */
package com.allenex.lib.upnp

internal object CastManagerFactory : () -> CastManager {
    override fun invoke(): CastManager = CastManager()
}
