/*
 * Registers a new OnPagerChangeListenerDsl on a LazyViewPager after the caller's lambda configures
 * it.
 */
@file:JvmName("OnPagerChangeListenerDslKt")

package com.allenex.kaoqian.vip.util

import com.allenex.lib.view.pager.lazy.LazyViewPager

/**
 * init runs inside apply before registration, so the callbacks are in place for the first event.
 */
fun LazyViewPager.addOnPageChangeListenerDsl(init: OnPagerChangeListenerDsl.() -> Unit) {
    addOnPageChangeListener(OnPagerChangeListenerDsl().apply {
        init()
    })
}
