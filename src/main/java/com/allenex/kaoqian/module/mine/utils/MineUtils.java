/*
 * Holds an InputFilter that caps a text field at max characters. When typed or pasted text has to
 * be cut, it shows a toast naming the field.
 */
package com.allenex.kaoqian.module.mine.utils;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;

import com.allenex.lib.base.utils.ToastUtils;

public class MineUtils {

    /**
     * Keeps a field to max chars and tells the user when input is cut.
     */
    public static class MaxLengthShowToastFilter implements InputFilter {
        private final int max;
        private final String title;

        public MaxLengthShowToastFilter(Context context, int max, String title) {
            this.max = max;
            this.title = title;
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // Room left is max minus the text that survives the edit. For example, with max 10,
            // dest of 8 characters and 2 being replaced, keep = 10 - 6 = 4, so 4 of 5 inserted
            // characters stay.
            int keep = max - (dest.length() - (dend - dstart));
            // Returning null tells the framework to accept the input unchanged.
            if (keep >= end - start) {
                return null;
            }
            ToastUtils.showToast(title + "最多输入" + max + "字");
            if (keep <= 0) {
                return "";
            }
            keep += start;
            // The cut never splits a surrogate pair: if it would end just after a high surrogate,
            // that half is dropped as well.
            if (Character.isHighSurrogate(source.charAt(keep - 1))) {
                --keep;
            }
            return source.subSequence(start, keep);
        }
    }
}
