package com.allenex.kaoqian.lib.communication.utils

import android.view.View

/**
 * 点击监听，间隔内的重复点击由clickEnable拦下
 */
fun <T : View> T.clickWithTrigger(block: (T) -> Unit) {
    setOnClickListener {
        if (clickEnable(this)) block(this)
    }
}
