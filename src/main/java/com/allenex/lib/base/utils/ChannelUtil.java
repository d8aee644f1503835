/*
 * Works out the build's channel name once per process and caches it in a static field, so later
 * calls skip the package manager and reflection lookups.
 */
package com.allenex.lib.base.utils;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * The distribution channel of the build.
 */
public final class ChannelUtil {

    /**
     * Null means not yet resolved; an empty result is cached as "", so a failed lookup is never
     * retried.
     */
    private static String sChannel;

    private ChannelUtil() {
    }

    /**
     * The manifest meta-data "CHANNEL" when present, otherwise the FLAVOR of the application's
     * BuildConfig, otherwise "".
     */
    public static String getChannel() {
        if (sChannel != null) {
            return sChannel;
        }
        String channel = null;
        try {
            ApplicationInfo info = Utils.getApp().getPackageManager()
                    .getApplicationInfo(Utils.getApp().getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            // Uses get rather than getString because a numeric manifest value is stored as a
            // number, which getString would not return.
            if (metaData != null && metaData.get("CHANNEL") != null) {
                channel = String.valueOf(metaData.get("CHANNEL"));
            }
        } catch (PackageManager.NameNotFoundException e) {
            L.w("ChannelUtil", e);
        }
        // An empty meta-data value also falls through to the BuildConfig lookup.
        if (channel == null || channel.isEmpty()) {
            try {
                // The class is found by package name, so a missing class or FLAVOR field ends in
                // the catch with no channel.
                Class<?> buildConfig = Class.forName(Utils.getApp().getPackageName() + ".BuildConfig");
                Object flavor = buildConfig.getField("FLAVOR").get(null);
                channel = flavor == null ? null : flavor.toString();
            } catch (ReflectiveOperationException e) {
                channel = null;
            }
        }
        sChannel = channel == null ? "" : channel;
        return sChannel;
    }
}
