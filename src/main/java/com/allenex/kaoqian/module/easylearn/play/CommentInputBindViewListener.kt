/*
 * Sets up the comment input dialog. It finds the edit field, send button and clear icon, and
 * starts with the send button disabled. A CommentInputTextWatcher then keeps both controls in step
 * with the text, the cursor goes to the end, and a keyboard request is queued.
 */
package com.allenex.kaoqian.module.easylearn.play

import android.widget.EditText
import android.widget.ImageView
import com.allenex.kaoqian.module.easylearn.R
import com.allenex.lib.view.common.CommonButton
import com.allenex.lib.view.dialog.base.BindViewHolder
import com.allenex.lib.view.dialog.listener.OnBindViewListener

object CommentInputBindViewListener : OnBindViewListener {
    override fun bindView(holder: BindViewHolder) {
        val editText: EditText = holder.getView(R.id.easy_learn_comm_input_edit)
        val btn: CommonButton = holder.getView(R.id.easy_learn_comm_input_btn)
        val clear: ImageView = holder.getView(R.id.easy_learn_comm_input_clear)
        btn.isEnabled = false
        val textWatcher = CommentInputTextWatcher(editText, btn, clear)
        editText.addTextChangedListener(textWatcher)
        editText.setSelection(editText.text.toString().length) //光标位于文末
        // The keyboard request is posted to the view's message queue instead of being made now, so
        // it runs after this binding pass has finished.
        editText.post(CommentInputShowKeyboardRunnable(editText))
    }
}
