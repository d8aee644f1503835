// Stand-in for the FBReader engine (org.geometerplus), which no registry serves: only the members the app calls, written from its callers.
package org.geometerplus.zlibrary.text.model;

import java.util.List;

/** The paragraphs of one chapter; bookId is the chapter's catalog id. */
public class ZLTextModel {
    private final long myBookId;
    private final List<ZLTextParagraph> myParagraphs;

    public ZLTextModel(long bookId, List<ZLTextParagraph> paragraphs) {
        myBookId = bookId;
        myParagraphs = paragraphs;
    }

    public long bookId() {
        return myBookId;
    }

    public int getParagraphsNumber() {
        return myParagraphs.size();
    }

    public ZLTextParagraph getParagraph(int index) {
        return myParagraphs.get(index);
    }
}
