/*
 * Serializable tree for one answer's evaluation: the top object holds an EvaluateInfoBean with
 * score, text, attached labels and a reply, a LabelSortBean carrying two label lists, and an id
 * string. The nested types are static and hold data only; each implements Serializable because
 * Java serialization of a QueryEvaluate fails if any object reachable through its fields is not
 * serializable.
 */
package com.allenex.kaoqian.module.query.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Evaluation of an answer: the labels offered and the given evaluation.
 */
public class QueryEvaluate implements Serializable {
    private EvaluateInfoBean evaluateInfo;
    private LabelSortBean labelSort;
    private String replayId;

    public EvaluateInfoBean getEvaluateInfo() {
        return evaluateInfo;
    }

    public void setEvaluateInfo(EvaluateInfoBean evaluateInfo) {
        this.evaluateInfo = evaluateInfo;
    }

    public LabelSortBean getLabelSort() {
        return labelSort;
    }

    public void setLabelSort(LabelSortBean labelSort) {
        this.labelSort = labelSort;
    }

    public String getReplayId() {
        return replayId;
    }

    public void setReplayId(String replayId) {
        this.replayId = replayId;
    }

    /**
     * The evaluation given: score, free text, the labels attached to it and a reply; its object
     * fields are null until set, so readers check them before use.
     */
    public static class EvaluateInfoBean implements Serializable {
        private String id;
        /**
         * A primitive, so an unset score reads 0 rather than null.
         */
        private int score;
        private String content;
        /**
         * Uses the same LabelBean type as the lists in LabelSortBean, so an attached label can be
         * matched against an offered one by id.
         */
        private List<LabelBean> qaEvaluateLinkScoreAll;
        private QaInfoEvaluateReplyBean qaInfoEvaluateReply;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public int getScore() {
            return score;
        }

        public void setScore(int score) {
            this.score = score;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public List<LabelBean> getQaEvaluateLinkScoreAll() {
            return qaEvaluateLinkScoreAll;
        }

        public void setQaEvaluateLinkScoreAll(List<LabelBean> qaEvaluateLinkScoreAll) {
            this.qaEvaluateLinkScoreAll = qaEvaluateLinkScoreAll;
        }

        public QaInfoEvaluateReplyBean getQaInfoEvaluateReply() {
            return qaInfoEvaluateReply;
        }

        public void setQaInfoEvaluateReply(QaInfoEvaluateReplyBean qaInfoEvaluateReply) {
            this.qaInfoEvaluateReply = qaInfoEvaluateReply;
        }
    }

    /**
     * One label: its text, its id and a flag; the flag is a primitive boolean, so it reads false
     * when never set.
     */
    public static class LabelBean implements Serializable {
        private boolean evaluationOver;
        private String content;
        private String id;

        public boolean getEvaluationOver() {
            return evaluationOver;
        }

        public void setEvaluationOver(boolean evaluationOver) {
            this.evaluationOver = evaluationOver;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }
    }

    /**
     * Holds two separate label lists, labels0 and labels6; either list is null until set, so code
     * iterating them must check first.
     */
    public static class LabelSortBean implements Serializable {
        private List<LabelBean> labels0;
        private List<LabelBean> labels6;

        public List<LabelBean> getLabels0() {
            return labels0;
        }

        public void setLabels0(List<LabelBean> labels0) {
            this.labels0 = labels0;
        }

        public List<LabelBean> getLabels6() {
            return labels6;
        }

        public void setLabels6(List<LabelBean> labels6) {
            this.labels6 = labels6;
        }
    }

    public static class QaInfoEvaluateReplyBean implements Serializable {
        private String content;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}
