/*
 * Tells the device vendor by checking whether the lowercased manufacturer or brand contains a
 * vendor name.
 */
package com.allenex.lib.base.utils;

import android.os.Build;

import java.util.Locale;

/**
 * Which vendor made the device, from its manufacturer and brand.
 */
public final class RomUtils {

    private RomUtils() {
    }

    public static boolean isHuawei() {
        return is("huawei");
    }

    public static boolean isVivo() {
        return is("vivo");
    }

    private static boolean is(String vendor) {
        // Locale.ROOT keeps lowercasing independent of the user's language; a null field becomes
        // "" and never matches.
        String manufacturer = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.toLowerCase(Locale.ROOT);
        String brand = Build.BRAND == null ? "" : Build.BRAND.toLowerCase(Locale.ROOT);
        return manufacturer.contains(vendor) || brand.contains(vendor);
    }
}
