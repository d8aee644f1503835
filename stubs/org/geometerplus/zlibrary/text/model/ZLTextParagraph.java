// Stand-in for the FBReader engine (org.geometerplus), which no registry serves: only the members the app calls, written from its callers.
package org.geometerplus.zlibrary.text.model;

import org.geometerplus.fbreader.bookmodel.BookModel;
import org.geometerplus.zlibrary.text.view.ZLTextElement;
import org.geometerplus.zlibrary.text.view.ZLTextHyperlinkControlElement;

import java.util.ArrayList;
import java.util.List;

/** One paragraph of a chapter: its text and the links it holds. */
public class ZLTextParagraph {
    private final long myCatalogId;
    private final String myText;
    private final List<ZLTextHyperlinkControlElement> myLinks = new ArrayList<>();

    public ZLTextParagraph(long catalogId, String text) {
        myCatalogId = catalogId;
        myText = text;
    }

    public long catalogId() {
        return myCatalogId;
    }

    public String getText() {
        return myText;
    }

    public List<ZLTextHyperlinkControlElement> getLinks() {
        return myLinks;
    }

    /** What the app does with the paragraphs the reader lays out (knowledge points of each paragraph). */
    public interface BusinessAction {
        void init(BookModel bookModel);

        void doBusinessAction(int entryType, ZLTextElement element, ZLTextParagraph paragraph, int paragraphIndex);

        void checkAction(String bookId, int paragraphIndex);

        void addCurrentPageKnowledgesAction(String catalogId);

        String getKnowLedgeIdFromRange();

        boolean currentBookCanQuery();
    }
}
