package com.allenex.lib.base.utils;

import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

/**
 * Builds styled text for a TextView:
 * {@code SpanUtils.with(textView).appendImage(res).append(text).create()}.
 */
public final class SpanUtils {

    private final TextView textView;
    private final SpannableStringBuilder builder = new SpannableStringBuilder();

    private SpanUtils(TextView textView) {
        this.textView = textView;
    }

    public static SpanUtils with(TextView textView) {
        return new SpanUtils(textView);
    }

    public SpanUtils append(CharSequence text) {
        if (text != null) {
            builder.append(text);
        }
        return this;
    }

    /**
     * Appends the drawable as an image vertically centred on the text line.
     */
    public SpanUtils appendImage(int resourceId) {
        Drawable drawable = ContextCompat.getDrawable(textView.getContext(), resourceId);
        if (drawable == null) {
            return this;
        }
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        int start = builder.length();
        // U+FFFC stands for the object that the span draws.
        builder.append('\uFFFC');
        builder.setSpan(new CenterAlignImageSpan(drawable), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }

    /**
     * Sets the built text on the TextView and returns it.
     */
    public SpannableStringBuilder create() {
        textView.setText(builder);
        return builder;
    }
}
