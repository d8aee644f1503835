/*
 * Shows two confirmation dialogs on the current top activity, both built from the shared common
 * layout at 70% of the screen width. Each one binds its title and button labels in bindView and
 * routes clicks through onViewClick. Every click on a registered view dismisses the dialog, and
 * only the confirm button does anything more: it either opens the download play settings or runs
 * the caller's block. The JvmName lets Java callers reach these functions as static methods of
 * DialogKt.
 */
@file:JvmName("DialogKt")

package com.allenex.lib.download.widget

import android.content.DialogInterface
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.allenex.lib.base.utils.ActivityUtils
import com.allenex.lib.download.R
import com.allenex.lib.router.Router
import com.allenex.lib.view.dialog.Dialog
import com.allenex.lib.view.dialog.base.BindViewHolder
import com.allenex.lib.view.dialog.listener.OnBindViewListener
import com.allenex.lib.view.dialog.listener.OnViewClickListener

/**
 * 跳转下载播放设置的弹框
 */
fun showGoToSettingsDialog(content: String) {
    // When there is no top activity, the function returns quietly and shows nothing.
    ActivityUtils.getTopActivity()?.run {
        // The builder needs a supportFragmentManager, so a top activity that is not an
        // AppCompatActivity gets no dialog.
        if (this is AppCompatActivity) {
            Dialog.Builder(this.supportFragmentManager)
                .setLayoutRes(R.layout.dialog_common)
                .setDialogAnimationRes(R.style.dialogScaleAlphaAnimateStyle)
                .setScreenWidthAspect(0.7f)
                .setOnBindViewListener(object : OnBindViewListener {
                    override fun bindView(holder: BindViewHolder) {
                        // Only the close, confirm and cancel views are registered here, so only
                        // clicks on them reach onViewClick. The caller's content becomes the title
                        // text.
                        holder.addOnClickListener(R.id.iv_dialog_close)
                            .addOnClickListener(R.id.btn_dialog_confirm)
                            .addOnClickListener(R.id.btn_dialog_cancel)
                            .setText(R.id.tv_dialog_title, content)
                            .setGone(R.id.tv_dialog_content, false)
                            .setText(R.id.btn_dialog_confirm, "去设置")
                            .setText(R.id.btn_dialog_cancel, "取消")
                    }
                })
                .setOnViewClickListener(object : OnViewClickListener {
                    override fun onViewClick(holder: BindViewHolder, view: View, dialog: Dialog) {
                        // Close and cancel match no branch in the when, so clicking them only
                        // dismisses the dialog.
                        when (view.id) {
                            R.id.btn_dialog_confirm -> Router.goToDownloadPlaySetting()//去设置
                        }
                        dialog.dismiss()
                    }
                })
                .create().show()
        }
    }
}

/**
 * 当前网络是移动网络弹框
 */
@JvmOverloads
fun showMobileDataDownloadDialog(
    block: () -> Unit,
    dismissListener: DialogInterface.OnDismissListener? = null
) {
    // The same guard as above applies: with no top AppCompatActivity, no dialog appears and block
    // never runs.
    ActivityUtils.getTopActivity()?.run {
        if (this is AppCompatActivity) {
            Dialog.Builder(this.supportFragmentManager)
                .setLayoutRes(R.layout.dialog_common)
                .setDialogAnimationRes(R.style.dialogScaleAlphaAnimateStyle)
                .setScreenWidthAspect(0.7f)
                .setOnBindViewListener(object : OnBindViewListener {
                    override fun bindView(holder: BindViewHolder) {
                        holder.addOnClickListener(R.id.iv_dialog_close)
                            .addOnClickListener(R.id.btn_dialog_confirm)
                            .addOnClickListener(R.id.btn_dialog_cancel)
                            .setText(R.id.tv_dialog_title, "继续下载会消耗流量")
                            .setGone(R.id.tv_dialog_content, false)
                            .setText(R.id.btn_dialog_confirm, "继续下载")
                            .setText(R.id.btn_dialog_cancel, "取消")
                    }
                })
                .setOnViewClickListener(object : OnViewClickListener {
                    override fun onViewClick(holder: BindViewHolder, view: View, dialog: Dialog) {
                        when (view.id) {
                            // block runs before the dialog is dismissed, so any dismissListener is
                            // called after it.
                            R.id.btn_dialog_confirm -> block()//继续下载
                        }
                        // Unlike the settings dialog, this one dismisses with
                        // dismissAllowingStateLoss, so it can close even after the activity has
                        // saved its state.
                        dialog.dismissAllowingStateLoss()
                    }
                })
                .setOnDismissListener(dismissListener)
                .create().show()
        }
    }
}
