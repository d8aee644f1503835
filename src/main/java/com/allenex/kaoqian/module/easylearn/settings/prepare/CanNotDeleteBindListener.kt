/*
 * Binds the can't-delete notice into the common dialog layout. The content text says at least one
 * subject must stay in study, and the confirm button reads as an acknowledgement. Confirm and
 * close are registered as click targets.
 */
package com.allenex.kaoqian.module.easylearn.settings.prepare

import com.allenex.kaoqian.module.easylearn.R
import com.allenex.lib.view.dialog.base.BindViewHolder
import com.allenex.lib.view.dialog.listener.OnBindViewListener

internal object CanNotDeleteBindListener : OnBindViewListener {
    override fun bindView(holder: BindViewHolder) {
        holder.setText(R.id.tv_dialog_content, "最少要有一个科目在学习中")
                .setText(R.id.btn_dialog_confirm, "我知道了")
                .setGone(R.id.tv_dialog_title, false)
                .setGone(R.id.btn_dialog_cancel, false)
                .addOnClickListener(R.id.btn_dialog_confirm)
                .addOnClickListener(R.id.iv_dialog_close)
    }

}
