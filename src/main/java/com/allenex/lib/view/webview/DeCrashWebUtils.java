/*
 * Picks the Context a WebView should be built with, replacing it on API 21 and 22 devices whose
 * ROM RomUtils flags.
 */
package com.allenex.lib.view.webview;

import android.content.Context;
import android.content.res.Configuration;

import com.allenex.lib.base.utils.DeviceUtils;
import com.allenex.lib.base.utils.RomUtils;

public class DeCrashWebUtils {
    /**
     * 处理因为webview 导致的崩溃
     * 适用于 vivo、华为 的 Android 5.0/5.1 设备
     * @param context
     * @return
     */
    public static Context getFixedContext(Context context) {
        boolean romHasDeviceIdBug = RomUtils.isVivo() || RomUtils.isHuawei();
        boolean fixHasCrash = DeviceUtils.getSDKVersionCode() == 21
                || DeviceUtils.getSDKVersionCode() == 22;
        if (romHasDeviceIdBug && fixHasCrash) {
            // Returns a context built from a blank Configuration; on all other devices the input
            // context is returned unchanged.
            return context.createConfigurationContext(new Configuration());
        }
        return context;
    }


}
