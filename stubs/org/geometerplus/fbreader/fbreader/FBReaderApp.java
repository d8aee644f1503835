// Stand-in for the FBReader engine (org.geometerplus), which no registry serves: only the members the app calls, written from its callers.
package org.geometerplus.fbreader.fbreader;

import org.geometerplus.fbreader.book.Bookmark;
import org.geometerplus.fbreader.bookmodel.BookModel;
import org.geometerplus.zlibrary.core.application.ZLApplication;
import org.geometerplus.zlibrary.text.view.ZLTextPosition;
import org.geometerplus.zlibrary.text.view.ZLTextView;

import java.util.ArrayList;
import java.util.List;

/** The reader: the open chapter in its text view, and the bookmarks of the learner. */
public class FBReaderApp extends ZLApplication {
    public final ZLTextView BookTextView = new ZLTextView(this);
    private BookModel myModel;
    private final List<Bookmark> myBookmarks = new ArrayList<>();

    public BookModel getModel() {
        return myModel;
    }

    /** Opens the chapter at the page that holds the position. */
    public void openBook(BookModel model, ZLTextPosition position) {
        myModel = model;
        if (getDefaultBusinessAction() != null) getDefaultBusinessAction().init(model);
        BookTextView.setModel(model.getTextModel());
        BookTextView.gotoPosition(position);
    }

    public List<Bookmark> getBookmarks() {
        return myBookmarks;
    }

    public void saveBookmark(Bookmark bookmark) {
        myBookmarks.add(bookmark);
    }

    public void deleteBookmark(Bookmark bookmark) {
        myBookmarks.remove(bookmark);
    }

    /** Where reading starts: a paragraph, word and character, and the series (content piece) id if known. */
    public static class DefaultStartPosition extends ZLTextPosition {
        private final int myParagraphIndex;
        private final int myElementIndex;
        private final int myCharIndex;
        private long mySeriesId;

        public DefaultStartPosition(int paragraphIndex, int elementIndex, int charIndex) {
            myParagraphIndex = paragraphIndex;
            myElementIndex = elementIndex;
            myCharIndex = charIndex;
        }

        @Override
        public int getParagraphIndex() {
            return myParagraphIndex;
        }

        @Override
        public int getElementIndex() {
            return myElementIndex;
        }

        @Override
        public int getCharIndex() {
            return myCharIndex;
        }

        public long getSeriesId() {
            return mySeriesId;
        }

        public void setSeriesId(long seriesId) {
            mySeriesId = seriesId;
        }
    }
}
