/*
 * Enables the note dialog's send button only while the typed text has a non-space character; e.g.
 * "  " keeps it off and " a" turns it on.
 */
package com.allenex.kaoqian.module.ebook.ui.activity

import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher

import com.allenex.kaoqian.module.ebook.R
import com.allenex.lib.view.common.CommonButton

class NoteDialogTextWatcher(private val listener: NoteDialogBindListener) :
    TextWatcher {
    override fun afterTextChanged(s: Editable) {
        // NoteDialogBindListener sets the holder before it adds this watcher, so the holder is
        // non-null here. The trimmed-text test alone decides the result.
        listener.activity.noteEditDialogViewHolder!!
            .getView<CommonButton>(R.id.ebook_dialog_note_editor_bt).isEnabled =
            !TextUtils.isEmpty(s.toString()) && !TextUtils.isEmpty(s.toString().trim())
    }

    override fun beforeTextChanged(
        s: CharSequence,
        start: Int,
        count: Int,
        after: Int
    ) {

    }

    override fun onTextChanged(
        s: CharSequence,
        start: Int,
        before: Int,
        count: Int
    ) {

    }
}
