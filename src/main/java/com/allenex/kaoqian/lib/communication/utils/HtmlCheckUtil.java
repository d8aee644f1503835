package com.allenex.kaoqian.lib.communication.utils;

import java.util.regex.Pattern;

/**
 * Tells HTML text from plain text: text holding at least one tag (like "<p>" or "<br/>") is HTML.
 */
public class HtmlCheckUtil {

    private static final Pattern TAG = Pattern.compile("<\\s*/?\\s*[a-zA-Z][a-zA-Z0-9]*(\\s[^<>]*)?/?\\s*>");

    public static boolean isHtmlContent(String content) {
        return content != null && TAG.matcher(content).find();
    }

    /** The text that HTML content shows, without its tags; plain text comes back as it is. */
    public static String htmlToContent(String content) {
        if (!isHtmlContent(content)) return content == null ? "" : content;
        return android.text.Html.fromHtml(content).toString().trim();
    }
}
