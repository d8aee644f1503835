/*
 * Binds rows of the listen-record list: each row shows its song title and then either the playing
 * indicator, for the song whose id equals playingMediaId, or the song's duration as text. A null
 * list counts as zero rows.
 */
package com.allenex.kaoqian.module.easylearn.listenrecord

import android.view.LayoutInflater
import android.view.ViewGroup

import com.allenex.kaoqian.module.easylearn.R
import com.allenex.lib.base.utils.TimeUtils
import com.example.lib_muic.DaBaseListMusicPlayerFragment
import com.example.lib_muic.extensions.hide
import com.example.lib_muic.extensions.show
import com.example.lib_muic.model.ISong

class ListenRecordMainFragmentAdapter(private val dataList: List<ISong>?) :
    DaBaseListMusicPlayerFragment.ListMusicPlayerFragmentAdapter<ListenRecordMainViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ListenRecordMainViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return ListenRecordMainViewHolder(inflater.inflate(R.layout.listen_record_mian_rv_item, parent, false))
    }

    override fun getItemCount(): Int {
        return dataList?.size ?: 0
    }

    override fun onBindViewHolder(holder: ListenRecordMainViewHolder, position: Int) {
        dataList?.get(position)?.let { song ->
            holder.title.text = song.title()

            if (song.id() == playingMediaId) {
                holder.time.hide()
                holder.playing.show()
            } else {
                // duration() is in seconds, so it is multiplied by 1000 to get milliseconds.
                var formatBySeconds =
                    TimeUtils.getFitTimeSpan(song.duration() * 1000L, 0, 4)
                // Shortens the minute unit and adds a zero-seconds part when none is present, e.g.
                // "2分钟" becomes "2分0秒" and "1分钟30秒" becomes "1分30秒".
                if (formatBySeconds.contains("分钟")) {
                    formatBySeconds = formatBySeconds.replace("分钟", "分")
                    if (!formatBySeconds.contains("秒")) {
                        formatBySeconds += "0秒"
                    }
                }
                holder.time.text = formatBySeconds
                holder.time.show()
                holder.playing.hide()
            }
        }

    }

}
