/*
 * Serializable pair of ids, collectId and id, with a boolean flag; plain getters and setters.
 */
package com.allenex.data.model.exam.newmodle;

import java.io.Serializable;

public class CollectQuesVo implements Serializable {
    private String collectId;
    private String id;
    private boolean flag;

    public String getCollectId() { return collectId; }
    public void setCollectId(String collectId) { this.collectId = collectId; }

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }

    /**
     * flag reads false when never set.
     */
    public boolean isFlag() { return flag; }
    public void setFlag(boolean flag) { this.flag = flag; }
}
