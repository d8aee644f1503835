/*
 * Shared integer tab codes, intent and storage key strings, and a page size used by the search
 * module.
 */
package com.allenex.kaoqian.module.search;

public class SearchConstants {
    /**
     * Tab type codes from 0 to 6. The values 2 to 6 match the tabType fields in Test.TABS.
     */
    public static final int SEARCH_ALL_TOP = 0;
    public static final int SEARCH_ALL = 1;
    public static final int SEARCH_COURSE = 2;
    public static final int SEARCH_FAMOU_TEACHER = 3;
    public static final int SEARCH_BOOKS = 4;
    public static final int SEARCH_NEWS = 5;
    public static final int SEARCH_ANSWER = 6;


    /**
     * Key under which SearchActivity returns the last search term in its result intent.
     */
    public static final String SEARCH_TERMS = "searchTerms";
    public static final String SEARCH_SUBJECT_ID = "subjectId";
    public static final String SEARCH_TAB_TYPE = "tabType";
    public static final String SEARCH_HISTORY_TAGS = "search_history";
    /**
     * Query mode and home mode keep search history under separate keys.
     */
    public static final String SEARCH_QUERY_HISTORY_TAGS = "search_query_history";
    public static final String SEARCH_MESSAGE_CLOSED = "message_closed";
    public static final String SEARCH_EXAM_ID = "examId";

    /**
     * Number of items requested per page of results.
     */
    public static final int PAGE_SIZE = 10;
}
