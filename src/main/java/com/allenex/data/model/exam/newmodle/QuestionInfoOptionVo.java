/*
 * One answer option: a tag, its description text and an int choseFlag defaulting to 0 whose values
 * this class does not interpret.
 */
package com.allenex.data.model.exam.newmodle;

import java.io.Serializable;

public class QuestionInfoOptionVo implements Serializable {
    private String tag;
    private String description;
    private int choseFlag;

    public String getTag() { return tag; }
    public void setTag(String tag) { this.tag = tag; }

    public String getDescription() { return description; }
    public void setDescription(String description) { this.description = description; }

    public int getChoseFlag() { return choseFlag; }
    public void setChoseFlag(int choseFlag) { this.choseFlag = choseFlag; }
}
