/*
 * Binds the prompt shown when leaving with an unsaved subject order. It asks whether to save the
 * changed order, labels the buttons OK and Cancel, and registers close, confirm and cancel so the
 * activity's click handler receives each of them.
 */
package com.allenex.kaoqian.module.easylearn.settings.prepare

import com.allenex.kaoqian.module.easylearn.R
import com.allenex.lib.view.dialog.base.BindViewHolder
import com.allenex.lib.view.dialog.listener.OnBindViewListener

internal object NoticeDialogBindListener : OnBindViewListener {
    override fun bindView(viewHolder: BindViewHolder) {
        viewHolder.addOnClickListener(R.id.iv_dialog_close)
                .setText(R.id.tv_dialog_content, "确认要保存已修改的科目顺序吗？")
                .setGone(R.id.tv_dialog_title, false)
                .setText(R.id.btn_dialog_confirm, "确定")
                .setText(R.id.btn_dialog_cancel, "取消")
                .addOnClickListener(R.id.btn_dialog_confirm)
                .addOnClickListener(R.id.btn_dialog_cancel)
    }
}
