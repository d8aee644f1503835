/*
 * Collects three error callbacks, for network, API-data and other errors. Each starts as a shared
 * no-op stub and is replaced by calling its setter with a lambda.
 */
package com.allenex.lib.base.error

import com.allenex.lib.network.expception.ApiException

class BaseErrorCallbacks {
    internal var onNetError: (Throwable) -> Unit = onErrorStub
    internal var onOtherError: (Throwable) -> Unit = onErrorStub
    internal var onDataError: (ApiException) -> Unit = onApiExceptionStub

    fun onNetError(callback: (Throwable) -> Unit = onErrorStub) {
        onNetError = callback
    }

    fun onOtherError(callback: (Throwable) -> Unit = onErrorStub) {
        onOtherError = callback
    }

    fun onDataError(callback: (ApiException) -> Unit = onApiExceptionStub) {
        onDataError = callback
    }
}
