/*
 * Tells DiffUtil how two course-ware lists differ: rows match by id, and a matched row counts as
 * unchanged only when its endTime and totalTime both match. For changed rows, getChangePayload
 * passes the new values in a Bundle under the companion keys, except when only totalTime moved.
 */
package com.allenex.kaoqian.module.download

import android.os.Bundle

import androidx.recyclerview.widget.DiffUtil

import com.allenex.lib.db.bean.CourseWareModel

internal class DiffCallback(
    private val oldList: List<CourseWareModel>,
    private val newList: List<CourseWareModel>
) : DiffUtil.Callback() {

    override fun getOldListSize(): Int {
        return oldList.size
    }

    override fun getNewListSize(): Int {
        return newList.size
    }

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldList[oldItemPosition].id == newList[newItemPosition].id
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldList[oldItemPosition].endTime == newList[newItemPosition].endTime && oldList[oldItemPosition].totalTime == newList[newItemPosition].totalTime
    }

    override fun getChangePayload(oldItemPosition: Int, newItemPosition: Int): Any? {
        // If only totalTime differs (endTime 100 on both sides, totalTime "5" becoming "6"), the
        // default payload is returned; an endTime change from 100 to 200 packs 200 and the new
        // totalTime.
        return if (oldList[oldItemPosition].endTime == newList[newItemPosition].endTime && oldList[oldItemPosition].totalTime != newList[newItemPosition].totalTime) {
            super.getChangePayload(oldItemPosition, newItemPosition)
        } else {
            val diffBundle = Bundle()
            // Throws if the new row's endTime is null.
            diffBundle.putLong(KEY_END_TIME, newList[newItemPosition].endTime!!)
            // A null totalTime is stored as an empty string.
            diffBundle.putString(KEY_TOTAL_TIME, newList[newItemPosition].totalTime ?: "")
            diffBundle
        }
    }

    companion object {

        const val KEY_END_TIME = "endTime"
        const val KEY_TOTAL_TIME = "totalTime"
    }

}
