/*
 * Notified of the VIP panel's create, show, dismiss and release events.
 */
package com.allenex.kaoqian.vip.view.panel

interface VipPanelCallback {
    fun onCreate()
    fun onShow()
    fun onDismiss()
    fun onRelease()
}
