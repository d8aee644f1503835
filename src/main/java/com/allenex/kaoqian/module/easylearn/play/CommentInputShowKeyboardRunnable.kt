/*
 * Runnable that asks KeyboardUtils to show the soft keyboard for one EditText it was given.
 */
package com.allenex.kaoqian.module.easylearn.play

import android.widget.EditText
import com.allenex.lib.base.utils.KeyboardUtils

class CommentInputShowKeyboardRunnable(
    private val editText: EditText
) : Runnable {
    override fun run() {
        KeyboardUtils.showSoftInput(editText)
    }
}
