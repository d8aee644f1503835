// Stand-in for the FBReader engine (org.geometerplus), which no registry serves: only the members the app calls, written from its callers.
package org.geometerplus.zlibrary.text.view;

import org.geometerplus.zlibrary.core.application.ZLApplication;
import org.geometerplus.zlibrary.text.model.ZLTextModel;
import org.geometerplus.zlibrary.text.model.ZLTextParagraph;

import java.util.ArrayList;
import java.util.List;

/**
 * Lays a chapter's paragraphs out in pages of linesPerPage lines of charsPerLine characters (a paragraph
 * starts a new line) and shows one page at a time; a page split inside a paragraph goes on at the next
 * character. Holds the selection and the highlighted ranges.
 */
public class ZLTextView {
    private final ZLApplication myApplication;
    private ZLTextModel myModel;
    private int myCharsPerLine = 20;
    private int myLinesPerPage = 20;
    private final List<ZLTextFixedPosition> myPageStarts = new ArrayList<>();
    private int myPage;
    private ZLTextPosition mySelectionStart;
    private ZLTextPosition mySelectionEnd;
    private final List<ZLTextSimpleHighlighting> myHighlightings = new ArrayList<>();
    private final List<Integer> myCheckedParagraphs = new ArrayList<>();

    public ZLTextView(ZLApplication application) {
        myApplication = application;
    }

    public ZLTextModel getModel() {
        return myModel;
    }

    public void setModel(ZLTextModel model) {
        myModel = model;
        myCheckedParagraphs.clear();
        myHighlightings.clear();
        clearSelection();
        layout();
    }

    public void setPageSize(int charsPerLine, int linesPerPage) {
        ZLTextPosition start = getStartCursor();
        myCharsPerLine = Math.max(1, charsPerLine);
        myLinesPerPage = Math.max(1, linesPerPage);
        layout();
        if (start != null) gotoPosition(start);
    }

    /**
     * Unlike FBReader, which measures text in pixels with the current font, this stub cuts pages
     * by counting characters. Each paragraph takes ceil(length / charsPerLine) lines, and at least
     * one line. For example, with 20 characters by 20 lines, a first paragraph of 450 characters
     * needs 23 lines. Page 0 then ends after 400 characters, and page 1 starts at paragraph 0,
     * character 400.
     */
    private void layout() {
        myPageStarts.clear();
        myPage = 0;
        if (myModel == null) return;
        int p = 0, c = 0, n = myModel.getParagraphsNumber();
        while (p < n) {
            myPageStarts.add(new ZLTextFixedPosition(p, 0, c));
            int lines = myLinesPerPage;
            while (lines > 0 && p < n) {
                int rest = myModel.getParagraph(p).getText().length() - c;
                int need = Math.max(1, (rest + myCharsPerLine - 1) / myCharsPerLine);
                if (need <= lines) {
                    lines -= need;
                    p++;
                    c = 0;
                } else {
                    c += lines * myCharsPerLine;
                    lines = 0;
                }
            }
        }
    }

    public int getPagesNumber() {
        return myPageStarts.size();
    }

    public int getCurrentPageIndex() {
        return myPage;
    }

    /** Shows the page that holds the position. */
    public void gotoPosition(ZLTextPosition position) {
        myPage = 0;
        for (int i = 0; i < myPageStarts.size(); i++) {
            if (myPageStarts.get(i).compareTo(new ZLTextFixedPosition(position.getParagraphIndex(), 0, position.getCharIndex())) <= 0) {
                myPage = i;
            }
        }
        preparePage();
    }

    public boolean canScroll(boolean forward) {
        return forward ? myPage < myPageStarts.size() - 1 : myPage > 0;
    }

    public boolean turnPage(boolean forward) {
        if (!canScroll(forward)) return false;
        myPage += forward ? 1 : -1;
        preparePage();
        return true;
    }

    public ZLTextWordCursor getStartCursor() {
        if (myPageStarts.isEmpty()) return null;
        ZLTextFixedPosition start = myPageStarts.get(myPage);
        return new ZLTextWordCursor(new ZLTextParagraphCursor(myModel, start.ParagraphIndex), 0, start.CharIndex);
    }

