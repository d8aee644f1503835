/*
 * Holds the title, time and playing-indicator views of one list row, found once by id when the
 * holder is created, so binding code can reuse them without looking them up again.
 */
package com.allenex.kaoqian.module.easylearn.listenrecord

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.allenex.kaoqian.module.easylearn.R

class ListenRecordMainViewHolder(itemView : View) :RecyclerView.ViewHolder(itemView){
    val title: TextView = itemView.findViewById(R.id.listen_record_main_rv_item_title)
    val time: TextView = itemView.findViewById(R.id.listen_record_main_rv_item_time)
    val playing: ImageView = itemView.findViewById(R.id.listen_record_main_rv_item_playing)
}
