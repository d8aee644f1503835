package com.allenex.kaoqian.module.easylearn.extension

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.allenex.kaoqian.module.easylearn.R
import com.allenex.kaoqian.module.easylearn.exam.OpenChoseOneItemActivity
import com.allenex.lib.view.dialog.Dialog
import com.allenex.lib.view.dialog.base.BindViewHolder
import com.allenex.lib.view.dialog.listener.OnBindViewListener
import com.allenex.lib.view.dialog.listener.OnViewClickListener
import com.example.lib_muic.extensions.addOnItemClick

/** Fills the one-item chooser with the chapters of the AI exam screen. */
class OpenChoseChapterBindViewListener<T>(
    private val delegate: OpenChoseOneItemActivity<T>, private val dialogTitle: String
) : OnBindViewListener {
    override fun bindView(viewHolder: BindViewHolder) = bindChoseOneItem(delegate, dialogTitle, viewHolder)
}

/** Fills the one-item chooser with the question types of the AI exam screen. */
class OpenChoseQuestionTypeBindViewListener<T>(
    private val delegate: OpenChoseOneItemActivity<T>, private val dialogTitle: String
) : OnBindViewListener {
    override fun bindView(viewHolder: BindViewHolder) = bindChoseOneItem(delegate, dialogTitle, viewHolder)
}

/** The chooser's close button dismisses it. */
object OpenChoseOneItemViewClickListener : OnViewClickListener {
    override fun onViewClick(viewHolder: BindViewHolder?, view: View, dialog: Dialog) {
        if (view.id == R.id.easy_learn_chose_subject_close) dialog.dismissAllowingStateLoss()
    }
}

/** Same binding as openChoseOneItemDialog: title, rows, and a click that reports and closes. */
private fun <T> bindChoseOneItem(delegate: OpenChoseOneItemActivity<T>, dialogTitle: String, viewHolder: BindViewHolder) {
    if (dialogTitle.isNotEmpty()) viewHolder.setText(R.id.easy_learn_chose_subject_title, dialogTitle)
    val recyclerView = viewHolder.getView<RecyclerView>(R.id.easy_learn_chose_subject_rv)
    val adapter = delegate.recyclerBindAdapter(delegate.recyclerViewBindDataList())
    recyclerView.adapter = adapter
    recyclerView.addOnItemClick { position, _ ->
        adapter.currentSelectPosition = position
        delegate.onChoseResult(position)
        mDialog?.dismissAllowingStateLoss()
    }
}