    /** The position just after the page's last character. */
    public ZLTextWordCursor getEndCursor() {
        if (myPageStarts.isEmpty()) return null;
        if (myPage + 1 < myPageStarts.size()) {
            ZLTextFixedPosition next = myPageStarts.get(myPage + 1);
            if (next.CharIndex > 0) {
                return new ZLTextWordCursor(new ZLTextParagraphCursor(myModel, next.ParagraphIndex), 0, next.CharIndex);
            }
            int last = next.ParagraphIndex - 1;
            return new ZLTextWordCursor(new ZLTextParagraphCursor(myModel, last), 0, myModel.getParagraph(last).getText().length());
        }
        int last = myModel.getParagraphsNumber() - 1;
        return new ZLTextWordCursor(new ZLTextParagraphCursor(myModel, last), 0, myModel.getParagraph(last).getText().length());
    }

    /** The page's text, one line per paragraph piece. */
    public String getPageText() {
        ZLTextWordCursor start = getStartCursor();
        ZLTextWordCursor end = getEndCursor();
        if (start == null) return "";
        StringBuilder text = new StringBuilder();
        for (int p = start.getParagraphIndex(); p <= end.getParagraphIndex(); p++) {
            String paragraph = myModel.getParagraph(p).getText();
            int from = p == start.getParagraphIndex() ? start.getCharIndex() : 0;
            int to = p == end.getParagraphIndex() ? end.getCharIndex() : paragraph.length();
            if (text.length() > 0) text.append('\n');
            text.append(paragraph, Math.min(from, to), to);
        }
        return text.toString();
    }

    /** Runs the application's business action over the paragraphs of the shown page. */
    private void preparePage() {
        ZLTextParagraph.BusinessAction action = myApplication.getDefaultBusinessAction();
        ZLTextWordCursor start = getStartCursor();
        if (action == null || start == null) return;
        String catalogId = String.valueOf(myModel.bookId());
        myApplication.getCurrentPageKnowledgeId().clear();
        myApplication.getCurrentPageKnowledgeQrCodeId().clear();
        for (int p = start.getParagraphIndex(); p <= getEndCursor().getParagraphIndex(); p++) {
            ZLTextParagraph paragraph = myModel.getParagraph(p);
            if (!myCheckedParagraphs.contains(p)) {
                myCheckedParagraphs.add(p);
                for (ZLTextHyperlinkControlElement link : paragraph.getLinks()) {
                    if (link.Hyperlink != null) action.doBusinessAction(4, link, paragraph, p);
                }
            }
            action.checkAction(catalogId, p);
            Long knowledgeId = myApplication.getEveryParaghKnowledgeId(catalogId).get(p);
            String id = knowledgeId == null ? null : knowledgeId.toString();
            if (id != null && !myApplication.getCurrentPageKnowledgeId().contains(id)) {
                if (myApplication.getCurrentPageKnowledgeId().isEmpty()) {
                    myApplication.setCurrentPageFirstKpIdRelateParagraphIndex(p);
                }
                myApplication.getCurrentPageKnowledgeId().add(id);
                String qrCode = myApplication.getEveryParaghQrCodeId(catalogId).get(p);
                if (qrCode != null) myApplication.getCurrentPageKnowledgeQrCodeId().append(p, qrCode);
            }
        }
        action.addCurrentPageKnowledgesAction(catalogId);
    }

    public void select(ZLTextPosition start, ZLTextPosition end) {
        mySelectionStart = start;
        mySelectionEnd = end;
    }

    public void clearSelection() {
        mySelectionStart = null;
        mySelectionEnd = null;
    }

    public ZLTextPosition getSelectionStartPosition() {
        return mySelectionStart;
    }

    public ZLTextPosition getSelectionEndPosition() {
        return mySelectionEnd;
    }

    public void addHighlighting(ZLTextSimpleHighlighting highlighting) {
        myHighlightings.add(highlighting);
    }

    public void removeHighlightings() {
        myHighlightings.clear();
    }

    public List<ZLTextSimpleHighlighting> getHighlightings() {
        return myHighlightings;
    }
}
