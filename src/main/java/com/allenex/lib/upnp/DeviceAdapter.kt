/*
 * Shows UPnP devices in a RecyclerView, one row per device labelled with its friendly name.
 * updateData diffs the held list against the new one with DevicesDiffCallback before replacing it,
 * so only changed rows are notified. Tapping a row passes that row's device to
 * onItemDeviceClickListener.
 */
package com.allenex.lib.upnp

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.allenex.lib.upnp.databinding.SearchTvItemViewBinding
import org.fourthline.cling.model.meta.Device

class DeviceAdapter : RecyclerView.Adapter<DeviceAdapter.ViewHolder>() {

    private val data = ArrayList<Device<*, *, *>>()
    var onItemDeviceClickListener: ((Device<*, *, *>) -> Unit)? = null

    class ViewHolder(val viewBind: SearchTvItemViewBinding) :
        RecyclerView.ViewHolder(viewBind.root)

    fun updateData(newData: List<Device<*, *, *>>) {
        /**
         * The diff must run before data is cleared, because the callback reads the old list by
         * reference and would otherwise see it empty.
         */
        val diffResult = DiffUtil.calculateDiff(DevicesDiffCallback(data, newData))
        data.clear()
        data.addAll(newData)
        diffResult.dispatchUpdatesTo(this)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val viewBind =
            SearchTvItemViewBinding.inflate(LayoutInflater.from(parent.context), parent, false)

        return ViewHolder(viewBind)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        if (data.size <= position) {
            return
        }
        val device = data[position]
        holder.viewBind.run {
            castTvName.text = device.details.friendlyName
            root.setOnClickListener {
                onItemDeviceClickListener?.invoke(device)
            }
        }
    }

    override fun getItemCount(): Int {
        return data.size
    }
}
