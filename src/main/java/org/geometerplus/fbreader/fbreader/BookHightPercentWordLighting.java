/*
 * Highlights a text range between two positions in a ZLTextView with a fixed red background,
 * returning null for the foreground and outline colors.
 */
package org.geometerplus.fbreader.fbreader;

import org.geometerplus.zlibrary.core.util.ZLColor;
import org.geometerplus.zlibrary.text.view.ZLTextPosition;
import org.geometerplus.zlibrary.text.view.ZLTextSimpleHighlighting;
import org.geometerplus.zlibrary.text.view.ZLTextView;

public class BookHightPercentWordLighting extends ZLTextSimpleHighlighting {

    public BookHightPercentWordLighting(ZLTextView view, ZLTextPosition start, ZLTextPosition end) {
        super(view, start, end);
    }

    @Override
    public ZLColor getBackgroundColor() {
        // A new color object is built on every call from the RGB triple 224, 41, 29.
        return new ZLColor(224, 41, 29);
    }

    @Override
    public ZLColor getForegroundColor() {
        return null;
    }

    @Override
    public ZLColor getOutlineColor() {
        return null;
    }
}
