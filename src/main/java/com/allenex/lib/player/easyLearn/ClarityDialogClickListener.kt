/*
 * Click handler for the clarity dialog whose only action is to dismiss the dialog, whatever view
 * was clicked.
 */
package com.allenex.lib.player.easyLearn

import android.view.View

import com.allenex.lib.view.dialog.Dialog
import com.allenex.lib.view.dialog.base.BindViewHolder
import com.allenex.lib.view.dialog.listener.OnViewClickListener

internal object ClarityDialogClickListener : OnViewClickListener {
    override fun onViewClick(holder: BindViewHolder?, view: View?, dialog: Dialog) {
        dialog.dismiss()
    }
}
