/*
 * Shared constants of the query module: paging defaults as strings, read, answer and essence
 * status codes, query category and question type codes, extra keys, and a few screen-specific
 * values.
 */
package com.allenex.kaoqian.module.query.utils;

public interface QueryConstants {
    String PAGE_NO = "1";
    String PAGE_SIZE = "10";
    int QUERY_READ_STATUS_0 =0;
    int QUERY_READ_STATUS_1 =1;
    int QUERY_READ_STATUS_3 =3;
    /**
     * Query category codes are strings, while the question type codes below are ints from 1 to 5.
     */
    String QUERY_ALL ="0";
    String QUERY_EXAM ="1";
    String QUERY_BOOK ="2";
    String QUERY_COURSE ="3";
    String QUERY_READ_ESSENCE_0 ="0";
    String QUERY_READ_ESSENCE_1 ="1";
    int SUBMIT_TYPE_MODIFY =1;
    int SUBMIT_TYPE_CONTINUE =2;
    String SUBMIT_TYPE="submit_type";


    int QUERY_ACTIVITY_POSITION_0 =0;
    String REPLY_ID ="replyId";
    String QA_ID ="qaId";
    int QUERY_STATUS_0 =0;//全部问题
    int QUERY_ANSWER_STATUS_0 =0;//未回答
    int QUERY_ANSWER_STATUS_1 =1;//已回答
    int QUERY_NO_AUTHORITY= 49999;//无答疑权限
    int MAIN_FRAGMENT_CLICK_TYPE2 =2102;
    int QUERY_QUESTION_TYPE_EXAM =1;
    int QUERY_QUESTION_TYPE_BOOK =2;
    int QUERY_QUESTION_TYPE_HANDOUT =3;
    int QUERY_QUESTION_TYPE_TEXTBOOK =4;
    int QUERY_QUESTION_TYPE_KNOWLEDGE =5;
    int VIEW_STATUS_NO_AUTHORITY =6;

}
