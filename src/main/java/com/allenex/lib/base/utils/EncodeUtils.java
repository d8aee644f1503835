package com.allenex.lib.base.utils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;

/**
 * URL encoding.
 */
public final class EncodeUtils {

    private EncodeUtils() {
    }

    /**
     * UTF-8 URL encoding; null gives an empty string.
     */
    public static String urlEncode(String input) {
        return urlEncode(input, "UTF-8");
    }

    /**
     * URL encoding in the charset; the input is returned as it is when the charset is unknown.
     */
    public static String urlEncode(String input, String charsetName) {
        if (input == null || input.isEmpty()) {
            return "";
        }
        try {
            return URLEncoder.encode(input, charsetName);
        } catch (UnsupportedEncodingException e) {
            return input;
        }
    }

    /**
     * UTF-8 URL decoding; malformed input is returned as it is.
     */
    public static String urlDecode(String input) {
        if (input == null || input.isEmpty()) {
            return "";
        }
        try {
            return URLDecoder.decode(input, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return input;
        }
    }
}
