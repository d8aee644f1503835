package com.allenex.lib.upnp

/** Default no-op result callback for casting. */
internal object CastSuccessIgnored : (Boolean)->Unit {
    /**
     * Lets callers pass a non-null callback without handling the result.
     */
    override fun invoke(isSuccess: Boolean) {}
}
