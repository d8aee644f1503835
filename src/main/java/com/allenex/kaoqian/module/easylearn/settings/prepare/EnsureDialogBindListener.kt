/*
 * Binds a confirmation dialog whose content text is supplied per use, so the same binder serves
 * both the add and the delete prompts. Confirm, close and cancel are all registered as click
 * targets.
 */
package com.allenex.kaoqian.module.easylearn.settings.prepare

import com.allenex.kaoqian.module.easylearn.R
import com.allenex.lib.view.dialog.base.BindViewHolder
import com.allenex.lib.view.dialog.listener.OnBindViewListener

internal class EnsureDialogBindListener(private val desc: String) : OnBindViewListener {
    override fun bindView(holder: BindViewHolder) {
        holder.setText(R.id.tv_dialog_content,desc)
                .setGone(R.id.tv_dialog_title, false)
                .addOnClickListener(R.id.btn_dialog_confirm)
                .addOnClickListener(R.id.iv_dialog_close)
                .addOnClickListener(R.id.btn_dialog_cancel)
    }
}
