/*
 * Shows a modal two-button purchase prompt built with the Dialog builder and sends a confirm tap
 * to a web page. The bound view reuses a shared common layout. It sets the title and button texts
 * and hides the content text and the close icon. Both buttons are registered for clicks, so either
 * one reaches the same click listener. That listener opens actionUrl only for confirm, then calls
 * dismissListener and dismisses the dialog.
 */
package com.allenex.kaoqian.module.easylearn.util

import android.view.View
import androidx.fragment.app.FragmentManager
import com.allenex.kaoqian.module.easylearn.R
import com.allenex.lib.base.utils.SizeUtils
import com.allenex.lib.router.Router
import com.allenex.lib.view.dialog.Dialog
import com.allenex.lib.view.dialog.base.BindViewHolder
import com.allenex.lib.view.dialog.listener.OnBindViewListener
import com.allenex.lib.view.dialog.listener.OnViewClickListener

object GoAndBuyDialogUtil {

    fun showDialog(
        fragmentManager: FragmentManager,
        actionUrl: String,
        dismissListener: () -> Unit = {}
    ) {
        // Taps outside don't close the dialog, so closing through one of the two buttons is what
        // runs dismissListener.
        Dialog.Builder(fragmentManager)
            .setLayoutRes(R.layout.dialog_common)
            .setWidth(SizeUtils.dp2px(300F))
            .setCancelableOutside(false)
            .setDialogAnimationRes(R.style.dialogScaleAlphaAnimateStyle)
            .addOnClickListener(
                R.id.btn_dialog_cancel,
                R.id.btn_dialog_confirm
            )
            .setOnBindViewListener(object : OnBindViewListener {
                override fun bindView(viewHolder: BindViewHolder) {
                    viewHolder
                        .setText(R.id.tv_dialog_title, "您购买的商品不包含此老师的课程")
                        .setVisibility(R.id.tv_dialog_content, View.GONE)
                        .setVisibility(R.id.iv_dialog_close, View.GONE)
                        .setText(R.id.btn_dialog_cancel, "取消")
                        .setText(R.id.btn_dialog_confirm, "去购买")
                }
            })
            .setOnViewClickListener(object : OnViewClickListener {
                override fun onViewClick(holder: BindViewHolder, v: View, dialog: Dialog) {
                    when (v.id) {
                        R.id.btn_dialog_confirm -> {
                            Router.goToWebPage(actionUrl, null)
                        }
                    }
                    // Runs for cancel as well as confirm, and before the dismiss, so the caller is
                    // told of the close even when no page is opened.
                    dismissListener()
                    dialog.dismissAllowingStateLoss()
                }
            })
            .create()
            .show()
    }
}
