/*
 * List row holding an id, date strings, a count, content text and answer status.
 */
package com.allenex.kaoqian.module.easylearn.bean;

public class QueryListBean {
    public long id;
    public String createDate;
    public String collectTime;
    public int collectNum;
    public String myContent;
    public String oneAnswer;
    public int answerStatus;
    public String endDate;
}
