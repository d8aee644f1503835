/*
 * Builds text with an icon in front that is centred vertically on the text, using
 * CenterAlignImageSpan.
 */
package com.allenex.kaoqian.module.search.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;

import androidx.appcompat.content.res.AppCompatResources;

public class TextAndPicUtil {
    public static SpannableString getText(Context context, String text, int icon) {
        // Two leading spaces: the first is replaced by the icon span, and the second leaves a gap
        // before the text.
        SpannableString spannableString = new SpannableString("  " + text);
        Drawable drawable = AppCompatResources.getDrawable(context, icon);
        // The span draws at the drawable's bounds, so they are set here to its minimum size or the
        // icon would have no size.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());

//图片与文字垂直居中对齐
        CenterAlignImageSpan span = new CenterAlignImageSpan(drawable);
        // The span covers only index 0, the first space, and EXCLUSIVE_EXCLUSIVE keeps it from
        // growing over text inserted at its edges.
        spannableString.setSpan(span, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }
}
