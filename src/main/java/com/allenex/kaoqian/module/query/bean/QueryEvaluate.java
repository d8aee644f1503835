package com.allenex.kaoqian.module.query.bean;

import java.io.Serializable;

/**
 * Evaluation of an answer: the labels offered and the given evaluation.
 */
public class QueryEvaluate implements Serializable {
    private EvaluateInfoBean evaluateInfo;
    private String labelSort;
    private String replayId;

    public EvaluateInfoBean getEvaluateInfo() {
        return evaluateInfo;
    }

    public void setEvaluateInfo(EvaluateInfoBean evaluateInfo) {
        this.evaluateInfo = evaluateInfo;
    }

    public String getLabelSort() {
        return labelSort;
    }

    public void setLabelSort(String labelSort) {
        this.labelSort = labelSort;
    }

    public String getReplayId() {
        return replayId;
    }

    public void setReplayId(String replayId) {
        this.replayId = replayId;
    }

    public static class EvaluateInfoBean implements Serializable {
    }

    public static class LabelBean implements Serializable {
        private boolean evaluationOver;
        private String content;
        private String id;

        public boolean isEvaluationOver() {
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
}
