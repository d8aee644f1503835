// Stand-in for the FBReader engine (org.geometerplus), which no registry serves: only the members the app calls, written from its callers.
package org.geometerplus.fbreader.book;

import org.geometerplus.zlibrary.text.view.ZLTextFixedPosition;
import org.geometerplus.zlibrary.text.view.ZLTextPosition;

/** A marked range of a chapter (line, note or query, by mode), with the learner's text and the quoted text. */
public class Bookmark extends ZLTextFixedPosition {
    private final ZLTextFixedPosition myEnd;
    private final String myOriginalText;
    private final int myMode;
    private String myText;
    private String myUserId;
    private String myLocationId;
    private String myBindBookId;
    public boolean onlyPicElementTag;

    public Bookmark(String text, String originalText, ZLTextPosition start, ZLTextPosition end, int mode) {
        super(start);
        myEnd = new ZLTextFixedPosition(end);
        myText = text;
        myOriginalText = originalText;
        myMode = mode;
        onlyPicElementTag = "[图片]".equals(originalText);
    }

    public ZLTextPosition getEnd() {
        return myEnd;
    }

    public String getText() {
        return myText;
    }

    public void setText(String text) {
        myText = text;
    }

    public String getOriginalText() {
        return myOriginalText;
    }

    public int getMode() {
        return myMode;
    }

    public String getUserId() {
        return myUserId;
    }

    public void setUserId(String userId) {
        myUserId = userId;
    }

    public String getLocationId() {
        return myLocationId;
    }

    public void setLocationId(String locationId) {
        myLocationId = locationId;
    }

    public String getBindBookId() {
        return myBindBookId;
    }

    public void setBindBookId(String bindBookId) {
        myBindBookId = bindBookId;
    }
}
