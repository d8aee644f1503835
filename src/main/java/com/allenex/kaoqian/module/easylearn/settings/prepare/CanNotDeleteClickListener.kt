/*
 * Handles any registered click in the can't-delete dialog by dismissing it with
 * dismissAllowingStateLoss, ignoring the holder and the clicked view.
 */
package com.allenex.kaoqian.module.easylearn.settings.prepare

import android.view.View

import com.allenex.lib.view.dialog.Dialog
import com.allenex.lib.view.dialog.base.BindViewHolder
import com.allenex.lib.view.dialog.listener.OnViewClickListener

internal object CanNotDeleteClickListener : OnViewClickListener {
    override fun onViewClick(holder: BindViewHolder?, view: View?, dialog: Dialog?) {
        dialog!!.dismissAllowingStateLoss()
    }

}
