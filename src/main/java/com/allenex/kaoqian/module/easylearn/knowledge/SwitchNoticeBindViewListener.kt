package com.allenex.kaoqian.module.easylearn.knowledge

import com.allenex.kaoqian.module.easylearn.R
import com.allenex.lib.view.dialog.base.BindViewHolder
import com.allenex.lib.view.dialog.listener.OnBindViewListener

/**
 * Fills a notice dialog with a title, a confirm label and the given notice as content. It passes
 * false to setGone for the cancel button and registers clicks on the confirm and close views.
 */
class SwitchNoticeBindViewListener(private val notice: String) : OnBindViewListener {
    override fun bindView(holder: BindViewHolder) {
        holder.setText(R.id.tv_dialog_title, "提示")
            .setText(R.id.btn_dialog_confirm, "知道了")
            .setText(R.id.tv_dialog_content, notice)
            .setGone(R.id.btn_dialog_cancel, false)
            .addOnClickListener(R.id.btn_dialog_confirm)
            .addOnClickListener(R.id.iv_dialog_close)
    }
}
