/*
 * Shared click handler that closes whichever dialog reports the click; the non-null assertion
 * throws if that dialog argument is null.
 */
package com.allenex.kaoqian.module.easylearn.knowledge

import android.view.View

import com.allenex.lib.view.dialog.Dialog
import com.allenex.lib.view.dialog.base.BindViewHolder
import com.allenex.lib.view.dialog.listener.OnViewClickListener

internal object DismissDialogListener : OnViewClickListener {
    override fun onViewClick(holder: BindViewHolder ?, view: View ?, dialog: Dialog ?) {
        dialog!!.dismiss()
    }

}
