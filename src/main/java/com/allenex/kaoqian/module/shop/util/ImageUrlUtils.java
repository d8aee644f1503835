/*
 * Normalizes shop image addresses and pulls image sources out of HTML text. checkImgUrl turns
 * relative paths into absolute ones against a host picked by the build's IS_ONLINE flag, and
 * getImgUrlsFromHtmlStr returns raw src values in document order.
 */
package com.allenex.kaoqian.module.shop.util;

import com.allenex.kaoqian.lib.communication.BuildConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ImageUrlUtils {
    private static final String HTTPS = "https://";
    private static final String HTTP = "http://";
    /**
     * Chosen once, when the class loads, from the build flag, so one build always uses the same
     * host.
     */
    private static final String BASE_IMAGE_URL = BuildConfig.IS_ONLINE? "http://webupload.shop.example/ec/shop" :
            "http://webupload-test.shop.example/ec/shop";

    private ImageUrlUtils() {
    }

    public static String checkImgUrl(String url) {
        if (url == null) {
            return "";
        } else if (url.toLowerCase().startsWith(HTTP) || url.toLowerCase().startsWith(HTTPS)) {
            return url;
        } else {
            return BASE_IMAGE_URL + url;
        }
    }


    public static List<String> getImgUrlsFromHtmlStr(String htmlStr) {
        List<String> imgSrc = new ArrayList<>();
        Pattern pattern;
        Matcher matcher;
        String src = "";
        // The outer pattern finds an img tag, then the inner pattern takes each src value up to a
        // quote, '>' or whitespace; for <img src="a.png"> the list gets "a.png".
        pattern = Pattern.compile("<img.*src=(.*?)[^>]*?>", Pattern.CASE_INSENSITIVE);
        matcher = pattern.matcher(htmlStr);
        while (matcher.find()) {
            src = "," + matcher.group();
            Pattern srcPattern = Pattern.compile("src=\"?(.*?)(\"|>|\\s+)", Pattern.CASE_INSENSITIVE);
            Matcher srcMatcher = srcPattern.matcher(src);
            while (srcMatcher.find()) {
                imgSrc.add(srcMatcher.group(1));
            }
        }
        return imgSrc;
    }
}
