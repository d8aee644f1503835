/*
 * Maps a page's VipMode to the float button: None hides it, and Exam, Normal or any other mode
 * shows it. A null controller turns the call into a no-op.
 */
package com.allenex.kaoqian.vip.view.panel

import android.app.Activity

import com.allenex.kaoqian.lib.communication.annotation.VipMode

import java.lang.ref.WeakReference

class ActivityModeCallback {

    fun onResumed(
        activityWeakReference: WeakReference<Activity?>?,
        panelController: VipPanelController?,
        mode: VipMode.Mode
    ) {
        when (mode) {
            VipMode.Mode.None -> panelController?.hideFloatButton()
            VipMode.Mode.Exam -> panelController?.showFloatButton()
            VipMode.Mode.Normal -> panelController?.showFloatButton()
            else -> panelController?.showFloatButton()
        }
    }
}
