package com.allenex.lib.base.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkInfo;
import android.net.Uri;
import android.text.TextUtils;
import android.os.Build;
import android.telephony.TelephonyManager;

import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.Enumeration;

/**
 * Network state of the device, read from ConnectivityManager.
 */
public final class NetworkUtils {

    public enum NetworkType {
        NETWORK_ETHERNET("ethernet"),
        NETWORK_WIFI("wifi"),
        NETWORK_4G("4G"),
        NETWORK_3G("3G"),
        NETWORK_2G("2G"),
        NETWORK_UNKNOWN("unknown"),
        NETWORK_NO("none");

        private final String value;

        NetworkType(String value) {
            this.value = value;
        }

        /**
         * A short name of the network kind: "wifi", "4G", "3G", "2G", "ethernet", "unknown", "none".
         */
        public String getValue() {
            return value;
        }
    }

    private NetworkUtils() {
    }

    private static NetworkInfo getActiveNetworkInfo() {
        ConnectivityManager cm = (ConnectivityManager) Utils.getApp().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return null;
        }
        try {
            return cm.getActiveNetworkInfo();
        } catch (SecurityException e) {
            return null;
        }
    }

    /**
     * Whether the active network is connected.
     */
    public static boolean isConnected() {
        NetworkInfo info = getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Whether the active, connected network is Wi-Fi.
     */
    public static boolean isWifiConnected() {
        NetworkInfo info = getActiveNetworkInfo();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /**
     * Whether the active, connected network is mobile data.
     */
    public static boolean isMobileData() {
        NetworkInfo info = getActiveNetworkInfo();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_MOBILE;
    }

    /**
     * Whether mobile data is switched on, whether or not it is in use. False when it cannot be
     * read.
     */
    public static boolean getMobileDataEnabled() {
        try {
            TelephonyManager tm = (TelephonyManager) Utils.getApp().getSystemService(Context.TELEPHONY_SERVICE);
            if (tm == null) {
                return false;
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                return tm.isDataEnabled();
            }
            return (Boolean) TelephonyManager.class.getDeclaredMethod("getDataEnabled").invoke(tm);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * The kind of the active network; NETWORK_NO when nothing is connected.
     */
    public static NetworkType getNetworkType() {
        NetworkInfo info = getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return NetworkType.NETWORK_NO;
        }
        switch (info.getType()) {
            case ConnectivityManager.TYPE_ETHERNET:
                return NetworkType.NETWORK_ETHERNET;
            case ConnectivityManager.TYPE_WIFI:
                return NetworkType.NETWORK_WIFI;
            case ConnectivityManager.TYPE_MOBILE:
                switch (info.getSubtype()) {
                    case TelephonyManager.NETWORK_TYPE_GPRS:
                    case TelephonyManager.NETWORK_TYPE_EDGE:
                    case TelephonyManager.NETWORK_TYPE_CDMA:
                    case TelephonyManager.NETWORK_TYPE_1xRTT:
                    case TelephonyManager.NETWORK_TYPE_IDEN:
                    case TelephonyManager.NETWORK_TYPE_GSM:
                        return NetworkType.NETWORK_2G;
                    case TelephonyManager.NETWORK_TYPE_UMTS:
                    case TelephonyManager.NETWORK_TYPE_EVDO_0:
                    case TelephonyManager.NETWORK_TYPE_EVDO_A:
                    case TelephonyManager.NETWORK_TYPE_HSDPA:
                    case TelephonyManager.NETWORK_TYPE_HSUPA:
                    case TelephonyManager.NETWORK_TYPE_HSPA:
                    case TelephonyManager.NETWORK_TYPE_EVDO_B:
                    case TelephonyManager.NETWORK_TYPE_EHRPD:
                    case TelephonyManager.NETWORK_TYPE_HSPAP:
                    case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                        return NetworkType.NETWORK_3G;
                    case TelephonyManager.NETWORK_TYPE_LTE:
                    case TelephonyManager.NETWORK_TYPE_IWLAN:
                        return NetworkType.NETWORK_4G;
                    default:
                        return NetworkType.NETWORK_UNKNOWN;
                }
            default:
                return NetworkType.NETWORK_UNKNOWN;
        }
    }

    /**
     * The first non-loopback address of an interface that is up, IPv4 or IPv6 as asked; an empty
     * string when there is none.
     */
    public static String getIPAddress(boolean useIPv4) {
        try {
            Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
            if (interfaces == null) {
                return "";
            }
            for (NetworkInterface ni : Collections.list(interfaces)) {
                if (!ni.isUp() || ni.isLoopback()) {
                    continue;
                }
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    if (address.isLoopbackAddress()) {
                        continue;
                    }
                    if (useIPv4 && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                    if (!useIPv4 && address instanceof Inet6Address) {
                        String host = address.getHostAddress();
                        int index = host.indexOf('%');
                        return index < 0 ? host : host.substring(0, index);
                    }
                }
            }
        } catch (Exception e) {
            L.e("NetworkUtils", e);
        }
        return "";
    }

    /**
     * All addresses the host name resolves to, or null when it does not resolve. This does a DNS
     * lookup, so it must not run on the main thread.
     */
    public static String[] parseHostGetIPAddress(String host) {
        try {
            InetAddress[] addresses = InetAddress.getAllByName(host);
            String[] result = new String[addresses.length];
            for (int i = 0; i < addresses.length; i++) {
                result[i] = addresses[i].getHostAddress();
            }
            return result;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The host name of a URL ("https://a.example.com/x" -> "a.example.com"); a bare domain with or
     * without a path ("a.example.com/x") gives its host as well. Null when there is none.
     */
    public static String getTopDomain(String urlOrDomain) {
        if (TextUtils.isEmpty(urlOrDomain)) {
            return null;
        }
        String url = urlOrDomain.trim();
        if (!url.contains("://")) {
            url = "http://" + url;
        }
        try {
            return Uri.parse(url).getHost();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * All addresses the domain resolves to; an empty array when it does not resolve. This does a
     * DNS lookup, so it must not run on the main thread.
     */
    public static String[] getAllDomainAddresses(String domain) {
        String[] addresses = TextUtils.isEmpty(domain) ? null : parseHostGetIPAddress(domain);
        return addresses == null ? new String[0] : addresses;
    }

    /**
     * The DNS servers of the active network, joined with ";"; "" when they cannot be read.
     */
    public static String getDnsAddressString() {
        ConnectivityManager cm = (ConnectivityManager) Utils.getApp().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return "";
        }
        try {
            Network network = cm.getActiveNetwork();
            LinkProperties properties = network == null ? null : cm.getLinkProperties(network);
            if (properties == null) {
                return "";
            }
            StringBuilder builder = new StringBuilder();
            for (InetAddress dns : properties.getDnsServers()) {
                if (builder.length() > 0) {
                    builder.append(';');
                }
                builder.append(dns.getHostAddress());
            }
            return builder.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
