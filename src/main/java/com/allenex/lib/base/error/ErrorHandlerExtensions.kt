/*
 * Adapts Kotlin lambdas into RxJava subscriber callbacks and builds error-handling lambdas for an
 * IView. subscribeBy turns each lambda into a Consumer or Action, mapping the shared stub values
 * to RxJava's built-in empty or missing-error handlers. The IView helpers return lambdas that pass
 * each throwable to an ErrorHandler. errorBaseView first runs a builder on a fresh
 * BaseErrorCallbacks, then routes the handler's three error categories to those callbacks.
 */
package com.allenex.lib.base.error

import com.allenex.lib.base.mvp.IView
import com.allenex.lib.network.expception.ApiException
import com.uber.autodispose.ObservableSubscribeProxy
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.internal.functions.Functions

/**
 * The stubs are compared by reference below, so only these exact instances select the RxJava
 * defaults. Any other empty lambda does not.
 */
private val onNextStub: (Any) -> Unit = {}
internal val onErrorStub: (Throwable) -> Unit = {}
private val onCompleteStub: () -> Unit = {}
internal val onApiExceptionStub: (ApiException) -> Unit = {}

/**
 * Subscribes to this [ObservableSubscribeProxy] and will route [onNext], [onComplete] & [onError] actions to
 * the given lambdas if provided
 */
fun <T : Any> ObservableSubscribeProxy<T>.subscribeBy(
    onError: (Throwable) -> Unit = onErrorStub,
    onComplete: () -> Unit = onCompleteStub,
    onNext: (T) -> Unit = onNextStub
): Disposable = subscribe(onNext.asConsumer(), onError.asOnErrorConsumer(), onComplete.asOnCompleteAction())

private fun <T> ((T) -> Unit).asConsumer(): Consumer<T> {
    return when (this) {
        onNextStub -> Functions.emptyConsumer()
        else -> Consumer { invoke(it) }
    }
}

private fun ((Throwable) -> Unit).asOnErrorConsumer(): Consumer<Throwable> =
    when (this) {
        // Passing no onError yields ON_ERROR_MISSING, so errors still reach RxJava's missing-error
        // handling instead of being silently dropped.
        onErrorStub -> Functions.ON_ERROR_MISSING
        else -> Consumer { invoke(it) }
    }

private fun (() -> Unit).asOnCompleteAction(): Action =
    when (this) {
        onCompleteStub -> Functions.EMPTY_ACTION
        else -> Action { invoke() }
    }

fun IView.errorShowToast() = { throwable: Throwable -> ErrorHandler.ToastErrorHandler(this).accept(throwable) }

fun IView.errorShowView() = { throwable: Throwable -> ErrorHandler.SimpleErrorBase(this).accept(throwable) }

fun IView.errorBaseView(buildAction: BaseErrorCallbacks.() -> Unit) = { throwable: Throwable ->

    val callbacks = BaseErrorCallbacks()
    buildAction.invoke(callbacks)
    object : ErrorHandler.BaseViewError(this){
        override fun netError(throwable: Throwable) {
            callbacks.onNetError(throwable)
        }

        override fun dataError(throwable: ApiException) {
            callbacks.onDataError(throwable)
        }

        override fun otherError(throwable: Throwable) {
            callbacks.onOtherError(throwable)
        }
    }.accept(throwable)
}
