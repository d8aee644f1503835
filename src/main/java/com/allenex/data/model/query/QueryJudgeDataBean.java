/*
 * One element of the list that ApiService.getQueryJudgeData parses; level is a float, the same
 * type as the score of each QueryJudgeBean in list.
 */
package com.allenex.data.model.query;

import java.io.Serializable;
import java.util.List;

/** The evaluation labels offered for one star level. */
public class QueryJudgeDataBean implements Serializable {
    private float level;
    private List<QueryJudgeBean> list;

    public float getLevel() { return level; }
    public void setLevel(float level) { this.level = level; }

    public List<QueryJudgeBean> getList() { return list; }
    public void setList(List<QueryJudgeBean> list) { this.list = list; }
}
