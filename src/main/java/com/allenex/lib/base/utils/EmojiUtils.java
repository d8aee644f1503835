package com.allenex.lib.base.utils;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Emoji handling for text input.
 */
public final class EmojiUtils {

    private EmojiUtils() {
    }

    /**
     * Whether the code point is an emoji or one of the joiners and selectors that build emoji
     * sequences.
     */
    static boolean isEmoji(int codePoint) {
        return (codePoint >= 0x1F000 && codePoint <= 0x1FAFF)   // pictographs, emoticons, transport, flags
                || (codePoint >= 0x2600 && codePoint <= 0x27BF) // misc symbols and dingbats
                || (codePoint >= 0x2300 && codePoint <= 0x23FF) // misc technical (watch, hourglass)
                || (codePoint >= 0x2B00 && codePoint <= 0x2BFF) // arrows and stars
                || (codePoint >= 0xFE00 && codePoint <= 0xFE0F) // variation selectors
                || (codePoint >= 0xE0020 && codePoint <= 0xE007F) // tag characters
                || codePoint == 0x200D                           // zero width joiner
                || codePoint == 0x20E3                           // combining keycap
                || codePoint == 0x3030 || codePoint == 0x303D
                || codePoint == 0x00A9 || codePoint == 0x00AE || codePoint == 0x2122;
    }

    /**
     * Drops emoji from typed or pasted text and keeps everything else.
     */
    public static class SpecialCharFilter implements InputFilter {

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            StringBuilder kept = null;
            int i = start;
            while (i < end) {
                int codePoint = Character.codePointAt(source, i);
                int count = Character.charCount(codePoint);
                if (isEmoji(codePoint)) {
                    if (kept == null) {
                        kept = new StringBuilder(source.subSequence(start, i));
                    }
                } else if (kept != null) {
                    kept.append(source, i, Math.min(i + count, end));
                }
                i += count;
            }
            // null keeps the input as typed.
            return kept == null ? null : kept.toString();
        }
    }
}
