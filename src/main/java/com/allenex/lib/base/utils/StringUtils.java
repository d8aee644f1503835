package com.allenex.lib.base.utils;

import android.text.Html;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.regex.Pattern;

/**
 * String helpers.
 */
public final class StringUtils {

    private static final Pattern TABLE_OR_IMG = Pattern.compile("<\\s*(table|img)[\\s>/]", Pattern.CASE_INSENSITIVE);

    /**
     * Tables and images, plus markup that a plain HTML text view cannot show: sub/superscripts,
     * underline, inline styles, formulas and lists.
     */
    private static final Pattern TABLE_OR_IMG_OR_STYLE = Pattern.compile(
            "<\\s*(table|img|sup|sub|u|math|ol|ul|video|audio|iframe)[\\s>/]|style\\s*=",
            Pattern.CASE_INSENSITIVE);

    private static final Pattern PHONE_NUMBER = Pattern.compile("^1\\d{10}$");

    private static final String[] CN_DIGITS = {"零", "一", "二", "三", "四", "五", "六", "七", "八", "九"};
    private static final String[] CN_UNITS = {"", "十", "百", "千"};
    private static final String[] CN_SECTIONS = {"", "万", "亿", "万亿"};

    private StringUtils() {
    }

    /**
     * True for null or an empty sequence.
     */
    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }

    /**
     * A string resource of the application.
     */
    public static String getString(int resId) {
        return Utils.getApp().getString(resId);
    }

    /**
     * Masks the middle four digits of an 11-digit mobile number, for example 13812345678 becomes
     * 138****5678. Anything else is returned unchanged.
     */
    public static String formatPhoneNumber(String phone) {
        if (phone == null || !PHONE_NUMBER.matcher(phone).matches()) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(7);
    }

    /**
     * Whether the HTML holds a table or an image.
     */
    public static boolean containsTableOrImgLabel(String html) {
        return html != null && TABLE_OR_IMG.matcher(html).find();
    }

    /**
     * Whether the HTML holds a table, an image, or other style markup (sub/superscript,
     * underline, inline style attributes, lists, formulas, media).
     */
    public static boolean containsTableOrImgAndOtherStyleLabel(String html) {
        return html != null && TABLE_OR_IMG_OR_STYLE.matcher(html).find();
    }

    /**
     * The text of the HTML without its tags and with entities decoded; paragraph breaks become
     * newlines. Null gives an empty string.
     */
    public static String html2Text(String html) {
        if (html == null) {
            return "";
        }
        return Html.fromHtml(html, Html.FROM_HTML_MODE_COMPACT).toString().trim();
    }

    /**
     * The value rounded half-up to at most scale decimals, without trailing zeros; for example
     * 12.50 with scale 2 gives "12.5" and 3.0 gives "3".
     */
    public static String getFloatDisplay(float value, int scale) {
        if (Float.isNaN(value) || Float.isInfinite(value)) {
            return String.valueOf(value);
        }
        BigDecimal decimal = new BigDecimal(Float.toString(value)).setScale(Math.max(scale, 0), RoundingMode.HALF_UP);
        decimal = decimal.stripTrailingZeros();
        if (decimal.scale() < 0) {
            decimal = decimal.setScale(0, RoundingMode.UNNECESSARY);
        }
        return decimal.toPlainString();
    }

    /**
     * The number in Chinese numerals, for example 1 gives "一", 10 gives "十", 25 gives "二十五" and
     * 105 gives "一百零五".
     */
    public static String numberToChinese(int number) {
        if (number == 0) {
            return CN_DIGITS[0];
        }
        if (number < 0) {
            return "负" + numberToChinese(-(long) number);
        }
        return numberToChinese((long) number);
    }

    private static String numberToChinese(long number) {
        StringBuilder result = new StringBuilder();
        int sectionIndex = 0;
        boolean needZero = false;
        while (number > 0) {
            int section = (int) (number % 10000);
            if (needZero) {
                result.insert(0, CN_DIGITS[0]);
            }
            if (section != 0) {
                String sectionText = sectionToChinese(section) + CN_SECTIONS[sectionIndex];
                result.insert(0, sectionText);
            }
            needZero = section != 0 && section < 1000;
            number /= 10000;
            sectionIndex++;
        }
        String text = result.toString();
        // 10-19 read as 十, 十一 ... rather than 一十, 一十一.
        if (text.startsWith("一十")) {
            text = text.substring(1);
        }
        return text.replaceAll("零+", "零").replaceAll("零$", "");
    }

    private static String sectionToChinese(int section) {
        StringBuilder builder = new StringBuilder();
        boolean zero = false;
        for (int unit = 0; unit < 4 && section > 0; unit++) {
            int digit = section % 10;
            if (digit == 0) {
                if (!zero && builder.length() > 0) {
                    builder.insert(0, CN_DIGITS[0]);
                }
                zero = true;
            } else {
                builder.insert(0, CN_DIGITS[digit] + CN_UNITS[unit]);
                zero = false;
            }
            section /= 10;
        }
        return builder.toString();
    }
}
