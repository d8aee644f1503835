package com.example.lib_muic.widget

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Gives every row that the list attaches a click (and, when set, a long-click) handler that
 * reports the row's adapter position and view.
 */
class RecyclerItemClickListener(
    private val recyclerView: RecyclerView,
    private val onClick: ((Int, View) -> Unit)?,
    private val onLongClick: ((Int, View) -> Unit)?
) : RecyclerView.OnChildAttachStateChangeListener {

    override fun onChildViewAttachedToWindow(view: View) {
        onClick?.let { click ->
            view.setOnClickListener { click(recyclerView.getChildAdapterPosition(it), it) }
        }
        onLongClick?.let { longClick ->
            view.setOnLongClickListener { longClick(recyclerView.getChildAdapterPosition(it), it); true }
        }
    }

    override fun onChildViewDetachedFromWindow(view: View) {
        view.setOnClickListener(null)
        view.setOnLongClickListener(null)
    }
}
