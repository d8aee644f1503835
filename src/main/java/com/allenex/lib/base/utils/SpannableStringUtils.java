/*
 * Builds styled text for a TextView: it colors occurrences of a substring, or puts a drawable
 * before the text with an optional colored first match. Spans go on a SpannableStringBuilder that
 * is then set on the view; empty or null text is set as is, without spans.
 */
package com.allenex.lib.base.utils;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;

import java.util.ArrayList;

public class SpannableStringUtils {
    /**
     * 初始化一个可以改变字体颜色的字符串( 默认颜色是蓝色 )
     *
     * @param textView   TextView
     * @param spanStr    需被改变的字符串
     * @param sourceText 原始内容
     */
    public static void initSpannableString(TextView textView, String spanStr, String sourceText) {
        int color = Color.parseColor("#1B93FB");
        initSpannableString(textView, spanStr, sourceText, color);
    }

    /**
     * 初始化一个可以改变字体颜色的字符串
     *
     * @param textView   TextView
     * @param spanStr    需被改变的字符串
     * @param sourceText 原始内容
     * @param color      要展示的字体颜色
     */
    public static void initSpannableString(TextView textView, String spanStr, String sourceText, int color) {
        // A null sourceText becomes an empty builder; spans are applied only when the text is
        // non-empty and contains spanStr, otherwise the plain text is set.
        SpannableStringBuilder builder = new SpannableStringBuilder(sourceText == null ? "" : sourceText);
        if (ObjectUtils.isNotEmpty(sourceText) && sourceText.contains(spanStr)) {
            ArrayList<Integer> allIndex = getAllIndex(sourceText, spanStr);
            for (int i = 0; i < allIndex.size(); i++) {
                int start = allIndex.get(i);
            int end = start + spanStr.length();
                // Each match gets its own span object, since one span instance covers only one
                // range; INCLUSIVE_EXCLUSIVE extends the color to text inserted at the start of a
                // match.
                builder.setSpan(new ForegroundColorSpan(color), start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }
            textView.setText(builder);
        } else {
            textView.setText(sourceText);
        }
    }

    public static void initTextAndPic(TextView textView, String spanStr, String title, int drawableId) {
        initTextAndPic(textView, spanStr, title, drawableId,0);
    }

    public static void initTextAndPic(TextView textView, String spanStr, String title, int drawableId, int index) {
        if (ObjectUtils.isNotEmpty(title)) {
            // The two leading spaces make room for the image, whose span at index replaces one of
            // them; matches are searched in newTitle, so their positions already include the
            // shift. index must stay below newTitle.length() or setSpan throws.
            String newTitle = "  " + title;
            SpannableStringBuilder builder = new SpannableStringBuilder(newTitle);
            if (newTitle.contains(spanStr)) {
                // Only the first occurrence is colored here, unlike initSpannableString.
                int start = newTitle.indexOf(spanStr);
                int end = start + spanStr.length();
                builder.setSpan(new ForegroundColorSpan(Color.parseColor("#1B93FB")), start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }
            Drawable vg = AppCompatResources.getDrawable(textView.getContext(), drawableId);
            // A drawable has no bounds until they are set, and the image span draws it by its
            // bounds.
            vg.setBounds(0, 0, vg.getMinimumWidth(), vg.getMinimumHeight());
            CenterAlignImageSpan imageSpan = new CenterAlignImageSpan(vg);
            builder.setSpan(imageSpan, index, index + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            textView.setText(builder);
        } else {
            textView.setText(title);
        }
    }

    public static void initPic(TextView textView, String title, int drawableId) {
        if (ObjectUtils.isNotEmpty(title)) {
            String newTitle = "  " + title;
            SpannableStringBuilder builder = new SpannableStringBuilder(newTitle);
            Drawable vg = AppCompatResources.getDrawable(textView.getContext(), drawableId);
            vg.setBounds(0, 0, vg.getMinimumWidth(), vg.getMinimumHeight());
            CenterAlignImageSpan imageSpan = new CenterAlignImageSpan(vg);
            // The image replaces the first space, leaving the second as a gap before the title.
            builder.setSpan(imageSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            textView.setText(builder);
        } else {
            textView.setText(title);
        }
    }

    /**
     * 获取某个字符串中特定字符串，出现的下标位置
     *
     * @param str    原始字符串
     * @param appStr 特定字符串
     */
    public static ArrayList<Integer> getAllIndex(String str, String appStr) {
        ArrayList<Integer> positions = new ArrayList<>();
        int index = 0;
        // The search resumes after each match, so matches never overlap: "abab" with "ab" yields
        // 0, then 2, then -1, which ends the loop; "aaa" with "aa" yields only 0. An empty appStr
        // yields just [0].
        do {
            //返回第一次出现的指定子字符串在该字符串中的索引
            index = str.indexOf(appStr, index);
            if (index >= 0) {
                positions.add(index);
                //从上一个下标位置，继续取
                index = index + appStr.length();
            }
        } while (index > 0);
        return positions;
    }
}
