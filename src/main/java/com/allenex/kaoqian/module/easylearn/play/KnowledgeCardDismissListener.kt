/*
 * Shared click handler for the knowledge card dialog; whichever view it is attached to closes the
 * dialog it receives and does nothing else.
 */
package com.allenex.kaoqian.module.easylearn.play

import android.view.View

import com.allenex.lib.view.dialog.Dialog
import com.allenex.lib.view.dialog.base.BindViewHolder
import com.allenex.lib.view.dialog.listener.OnViewClickListener

object KnowledgeCardDismissListener : OnViewClickListener {
    override fun onViewClick(holder: BindViewHolder?, view: View?, dialog: Dialog) {
        dialog.dismiss()
    }
}
