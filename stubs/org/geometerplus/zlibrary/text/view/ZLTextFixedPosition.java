// Stand-in for the FBReader engine (org.geometerplus), which no registry serves: only the members the app calls, written from its callers.
package org.geometerplus.zlibrary.text.view;

public class ZLTextFixedPosition extends ZLTextPosition {
    public final int ParagraphIndex;
    public final int ElementIndex;
    public final int CharIndex;

    public ZLTextFixedPosition(int paragraphIndex, int elementIndex, int charIndex) {
        ParagraphIndex = paragraphIndex;
        ElementIndex = elementIndex;
        CharIndex = charIndex;
    }

    public ZLTextFixedPosition(ZLTextPosition position) {
        this(position.getParagraphIndex(), position.getElementIndex(), position.getCharIndex());
    }

    @Override
    public int getParagraphIndex() {
        return ParagraphIndex;
    }

    @Override
    public int getElementIndex() {
        return ElementIndex;
    }

    @Override
    public int getCharIndex() {
        return CharIndex;
    }
}
