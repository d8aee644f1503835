/*
 * Lets the user pick a TV to cast to. It starts a device search on open, lists devices from
 * CastManager's shared LiveData, and when one is tapped it stores that device in CastManager and
 * closes. The toolbar refresh button is hidden while the list view reports a search in progress,
 * and the second callback passed to search shows it again. Network changes arrive through
 * NetStateChangeReceiver, which is registered in onCreate and unregistered in onDestroy; losing
 * the network or leaving Wi-Fi empties the list.
 */
package com.allenex.kaoqian.module.course.play

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import com.allenex.kaoqian.module.course.R
import com.allenex.lib.base.core.BaseToolBarActivity
import com.allenex.lib.base.utils.NetworkUtils
import com.allenex.lib.network.receiver.NetStateChangeReceiver
import com.allenex.lib.upnp.CastManager
import kotlinx.android.synthetic.main.course_activity_search_tv.*

class UpnpSearchTvActivity : BaseToolBarActivity(), NetStateChangeReceiver.NetStateChangeObserver {

    override fun getLayoutRes(): Int {
        return R.layout.course_activity_search_tv
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle("投电视")
        search()
        // Observing with this activity as lifecycle owner delivers device lists only while it is
        // active and drops the observer when it is destroyed.
        CastManager.getInstance().allDevices.observe(this, Observer {
            searchTvView.notifyDataSetChanged(it)
        })
        searchTvView.setOnItemDeviceClickListener {
            CastManager.getInstance().setSelectedDevice(it)
            finish()
        }
        searchTvView.setIsShowSearchIngListener {
            toolbar.imageMenu.visibility = if (it) {
                View.GONE
            } else {
                View.VISIBLE
            }
        }
        toolbar.setImageMenuRes(R.mipmap.icon_cast_refresh)
        toolbar.imageMenu.background = null
        toolbar.imageMenu.setOnClickListener {
            if (NetworkUtils.isWifiConnected()) {
                CastManager.getInstance().search(100)
                searchTvView.startSearch()
            }
        }
        // The device list is shared through CastManager, so clearing it when not on Wi-Fi keeps
        // devices found earlier from being listed.
        if (!NetworkUtils.isWifiConnected()) {
            CastManager.getInstance().allDevices.value = emptyList()
        }
        NetStateChangeReceiver.registerObserver(this)
    }

    private fun search() {
        CastManager.getInstance().search(100, {
            searchTvView.startSearch()
        }, {
            toolbar.imageMenu.visibility = View.VISIBLE
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        NetStateChangeReceiver.unregisterObserver(this)
    }

    override fun onNetDisconnected() {
        CastManager.getInstance().allDevices.value = emptyList()
    }

    // Only a non-Wi-Fi connection is handled; reconnecting to Wi-Fi does not start a new search by
    // itself.
    override fun onNetConnected(networkType: NetworkUtils.NetworkType) {
        if (NetworkUtils.NetworkType.NETWORK_WIFI != networkType) {
            searchTvView.notifyDataSetChanged(emptyList())
            showToast("请确保连接Wi-Fi后使用")
        }
    }
}
