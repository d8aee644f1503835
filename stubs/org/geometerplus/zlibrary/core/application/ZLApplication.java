// Stand-in for the FBReader engine (org.geometerplus), which no registry serves: only the members the app calls, written from its callers.
package org.geometerplus.zlibrary.core.application;

import android.util.SparseArray;

import org.geometerplus.fbreader.bookmodel.BookModel;
import org.geometerplus.zlibrary.text.model.ZLTextParagraph;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The reader application, one instance: per chapter (catalog id) the knowledge point, its name, series id
 * and QR code of every paragraph, and what the shown page holds.
 */
public abstract class ZLApplication {
    private static ZLApplication ourInstance;

    private final Map<String, SparseArray<Long>> myKpSeparate = new HashMap<>();
    private final Map<String, SparseArray<Long>> myKnowledgeIds = new HashMap<>();
    private final Map<String, SparseArray<String>> myKnowledgeNames = new HashMap<>();
    private final Map<String, SparseArray<String>> mySeriesIds = new HashMap<>();
    private final Map<String, SparseArray<String>> myQrCodeIds = new HashMap<>();
    private final Map<String, Map<String, String>> myKpToQrCodes = new HashMap<>();
    private final Map<String, Map<Integer, String>> mySeriesPositions = new HashMap<>();
    private final List<String> myCurrentPageKnowledgeId = new ArrayList<>();
    private final SparseArray<String> myCurrentPageKnowledgeQrCodeId = new SparseArray<>();
    private final HashMap<String, String> myKpToQrCode = new HashMap<>();
    private final HashMap<String, String> myMingciMap = new HashMap<>();
    private int myCurrentPageFirstKpParagraphIndex;
    private boolean myCanCheckZeroParaghKp;
    private ZLTextParagraph.BusinessAction myBusinessAction;

    protected ZLApplication() {
        ourInstance = this;
    }

    public static ZLApplication Instance() {
        return ourInstance;
    }

    private static <T> T of(Map<String, T> tables, String catalogId, T empty) {
        T table = tables.get(catalogId);
        if (table == null) {
            table = empty;
            tables.put(catalogId, table);
        }
        return table;
    }

    public SparseArray<Long> getBookKpSeparate(String catalogId) {
        return of(myKpSeparate, catalogId, new SparseArray<Long>());
    }

    public SparseArray<Long> getEveryParaghKnowledgeId(String catalogId) {
        return of(myKnowledgeIds, catalogId, new SparseArray<Long>());
    }

    public SparseArray<String> getEveryParaghKnowledgeName(String catalogId) {
        return of(myKnowledgeNames, catalogId, new SparseArray<String>());
    }

    public SparseArray<String> getEveryParaghKnowledgeSeriesId(String catalogId) {
        return of(mySeriesIds, catalogId, new SparseArray<String>());
    }

    public SparseArray<String> getEveryParaghQrCodeId(String catalogId) {
        return of(myQrCodeIds, catalogId, new SparseArray<String>());
    }

    public Map<String, String> getKpToQrCodeWithCatalogId(String catalogId) {
        return of(myKpToQrCodes, catalogId, new HashMap<String, String>());
    }

    /** Makes the tables of the model's chapter ready. */
    public void initEveryParaghKnowledgeId(BookModel model) {
        getEveryParaghKnowledgeId(String.valueOf(model.getCatalogId()));
    }

    /** Remembers the paragraph where a series starts. */
    public void cacheSeriesPosition(String catalogId, int seriesId, String paragraphIndex) {
        of(mySeriesPositions, catalogId, new HashMap<Integer, String>()).put(seriesId, paragraphIndex);
    }

    public String getSeriesPosition(String catalogId, int seriesId) {
        return of(mySeriesPositions, catalogId, new HashMap<Integer, String>()).get(seriesId);
    }

    public List<String> getCurrentPageKnowledgeId() {
        return myCurrentPageKnowledgeId;
    }

    public SparseArray<String> getCurrentPageKnowledgeQrCodeId() {
        return myCurrentPageKnowledgeQrCodeId;
    }

    public int getCurrentPageFirstKpIdRelateParagraphIndex() {
        return myCurrentPageFirstKpParagraphIndex;
    }

    public void setCurrentPageFirstKpIdRelateParagraphIndex(int paragraphIndex) {
        myCurrentPageFirstKpParagraphIndex = paragraphIndex;
    }

    public HashMap<String, String> getKpToQrCode() {
        return myKpToQrCode;
    }

    public HashMap<String, String> getMingciMap() {
        return myMingciMap;
    }

    public void setCanCheckZeroParaghKp(boolean canCheck) {
        myCanCheckZeroParaghKp = canCheck;
    }

    public ZLTextParagraph.BusinessAction getDefaultBusinessAction() {
        return myBusinessAction;
    }

    public void setDefaultBusinessAction(ZLTextParagraph.BusinessAction action) {
        myBusinessAction = action;
    }
}
