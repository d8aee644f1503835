/*
 * Holds the title, time and playing-indicator views of one listen-record row. They are looked up
 * once when the holder is created, so each bind reuses them instead of searching the view tree
 * again.
 */
package com.allenex.kaoqian.module.easylearn.audiofloatwindow

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.allenex.kaoqian.module.easylearn.R

class ListenRecordMainViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val title: TextView = itemView.findViewById<TextView>(R.id.listen_record_main_rv_item_title)
    val time: TextView = itemView.findViewById<TextView>(R.id.listen_record_main_rv_item_time)
    val playing: ImageView = itemView.findViewById<ImageView>(R.id.listen_record_main_rv_item_playing)
}
