package com.allenex.kaoqian.lib.communication.query;

/**
 * A query (答疑) list that can be reloaded from outside: through QueryInstance.refreshRecommend, or
 * by the exam pages for the question shown.
 */
public interface IQueryRecommendRefresh {

    /**
     * Reloads the list for what is already set.
     */
    void onQueryRefresh();

    /**
     * Sets the question whose queries are listed and reloads. The twelve values are handed on as
     * the caller gives them; each implementation names them for its own screen.
     */
    void onQueryRefreshExam(String subjectId, String sSubjectId, String questionId, String questionChildId,
                            String questionChildNo, String paperId, String paperName, String largeSegmentName,
                            String subsectionName, String examId, String chapterId, String examScene);
}
