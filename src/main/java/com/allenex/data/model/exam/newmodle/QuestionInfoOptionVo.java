package com.allenex.data.model.exam.newmodle;

import java.io.Serializable;

public class QuestionInfoOptionVo implements Serializable {
    private String tag;
    private String content;
    private int choseFlag;

    public String getTag() { return tag; }
    public void setTag(String tag) { this.tag = tag; }

    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }

    public int getChoseFlag() { return choseFlag; }
    public void setChoseFlag(int choseFlag) { this.choseFlag = choseFlag; }
}
