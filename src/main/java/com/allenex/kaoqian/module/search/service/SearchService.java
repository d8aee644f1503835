/*
 * Retrofit GET endpoints for search. The home API gives tabs, teacher and course hits, and
 * all-result and per-tab results; the answer API gives answer types, hot words and
 * knowledge-search suggestions. Every call returns an Observable of a BaseBean wrapper, and each
 * parameter is sent as a query string field.
 */
package com.allenex.kaoqian.module.search.service;

import com.allenex.kaoqian.lib.communication.bean.BaseBean;
import com.allenex.kaoqian.lib.communication.bean.BasePageResponseBean;
import com.allenex.kaoqian.module.search.bean.HotTeacherBean;
import com.allenex.kaoqian.module.search.bean.QueryItemBean;
import com.allenex.kaoqian.module.search.bean.SearchResultAllBean;
import com.allenex.kaoqian.module.search.bean.SearchResultTabBean;
import com.allenex.kaoqian.module.search.bean.TabSearchBean;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface SearchService {

    /**
     * The paths have no leading slash, so Retrofit resolves them against the base URL of the
     * client that builds this service.
     */
    String SEARCH_TOP_TABS = "homeApi/home/V1/search/getTopModule";
    String SEARCH_HOT_TEACHER = "homeApi/home/V1/search/teacherAndCourse";
    String SEARCH_RESULT_ALL = "homeApi/home/V1/search/getAllResultList";
    String SEARCH_RESULT_TAB = "homeApi/home/V1/search/getModuleResultList";
    String SEARCH_QUERY_ALL = "answerApi/index/V1/allAnswerTypes";
    String SEARCH_RESULT_QUERY = "answerApi/search/V1/searchHotWords";
    String SEARCH_QUERY_ASS_WORD = "answerApi/search/V1/knowledgeSearch";

    @GET(SEARCH_TOP_TABS)
    Observable<BaseBean<TabSearchBean>> getTopTabs(@Query("examId") int examId,
                                                   @Query("searchTerms") String searchTerms);

    @GET(SEARCH_HOT_TEACHER)
    Observable<BaseBean<HotTeacherBean>> getHotTeacher(@Query("examId") int examId);

    @GET(SEARCH_RESULT_ALL)
    Observable<BaseBean<SearchResultAllBean>> getSearchResultAll(@Query("examId") int examId,
                                                                 @Query("searchTerms") String searchTerms);

    /**
     * The only paged home-API call: results for one tab, selected by tabType, with pageSize and
     * pageNo.
     */
    @GET(SEARCH_RESULT_TAB)
    Observable<BaseBean<BasePageResponseBean<SearchResultTabBean>>> getSearchResultTab(@Query("examId") int examId,
                                                                                       @Query("tabType") int tabType,
                                                                                       @Query("pageSize") int pageSize,
                                                                                       @Query("pageNo") int pageNo,
                                                                                       @Query("searchTerms") String searchTerms);

    @GET(SEARCH_QUERY_ALL)
    Observable<BaseBean<BasePageResponseBean<QueryItemBean>>> getSearchQueryResult(@Query("answerInfo") String answerInfo);


    /**
     * num caps how many hot words come back; the presenter passes its page size of 10.
     */
    @GET(SEARCH_RESULT_QUERY)
    Observable<BaseBean<List<String>>> getSearchWordsHot(@Query("subjectId") int subjectId,
                                                      @Query("userId") int userId,
                                                      @Query("num") int num);

    /**
     * userId is a String here, while getSearchWordsHot takes an int userId.
     */
    @GET(SEARCH_QUERY_ASS_WORD)
    Observable<BaseBean<List<String>>> getSearchQueryWords(@Query("subjectId") int subjectId,
                                                          @Query("userId") String userId,
                                                          @Query("searchContent") String searchContent);



}
