package com.allenex.lib.base.error

import com.allenex.lib.base.mvp.IView
import com.uber.autodispose.ObservableSubscribeProxy
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

/**
 * Error handler that shows every error of [view] as a toast; for use as `onError = errorShowToast(mvpView)`.
 */
fun errorShowToast(view: IView): (Throwable) -> Unit =
    { throwable: Throwable -> ErrorHandler.ToastErrorHandler(view).accept(throwable) }

/**
 * Error handler that shows errors of [view] on its status views (error / no network); for use as
 * `onError = errorShowView(mvpView)`.
 */
fun errorShowView(view: IView): (Throwable) -> Unit =
    { throwable: Throwable -> ErrorHandler.SimpleErrorBase(view).accept(throwable) }

/**
 * Subscribes with a result callback [response] and an error callback [onError].
 */
fun <T : Any> ObservableSubscribeProxy<T>.subscribeBy(
    onError: (Throwable) -> Unit,
    response: (T) -> Unit
): Disposable = subscribe(Consumer { response(it) }, Consumer { onError(it) })
