/*
 * Fills the exit-room confirmation dialog: it sets a title warning that leaving the public room
 * cannot be undone, hides the content text and close icon, and labels the cancel and confirm
 * buttons.
 */
package com.allenex.kaoqian.module.easylearn.play

import android.view.View

import com.allenex.kaoqian.module.easylearn.R
import com.allenex.lib.view.dialog.base.BindViewHolder
import com.allenex.lib.view.dialog.listener.OnBindViewListener

object ExitRoomDialogBinder : OnBindViewListener {
    override fun bindView(viewHolder: BindViewHolder) {
        viewHolder
            .setText(R.id.tv_dialog_title, "退出公开房间将无法返回")
            .setVisibility(R.id.tv_dialog_content, View.GONE)
            .setVisibility(R.id.iv_dialog_close, View.GONE)
            .setText(R.id.btn_dialog_cancel, "取消")
            .setText(R.id.btn_dialog_confirm, "确定")
    }
}
