package com.allenex.data.remote.utils;

import android.text.TextUtils;

import com.allenex.kaoqian.lib.communication.sp.CommunicationSp;

public class ImageUrlUtils {
    /** An image path as a full address: paths without a scheme are taken from the API address. */
    public static String checkUrl(String url) {
        if (TextUtils.isEmpty(url) || url.startsWith("http://") || url.startsWith("https://")) {
            return url;
        }
        String base = CommunicationSp.getHttpApi();
        return base + (base.endsWith("/") || url.startsWith("/") ? "" : "/") + (base.endsWith("/") && url.startsWith("/") ? url.substring(1) : url);
    }
}
