/*
 * Binds the comment input dialog so the send button is enabled only while there is valid text. The
 * button starts disabled, and a text watcher clears any input that begins with a space and cuts
 * input longer than 100 characters down to 100. After the watcher is attached, the cursor moves to
 * the end and the soft keyboard is requested.
 */
package com.allenex.kaoqian.module.easylearn.play.communication

import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.widget.EditText
import com.allenex.kaoqian.module.easylearn.R
import com.allenex.lib.base.utils.KeyboardUtils
import com.allenex.lib.view.common.CommonButton
import com.allenex.lib.view.dialog.base.BindViewHolder
import com.allenex.lib.view.dialog.listener.OnBindViewListener

/**
 * des：发表评论的输入框的view绑定
 */
internal object CommentInputBinder : OnBindViewListener {

    override fun bindView(holder: BindViewHolder) {
        val editText = holder.getView<EditText>(R.id.easy_learn_comm_input_edit)
        val btn = holder.getView<CommonButton>(R.id.easy_learn_comm_input_btn)
        btn.isEnabled = false
        editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                if (!TextUtils.isEmpty(s)) {
                    if (Character.isSpace(s[0])) {//不允许输入空格开头并且直接清空
                        // Clearing the text fires this watcher again with empty text, which takes
                        // the final else branch.
                        editText.setText("")
                        btn.isEnabled = false
                    } else {
                        val length: Int = s.length
                        if (1 <= length && 100 >= length) {
                            btn.isEnabled = true
                        } else {
                            // This setText fires the watcher again with exactly 100 characters,
                            // which takes the enabled branch. For example, pasting 120 characters
                            // keeps the first 100 and moves the cursor to the end.
                            editText.setText(s.subSequence(0, 100))
                            editText.setSelection(editText.text.length)
                            btn.isEnabled = true
                        }
                    }
                } else {
                    btn.isEnabled = false
                }
            }

            override fun afterTextChanged(s: Editable) {}
        })
        editText.setSelection(editText.text.toString().length)
        // The keyboard request is posted to the view's message queue, so it runs after binding
        // returns rather than during it.
        editText.post(object : Runnable {
            override fun run() {
                KeyboardUtils.showSoftInput(editText)
            }

        })
    }
}
