/*
 * Receives a request's outcome: true when booked, false when cancelled.
 */
package com.allenex.kaoqian.module.live.free

import com.allenex.lib.base.mvp.IView

interface LiveDetailView:IView {

    fun appointStatusResult(appoint:Boolean)
}
