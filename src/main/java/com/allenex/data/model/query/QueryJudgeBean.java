/*
 * Held in the QueryJudgeDataBean lists from ApiService.getQueryJudgeData and in
 * QueryDetailItemBean.evaluateLabels; checked is a plain field that the bean's holder sets,
 * separate from evaluationOver.
 */
package com.allenex.data.model.query;

import java.io.Serializable;

/** An evaluation label; score is the star count it was given with. */
public class QueryJudgeBean implements Serializable {
    private String id;
    private String content;
    /**
     * A float, so fractional values such as 3.5 fit; comparing it with == against another float
     * needs both values to be exactly equal.
     */
    private float score;
    private boolean evaluationOver;
    private boolean checked;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }

    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }

    public float getScore() { return score; }
    public void setScore(float score) { this.score = score; }

    public boolean isEvaluationOver() { return evaluationOver; }
    public void setEvaluationOver(boolean evaluationOver) { this.evaluationOver = evaluationOver; }

    public boolean isChecked() { return checked; }
    public void setChecked(boolean checked) { this.checked = checked; }
}
