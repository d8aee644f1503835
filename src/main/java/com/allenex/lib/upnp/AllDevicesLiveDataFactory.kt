/*
 * Supplies a fresh, empty MutableLiveData for device lists each time it is invoked.
 */
package com.allenex.lib.upnp

import androidx.lifecycle.MutableLiveData
import org.fourthline.cling.model.meta.Device

internal object AllDevicesLiveDataFactory : () -> MutableLiveData<List<Device<*, *, *>>> {
    override fun invoke() = MutableLiveData<List<Device<*, *, *>>>()
}
