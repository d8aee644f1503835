package com.allenex.lib.base.utils;

import java.util.regex.Pattern;

/**
 * Pattern checks for user input.
 */
public final class RegexUtils {

    /**
     * 11 digits starting with 1.
     */
    private static final Pattern MOBILE_SIMPLE = Pattern.compile("^1\\d{10}$");

    /**
     * Mainland mobile numbers by carrier prefix (13x, 14x, 15x, 16x, 17x, 18x, 19x), with an
     * optional +86/86 prefix.
     */
    private static final Pattern PHONE_NUMBER = Pattern.compile("^(\\+?86)?1[3-9]\\d{9}$");

    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");

    private RegexUtils() {
    }

    public static boolean isMobileSimple(CharSequence input) {
        return input != null && MOBILE_SIMPLE.matcher(input).matches();
    }

    public static boolean isPhoneNumber(CharSequence input) {
        return input != null && PHONE_NUMBER.matcher(input).matches();
    }

    public static boolean isEmail(CharSequence input) {
        return input != null && EMAIL.matcher(input).matches();
    }

    /**
     * Every match of the regex replaced; null input gives an empty string.
     */
    public static String getReplaceAll(String input, String regex, String replacement) {
        if (input == null) {
            return "";
        }
        return Pattern.compile(regex).matcher(input).replaceAll(replacement);
    }
}
