/*
 * Tells DiffUtil how two device lists relate: rows match when their device identity is equal, and
 * a matched row counts as unchanged while its friendly name stays the same, so changes to other
 * details trigger no rebind.
 */
package com.allenex.lib.upnp

import androidx.recyclerview.widget.DiffUtil
import org.fourthline.cling.model.meta.Device

class DevicesDiffCallback(
    private var oldList: List<Device<*, *, *>>, private var newList: List<Device<*, *, *>>
) : DiffUtil.Callback() {

    override fun getOldListSize(): Int = oldList.size

    override fun getNewListSize(): Int = newList.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldList[oldItemPosition].identity == newList[newItemPosition].identity
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldList[oldItemPosition].details.friendlyName == newList[newItemPosition].details.friendlyName
    }
}
