package com.allenex.core.utils;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

import java.math.BigDecimal;
import java.util.regex.Pattern;

public class StringUtils {
    private static final Pattern SPECIAL = Pattern.compile("[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?！￥…（）—【】‘；：”“’。，、？]");

    public static boolean isEmpty(String s) {
        return TextUtils.isEmpty(s) || "null".equals(s);
    }

    /** A price with two decimals, e.g. "12" -> "12.00"; text that is no number stays as it is. */
    public static String formatPrice(String price) {
        if (isEmpty(price)) {
            return "0.00";
        }
        try {
            return new BigDecimal(price).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
        } catch (NumberFormatException e) {
            return price;
        }
    }

    /** A price with two decimals, e.g. 12.5 -> "12.50". */
    public static String formatPrice(double price) {
        return BigDecimal.valueOf(price).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    /** A name with its middle hidden, e.g. "张小明" -> "张*明", "ab" -> "a*". */
    public static String changeNameShow(String name) {
        if (isEmpty(name) || name.length() < 2) {
            return name;
        }
        if (name.length() == 2) {
            return name.charAt(0) + "*";
        }
        StringBuilder sb = new StringBuilder().append(name.charAt(0));
        for (int i = 1; i < name.length() - 1; i++) {
            sb.append('*');
        }
        return sb.append(name.charAt(name.length() - 1)).toString();
    }

    public static boolean isSpecialChar(String s) {
        return s != null && SPECIAL.matcher(s).find();
    }

    /** Drops typed special characters. */
    public static class SpecialCharFilter implements InputFilter {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            return isSpecialChar(source.toString()) ? "" : null;
        }
    }

    /** Keeps at most max characters and tells the learner when the text of the named field is cut. */
    public static class MaxLengthShowToastFilter extends InputFilter.LengthFilter {
        private final Context context;
        private final int max;
        private final String name;

        public MaxLengthShowToastFilter(Context context, int max, String name) {
            super(max);
            this.context = context;
            this.max = max;
            this.name = name;
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            CharSequence out = super.filter(source, start, end, dest, dstart, dend);
            if (out != null) {
                ToastBarUtils.showToast(context, name + "最多" + max + "个字");
            }
            return out;
        }
    }
}
