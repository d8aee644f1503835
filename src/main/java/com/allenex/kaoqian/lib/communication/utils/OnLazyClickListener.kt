/*
 * Click listener whose onClick forwards to onLazyClick only for a non-null view that clickEnable
 * accepts.
 */
package com.allenex.kaoqian.lib.communication.utils

import android.view.View

/**
 * 需要快速点击的使用这个Listener
 */
interface OnLazyClickListener : View.OnClickListener {
    override fun onClick(v: View?) {
        if (v != null && clickEnable(v)) {
            onLazyClick(v)
        }
    }

    fun onLazyClick(v: View)
}
