/*
 * Dialog click handler that closes the dialog with a plain dismiss call and ignores the holder and
 * the clicked view.
 */
package com.allenex.kaoqian.module.easylearn.knowledge

import android.view.View

import com.allenex.lib.view.dialog.Dialog
import com.allenex.lib.view.dialog.base.BindViewHolder
import com.allenex.lib.view.dialog.listener.OnViewClickListener

object SwitchSubjectDismissClickListener : OnViewClickListener {

    override fun onViewClick(holder: BindViewHolder, view: View, dialog: Dialog) {
        dialog.dismiss()
    }
}
