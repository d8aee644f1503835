package com.allenex.data.remote.utils;

import android.text.TextUtils;

import com.allenex.kaoqian.lib.communication.sp.CommunicationSp;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ImageUrlUtils {
    /** An image path as a full address: paths without a scheme are taken from the API address. */
    public static String checkUrl(String url) {
        if (TextUtils.isEmpty(url) || url.startsWith("http://") || url.startsWith("https://")) {
            return url;
        }
        String base = CommunicationSp.getHttpApi();
        return base + (base.endsWith("/") || url.startsWith("/") ? "" : "/") + (base.endsWith("/") && url.startsWith("/") ? url.substring(1) : url);
    }

    private static final Pattern IMG_SRC = Pattern.compile("<img[^>]*?src\\s*=\\s*[\"']([^\"']+)[\"']", Pattern.CASE_INSENSITIVE);

    /** The addresses of the pictures (img src) in an HTML text, in order, each as a full address. */
    public static ArrayList<String> getImgStr(String html) {
        ArrayList<String> list = new ArrayList<>();
        if (!TextUtils.isEmpty(html)) {
            Matcher m = IMG_SRC.matcher(html);
            while (m.find()) {
                list.add(checkUrl(m.group(1)));
            }
        }
        return list;
    }
}
