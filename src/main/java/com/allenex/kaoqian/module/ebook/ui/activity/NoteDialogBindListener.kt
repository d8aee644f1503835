/*
 * Binds the note editor dialog. It registers the dialog's holder and open state on FBReadActivity,
 * lets NoteDialogTextWatcher gate the send button, and shows the quoted passage of currentBookMark
 * with the keyboard raised.
 */
package com.allenex.kaoqian.module.ebook.ui.activity

import android.text.TextUtils
import android.widget.EditText
import android.widget.TextView

import com.allenex.kaoqian.module.ebook.R
import com.allenex.lib.base.utils.KeyboardUtils
import com.allenex.lib.view.dialog.base.BindViewHolder
import com.allenex.lib.view.dialog.listener.OnBindViewListener

class NoteDialogBindListener(val activity: FBReadActivity) : OnBindViewListener {
    override fun bindView(viewHolder: BindViewHolder) {
        // The holder is stored first, because NoteDialogTextWatcher reads it whenever the text
        // changes.
        activity.noteEditDialogViewHolder=viewHolder
        activity.isOpenNote= true
        val editText = viewHolder.getView<EditText>(R.id.ebook_dialog_note_editor_editText)
        editText.addTextChangedListener(NoteDialogTextWatcher(this))
        if (activity.currentBookMark!=null){
            val bookMark = activity.currentBookMark

            // Quotes the original text, falling back to the mark's text when that is empty. A
            // picture-only mark is quoted as "[图片]" instead.
            val s = if (TextUtils.isEmpty(bookMark!!.originalText)) bookMark.text else bookMark.originalText
            viewHolder.getView<TextView>(R.id.ebook_dialog_note_editor_originalText).text = "引用：" + if (bookMark.onlyPicElementTag) "[图片]" else s

            // The keyboard is raised only when there is a current mark.
            KeyboardUtils.showSoftInput(editText)
        }
    }
}
