/*
 * Carries one error report about an e-book as six strings: the explanation, the book content, the
 * error type, the book id, the volume id and the user id, all set together by the constructor.
 */
package com.allenex.kaoqian.module.ebook.bean;

/**
 * 类描述:反馈电子书请求实体类
 */

public class ErrorEbookFeedbackRequest {

    private String mistakeExplain;//纠错内容
    private String bookContent;//书籍内容
    private String type;//纠错类型
    private String ebookId;//书籍id
    private String seriesId;//卷册id
    private String userId;

    /**
     * Stores each argument in the field at the same position without checks, so null or empty
     * values are kept as given. Argument order matters: all six are strings, so a swapped pair
     * still compiles.
     */
    public ErrorEbookFeedbackRequest(String mistakeExplain, String bookContent, String type, String ebookId,
                                     String seriesId, String userId){
        this.mistakeExplain=mistakeExplain;
        this.bookContent=bookContent;
        this.type=type;
        this.ebookId=ebookId;
        this.seriesId=seriesId;
        this.userId=userId;
    }

    public String getMistakeExplain() {
        return mistakeExplain;
    }

    /**
     * Every field also has a setter, so a request can still be changed after it is built.
     */
    public void setMistakeExplain(String mistakeExplain) {
        this.mistakeExplain = mistakeExplain;
    }

    public String getBookContent() {
        return bookContent;
    }

    public void setBookContent(String bookContent) {
        this.bookContent = bookContent;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getEbookId() {
        return ebookId;
    }

    public void setEbookId(String ebookId) {
        this.ebookId = ebookId;
    }

    public String getSeriesId() {
        return seriesId;
    }

    public void setSeriesId(String seriesId) {
        this.seriesId = seriesId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
