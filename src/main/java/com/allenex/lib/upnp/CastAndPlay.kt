/*
 * Sets a URL on the selected device's AVTransport service and starts playback, reporting the
 * outcome to isSuccess on the main thread.
 */
package com.allenex.lib.upnp

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.fourthline.cling.model.types.UDAServiceType

internal suspend fun CoroutineScope.castAndPlay(
    manager: CastManager,
    url: String,
    isSuccess: ((Boolean) -> Unit)?,
    time:String
) {
    // Returns without calling isSuccess when no device is selected, the service or its actions are
    // missing, or the manager has no repository.
    with(manager.selectedDevice.value?.findService(UDAServiceType("AVTransport")) ?: return) {
        if (!hasActions()) return
        val cast = manager.upnpRepository ?: return
        
        if (!cast.setUri(this, url, "")) {
            withContext (Dispatchers.Main) {
                isSuccess?.invoke(false)
            }
            return
        }
        cast.play(this)
        withContext (Dispatchers.Main) {
            isSuccess?.invoke(true)
        }
        //开始播放就 设置当前跳转时间
        manager.apply {
            seekTime = time
            launchUpdate()
        }
        
    }
}
