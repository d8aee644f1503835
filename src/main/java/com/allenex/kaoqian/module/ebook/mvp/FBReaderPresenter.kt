package com.allenex.kaoqian.module.ebook.mvp

import android.text.TextUtils

import com.allenex.lib.base.core.IKickOut
import com.allenex.lib.base.mvp.IView
import com.allenex.lib.base.utils.Utils
import com.allenex.lib.network.expception.ApiException

private const val TAG = "FBReaderPresenter"

/**
 * Hides the loading dialog before reporting anything. A non-empty showMessage takes the place of
 * the throwable's own message, and isShowToast picks a toast or the error view.
 */
fun dealErrorShow(throwable: Throwable, mvpView: IView, showMessage: String?, isShowToast: Boolean) {
    throwable.printStackTrace()
    mvpView.hideDialogLoading()
    if (throwable !is ApiException) {
        if (!TextUtils.isEmpty(showMessage)) {
            if (isShowToast) {
                mvpView.showToast(showMessage)
            } else {
                mvpView.showError(showMessage)
            }
        } else {
            val message = throwable.message
            if (isShowToast) {
                mvpView.showToast(message)
            } else {
                mvpView.showError(message)
            }
        }
    } else {
        val e = throwable
        // Codes -6 and -7 only call kickOut when the application implements IKickOut. Otherwise
        // nothing is shown to the user.
        if (e.code == -6 || e.code == -7) {
            // 被踢下线
            if (Utils.getApp() is IKickOut) {
                (Utils.getApp() as IKickOut).kickOut(e.code)
            }
        } else if (e.code == 49999 || e.code == 1001) {
            // Codes 49999 and 1001 always show the exception's message as a no-permission state
            // and ignore showMessage.
            mvpView.showNoPermission(throwable.message)
        } else if (!TextUtils.isEmpty(showMessage)) {
            if (isShowToast) {
                mvpView.showToast(showMessage)
            } else {
                mvpView.showError(showMessage)
            }
        } else {
            val message = throwable.message
            if (isShowToast) {
                mvpView.showToast(message)
            } else {
                mvpView.showError(message)
            }
        }
    }
}
