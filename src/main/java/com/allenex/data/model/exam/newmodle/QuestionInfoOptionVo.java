package com.allenex.data.model.exam.newmodle;

import java.io.Serializable;

public class QuestionInfoOptionVo implements Serializable {
    private String tag;
    private String choseFlag;

    public String getTag() { return tag; }
    public void setTag(String tag) { this.tag = tag; }

    public String getChoseFlag() { return choseFlag; }
    public void setChoseFlag(String choseFlag) { this.choseFlag = choseFlag; }
}
