/*
 * Keeps a LiveData list of UPnP MediaRenderer devices in step with the Cling registry. Between
 * startObserving and stopObserving, a registry listener reacts to every device add or remove by
 * posting a fresh list of all registered renderers. The remote callbacks only call super, so a
 * remote device reaches the list through the base class's dispatch to deviceAdded and
 * deviceRemoved. Updates to a device do not repost the list.
 */
package com.allenex.lib.upnp

import androidx.lifecycle.MutableLiveData
import org.fourthline.cling.UpnpService
import org.fourthline.cling.model.meta.Device
import org.fourthline.cling.model.meta.RemoteDevice
import org.fourthline.cling.model.meta.Service
import org.fourthline.cling.model.types.UDADeviceType
import org.fourthline.cling.registry.DefaultRegistryListener
import org.fourthline.cling.registry.Registry

class TvDiscover(
    private val upnpService: UpnpService,
    private val allDevices: MutableLiveData<List<Device<*, *, *>>>
) {
    private val browsingRegistryListener = BrowsingRegistryListener()
    /**
     * Only devices of this UPnP device type are posted.
     */
    private val deviceType = UDADeviceType("MediaRenderer")

    private fun updateAllDevices() {
        val dlnaDevices = upnpService.registry.getDevices(deviceType)
        // Registry callbacks may run off the main thread, so the list goes out with postValue.
        // toList gives LiveData a list separate from the registry's collection.
        allDevices.postValue(dlnaDevices.toList())
    }

    fun startObserving() {
        // From here on, each add or remove reposts the list; nothing is posted before that.
        upnpService.registry.addListener(browsingRegistryListener)
    }

    fun stopObserving() {
        upnpService.registry.removeListener(browsingRegistryListener)
    }

    inner class BrowsingRegistryListener : DefaultRegistryListener() {
        override fun deviceAdded(registry: Registry?, device: Device<*, out Device<*, *, *>, out Service<*, *>>?) {
            super.deviceAdded(registry, device)
            // The whole list is rebuilt each time, not just the changed device.
            updateAllDevices()
        }

        override fun deviceRemoved(registry: Registry?, device: Device<*, out Device<*, *, *>, out Service<*, *>>?) {
            super.deviceRemoved(registry, device)
            updateAllDevices()
        }

        override fun remoteDeviceAdded(registry: Registry?, device: RemoteDevice?) {
            super.remoteDeviceAdded(registry, device)
        }

        override fun remoteDeviceRemoved(registry: Registry?, device: RemoteDevice?) {
            super.remoteDeviceRemoved(registry, device)
        }

        override fun remoteDeviceUpdated(registry: Registry?, device: RemoteDevice?) {
            super.remoteDeviceUpdated(registry, device)
        }

        override fun remoteDeviceDiscoveryStarted(registry: Registry?, device: RemoteDevice?) {
            super.remoteDeviceDiscoveryStarted(registry, device)
        }

        override fun remoteDeviceDiscoveryFailed(registry: Registry?, device: RemoteDevice?, ex: Exception?) {
            super.remoteDeviceDiscoveryFailed(registry, device, ex)
        }
    }
}
