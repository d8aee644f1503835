package com.allenex.kaoqian.module.live.utils.floatpermission.rom;

import android.os.Build;

/**
 * Tells which vendor's system the phone runs.
 */
public class RomUtils {

    public static boolean checkIsVivoRom() {
        return Build.MANUFACTURER != null && Build.MANUFACTURER.toLowerCase().contains("vivo");
    }
}
