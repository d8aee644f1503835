/*
 * Dialog click handler that closes the dialog through dismissAllowingStateLoss, unlike
 * SwitchSubjectDismissClickListener, which calls dismiss.
 */
package com.allenex.kaoqian.module.easylearn.knowledge

import android.view.View

import com.allenex.lib.view.dialog.Dialog
import com.allenex.lib.view.dialog.base.BindViewHolder
import com.allenex.lib.view.dialog.listener.OnViewClickListener

object SwitchNoticeDismissClickListener : OnViewClickListener {

    override fun onViewClick(holder: BindViewHolder, view: View, dialog: Dialog) {
        dialog.dismissAllowingStateLoss()
    }
}
