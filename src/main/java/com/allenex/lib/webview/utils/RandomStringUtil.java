/*
 * Builds random alphanumeric strings, choosing each character uniformly; a zero or negative length
 * gives an empty string.
 */
package com.allenex.lib.webview.utils;

import java.util.Random;

public class RandomStringUtil {
    private static String characters = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";

    public static String getRandomString(int length) {
        Random random = new Random();
        StringBuffer result = new StringBuffer();
        for (int i = 0; i < length; i++) {
            // 62 is the length of characters, so every index drawn is valid.
            int rand = random.nextInt(62);
            result.append(characters.charAt(rand));
        }
        return result.toString();
    }
}
