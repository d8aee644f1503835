package com.allenex.lib.base.utils

/**
 * Shows a short toast from anywhere, through [ToastUtils].
 */
fun showToast(msg: CharSequence?) {
    ToastUtils.showToast(msg, false)
}
