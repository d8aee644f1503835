/*
 * View helpers: an item-click hook for RecyclerView, a typed inflate, and visibility toggles that
 * also report each change to VdsAgent.
 */
package com.example.lib_muic.extensions

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.example.lib_muic.widget.RecyclerItemClickListener
import com.growingio.android.sdk.autoburry.VdsAgent

fun RecyclerView.addOnItemClick(listener: (Int, View) -> Unit) {
    // The click listener is registered as a child attach-state listener, with the RecyclerView
    // itself passed in as its first argument.
    addOnChildAttachStateChangeListener(
        RecyclerItemClickListener(
            this,
            listener,
            null
        )
    )
}

/**
 * Passing false for attachToRoot gives the view layout params from the parent without adding it;
 * the unchecked cast throws ClassCastException if T is wrong.
 */
fun <T : View> ViewGroup.inflate(layout: Int) : T {
    return LayoutInflater.from(context).inflate(layout, this, false) as T
}

fun View.show() {
    visibility = View.VISIBLE
    VdsAgent.onSetViewVisibility(this, View.VISIBLE)
}

fun View.hide() {
    // GONE, unlike INVISIBLE, frees the view's layout space.
    visibility = View.GONE
    VdsAgent.onSetViewVisibility(this, View.GONE)
}

fun View.showOrHide(show: Boolean) {
    if (show) {
        show()
    } else {
        hide()
    }
}
