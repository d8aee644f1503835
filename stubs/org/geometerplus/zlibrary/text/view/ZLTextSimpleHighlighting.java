// Stand-in for the FBReader engine (org.geometerplus), which no registry serves: only the members the app calls, written from its callers.
package org.geometerplus.zlibrary.text.view;

import org.geometerplus.zlibrary.core.util.ZLColor;

/** A range of the text drawn with its own colours. */
public abstract class ZLTextSimpleHighlighting {
    protected final ZLTextView View;
    private final ZLTextPosition myStart;
    private final ZLTextPosition myEnd;

    protected ZLTextSimpleHighlighting(ZLTextView view, ZLTextPosition start, ZLTextPosition end) {
        View = view;
        myStart = new ZLTextFixedPosition(start);
        myEnd = new ZLTextFixedPosition(end);
    }

    public ZLTextPosition getStartPosition() {
        return myStart;
    }

    public ZLTextPosition getEndPosition() {
        return myEnd;
    }

    public boolean intersects(ZLTextPosition start, ZLTextPosition end) {
        return myStart.compareTo(end) < 0 && myEnd.compareTo(start) > 0;
    }

    public abstract ZLColor getBackgroundColor();

    public abstract ZLColor getForegroundColor();

    public abstract ZLColor getOutlineColor();
}
