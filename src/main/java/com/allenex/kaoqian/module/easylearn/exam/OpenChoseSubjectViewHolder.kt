/*
 * Row holder whose inflated root view must itself be a TextView.
 */
package com.allenex.kaoqian.module.easylearn.exam

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

class OpenChoseSubjectViewHolder(holderView: View) : RecyclerView.ViewHolder(holderView) {
    val title = holderView as TextView
}
