// Stand-in for the FBReader engine (org.geometerplus), which no registry serves: only the plain work the reader screen needs.
package org.geometerplus.fbreader.bookmodel;

import android.graphics.drawable.BitmapDrawable;

import org.geometerplus.android.fbreader.FBReader;
import org.geometerplus.zlibrary.core.image.ZLGlideImage;
import org.geometerplus.zlibrary.text.model.ZLTextModel;
import org.geometerplus.zlibrary.text.model.ZLTextParagraph;
import org.geometerplus.zlibrary.text.view.ZLTextHyperlink;
import org.geometerplus.zlibrary.text.view.ZLTextHyperlinkControlElement;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A chapter's text from an (x)html or plain text file, cut in paragraphs (block ends and line breaks);
 * links (a href) and images (img src) are kept.
 */
public class BookModel {
    private static final Pattern LINK = Pattern.compile("(?i)<a\\s[^>]*href=\"([^\"]*)\"");
    private static final Pattern IMAGE = Pattern.compile("(?i)<img\\s[^>]*src=\"([^\"]*)\"");
    private final long catalogId;
    private final List<ZLTextParagraph> paragraphs = new ArrayList<>();
    private final List<ZLGlideImage> images = new ArrayList<>();

    private BookModel(String html, long catalogId) {
        this.catalogId = catalogId;
        html = html.replaceAll("(?is)<\\?xml.*?\\?>|<head.*?</head>", "");
        for (String block : html.split("(?i)</(p|h\\d|div|li)>|<br\\s*/?>|\\r?\\n")) {
            String text = block.replaceAll("<[^>]+>", "").replace("&nbsp;", " ").replace("&lt;", "<")
                    .replace("&gt;", ">").replace("&amp;", "&").trim();
            Matcher image = IMAGE.matcher(block);
            while (image.find()) {
                images.add(new ZLGlideImage(image.group(1)));
                if (text.isEmpty()) text = "[图片]";
            }
            if (text.isEmpty()) continue;
            ZLTextParagraph paragraph = new ZLTextParagraph(catalogId, text);
            Matcher link = LINK.matcher(block);
            while (link.find()) {
                paragraph.getLinks().add(new ZLTextHyperlinkControlElement(new ZLTextHyperlink((byte) 4, link.group(1))));
            }
            paragraphs.add(paragraph);
        }
    }

    public static BookModel createModel(File file, long catalogId) throws IOException {
        try (InputStream in = new FileInputStream(file)) {
            return new BookModel(read(in), catalogId);
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) != -1; ) out.write(buffer, 0, n);
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    public long getCatalogId() {
        return catalogId;
    }

    public ZLTextModel getTextModel() {
        return new ZLTextModel(catalogId, paragraphs);
    }

    /** Starts loading the chapter's images; each one reports to the callback when it has arrived. */
    public void preLoadNetImage(FBReader reader, BitmapDrawable placeholder, BitmapDrawable error,
                                ZLGlideImage.OnImageLoadedCompleted callback) {
        for (ZLGlideImage image : images) {
            image.initBitmapFromUrl(reader.getApplicationContext(), placeholder, error, callback);
        }
    }
}
