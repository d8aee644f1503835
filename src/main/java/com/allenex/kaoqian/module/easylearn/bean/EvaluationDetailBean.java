/*
 * Holds one evaluation entry: a label type, text content, a comment flag, an id and a list of
 * label scores. It is Serializable so it can be put into an Intent or Bundle.
 */
package com.allenex.kaoqian.module.easylearn.bean;

import java.io.Serializable;
import java.util.List;

public class EvaluationDetailBean implements Serializable {

    private int lableType;
    private String content;
    /**
     * A string rather than a boolean, so callers compare its text instead of testing it directly.
     */
    private String isComment;
    private int id;
    /**
     * Java serialization of this bean with a non-empty list succeeds only if the list elements are
     * serializable too.
     */
    private List<QueryEvaluationLabelBean.LableListBean> qaEvaluateLinkScoreAll;

    public int getLableType() {
        return lableType;
    }

    public void setLableType(int lableType) {
        this.lableType = lableType;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getIsComment() {
        return isComment;
    }

    public void setIsComment(String isComment) {
        this.isComment = isComment;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public List<QueryEvaluationLabelBean.LableListBean> getQaEvaluateLinkScoreAll() {
        return qaEvaluateLinkScoreAll;
    }

    public void setQaEvaluateLinkScoreAll(List<QueryEvaluationLabelBean.LableListBean> qaEvaluateLinkScoreAll) {
        this.qaEvaluateLinkScoreAll = qaEvaluateLinkScoreAll;
    }
}
