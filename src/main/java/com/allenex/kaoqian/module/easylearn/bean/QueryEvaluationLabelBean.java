/*
 * Holds evaluation data for an answer: a detail object, two lists of selectable labels, each label
 * carrying an id, its text and its own evaluationOver flag, and a lableIds string. The class and
 * its nested label type implement Serializable, so an instance can go through Java serialization
 * as a whole, provided the detail object and the list implementations it holds at that time are
 * serializable too.
 */
package com.allenex.kaoqian.module.easylearn.bean;

import java.io.Serializable;
import java.util.List;

public class QueryEvaluationLabelBean implements Serializable {


    /**
     * detailBean : {"answerFastest":true,"answerAccuracy":false,"responsibility":false,"attitude":true,"evaluationOver":true,"qualityCard":"","shouTitleSubmit":"","subfieldSkill":"","answerQualityShow":false}
     * sLableList : [{"content":"不负责任","id":61,"evaluationOver":false},{"content":"解答不全面","id":63,"evaluationOver":false},{"content":"迟迟未回答","id":59,"evaluationOver":true},{"content":"不愿帮助","id":60,"evaluationOver":false},{"content":"其他问题","id":62,"evaluationOver":false}]
     * yLableList : [{"content":"解答更加全面","id":67,"evaluationOver":false},{"content":"语音讲解清晰","id":68,"evaluationOver":false},{"content":"回答更加准确","id":64,"evaluationOver":false},{"content":"态度更加友善","id":65,"evaluationOver":false},{"content":"回答速度更快","id":66,"evaluationOver":true},{"content":"其他","id":69,"evaluationOver":false}]
     */

    private EvaluationDetailBean detailBean;
    private List<LableListBean> sLableList;
    /**
     * Both label lists default to null until set, and their getters return the stored lists
     * themselves.
     */
    private List<LableListBean> yLableList;

    /**
     * lableIds is not part of the sample and is a single String, not a list; nothing here splits
     * or joins ids inside it.
     */
    private String lableIds;

    public List<LableListBean> getYLableList() {
        return yLableList;
    }

    public void setYLableList(List<LableListBean> yLableList) {
        this.yLableList = yLableList;
    }

    public List<LableListBean> getSLableList() {
        return sLableList;
    }

    public void setSLableList(List<LableListBean> sLableList) {
        this.sLableList = sLableList;
    }

    public EvaluationDetailBean getDetailBean() {
        return detailBean;
    }

    public String getLableIds() {
        return lableIds;
    }

    public void setLableIds(String lableIds) {
        this.lableIds = lableIds;
    }

    public void setDetailBean(EvaluationDetailBean detailBean) {
        this.detailBean = detailBean;
    }

    /**
     * One selectable label; in the sample evaluationOver is true on only some labels, and nothing
     * here limits how many may be true.
     */
    public static class LableListBean implements Serializable {
        /**
         * content : 不负责任
         * id : 61
         * evaluationOver : false
         */

        private int id;
        private String content;
        private boolean evaluationOver;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public boolean isEvaluationOver() {
            return evaluationOver;
        }

        public void setEvaluationOver(boolean evaluationOver) {
            this.evaluationOver = evaluationOver;
        }
    }
}
