// Stand-in for the FBReader engine (org.geometerplus), which no registry serves: only the members the app calls, written from its callers.
package org.geometerplus.zlibrary.text.view;

/** A position inside a chapter's model. */
public class ZLTextWordCursor extends ZLTextPosition {
    private ZLTextParagraphCursor myParagraphCursor;
    private int myElementIndex;
    private int myCharIndex;

    public ZLTextWordCursor() {
    }

    public ZLTextWordCursor(ZLTextParagraphCursor paragraphCursor, int elementIndex, int charIndex) {
        myParagraphCursor = paragraphCursor;
        myElementIndex = elementIndex;
        myCharIndex = charIndex;
    }

    public void setCursor(ZLTextParagraphCursor paragraphCursor) {
        myParagraphCursor = paragraphCursor;
        myElementIndex = 0;
        myCharIndex = 0;
    }

    public ZLTextParagraphCursor getParagraphCursor() {
        return myParagraphCursor;
    }

    public void moveTo(ZLTextWordCursor cursor) {
        myParagraphCursor = cursor.myParagraphCursor;
        myElementIndex = cursor.myElementIndex;
        myCharIndex = cursor.myCharIndex;
    }

    public void moveToParagraph(int paragraphIndex) {
        if (myParagraphCursor != null) {
            myParagraphCursor = new ZLTextParagraphCursor(myParagraphCursor.Model, paragraphIndex);
        }
        myElementIndex = 0;
        myCharIndex = 0;
    }

    public long catalogId() {
        return myParagraphCursor == null ? 0 : myParagraphCursor.Model.bookId();
    }

    @Override
    public int getParagraphIndex() {
        return myParagraphCursor == null ? 0 : myParagraphCursor.Index;
    }

    @Override
    public int getElementIndex() {
        return myElementIndex;
    }

    @Override
    public int getCharIndex() {
        // The view gives this cursor element 0 and an offset into the whole paragraph. In
        // FBReader, the character index counts within one word element.
        return myCharIndex;
    }
}
