/*
 * Serializable holder of one question's collect state: a question id, a collectId and a
 * collectTableFlag string, and a boolean flag that starts false.
 */
package com.allenex.kaoqian.module.exam.data;

import java.io.Serializable;

public class CollectQuesVo implements Serializable {
    private String id; // 试题序号
    private String collectId;
    private String collectTableFlag;
    private boolean flag; // 是否收藏

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCollectId() {
        return collectId;
    }

    public void setCollectId(String collectId) {
        this.collectId = collectId;
    }

    public String getCollectTableFlag() {
        return collectTableFlag;
    }

    public void setCollectTableFlag(String collectTableFlag) {
        this.collectTableFlag = collectTableFlag;
    }

    /**
     * The boolean getter uses the is- prefix, so the property is read through isFlag and written
     * through setFlag.
     */
    public boolean isFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }
}
