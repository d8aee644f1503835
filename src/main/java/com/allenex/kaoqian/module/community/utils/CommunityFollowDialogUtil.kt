/*
 * Shows a common dialog that cannot be dismissed by tapping outside and is sized to 85% of the
 * screen width. It fills in the title, the content and fixed confirm and cancel labels. The
 * listener runs only for the confirm button, but the close, confirm and cancel taps all dismiss
 * the dialog.
 */
package com.allenex.kaoqian.module.community.utils

import androidx.fragment.app.FragmentActivity

import com.allenex.kaoqian.module.community.R
import com.allenex.lib.view.dialog.Dialog

class CommunityFollowDialogUtil {
    interface OnConfirmClickListener {
        fun onClickListener()
    }

    companion object {
        fun showDialog(context: FragmentActivity, title: String, content: String, onConfirmClickListener: OnConfirmClickListener) {
            Dialog.Builder(context.supportFragmentManager)
                    .setLayoutRes(R.layout.dialog_common)
                    .setCancelableOutside(false)
                    .setScreenWidthAspect(0.85f)
                    .setDialogAnimationRes(R.style.dialogScaleAlphaAnimateStyle)
                    .setOnBindViewListener {
                        // Only these three ids reach the click listener below, so each of them
                        // ends in a dismiss.
                        it.addOnClickListener(R.id.iv_dialog_close).addOnClickListener(R.id.btn_dialog_confirm).addOnClickListener(R.id.btn_dialog_cancel)
                        it.setText(R.id.tv_dialog_content, content).setText(R.id.btn_dialog_confirm, "确定").setText(R.id.btn_dialog_cancel, "取消")
                        it.setText(R.id.tv_dialog_title, title)
                    }
                    .setOnViewClickListener { viewHolder, view, dialog ->
                        if (view.id == R.id.btn_dialog_confirm) {
                            onConfirmClickListener.onClickListener()
                        }
                        // The state-loss variant does not throw if the tap arrives after the
                        // activity has saved its state.
                        dialog.dismissAllowingStateLoss()
                    }
                    .create()
                    .show()
        }
    }
}
