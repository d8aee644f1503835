/*
 * Keeps the send button and clear icon in step with the comment text on every edit; only
 * onTextChanged does any work.
 */
package com.allenex.kaoqian.module.easylearn.play

import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import com.allenex.lib.view.common.CommonButton

class CommentInputTextWatcher(
    private val editText: EditText,
    private val btn: CommonButton,
    private val clear: ImageView
) : TextWatcher {
    override fun afterTextChanged(s: Editable) {}
    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

    // Rejects a leading space and limits the input to 100 characters
    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        if (!TextUtils.isEmpty(s)) {
            // A first character that Character.isSpace accepts wipes the whole field. The setText
            // call runs this watcher again with empty text, and that pass hides the clear icon.
            if (Character.isSpace(s[0])) {
                editText.setText("")
                btn.isEnabled = false
                return
            } else {
                if (1 > s.length || 100 < s.length) {
                    // For example, pasting 120 characters cuts the text to its first 100. The
                    // nested setText call runs this watcher again with 100 characters, which lands
                    // in the plain else branch.
                    editText.setText(s.subSequence(0, 100))
                    editText.setSelection(editText.text.length)
                    btn.isEnabled = true
                } else {
                    btn.isEnabled = true
                }
            }
            // Reached for any non-empty text whose first character is not a space.
            clear.visibility = View.VISIBLE
        } else {
            btn.isEnabled = false
            clear.visibility = View.GONE
        }
    }
}
