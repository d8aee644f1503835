/*
 * Serializable answer option holding a tag string, description text and an int choseFlag.
 */
package com.allenex.kaoqian.module.exam.data;

import java.io.Serializable;

public class QuestionInfoOptionVo implements Serializable {
    private String tag; // 选项标签 A B C ...
    private String description;
    private int choseFlag; // 1 选中

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getChoseFlag() {
        return choseFlag;
    }

    /**
     * Stores any int without checking it; the field is 0 until set.
     */
    public void setChoseFlag(int choseFlag) {
        this.choseFlag = choseFlag;
    }
}
