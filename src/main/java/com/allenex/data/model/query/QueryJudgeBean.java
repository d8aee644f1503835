package com.allenex.data.model.query;

import java.io.Serializable;

public class QueryJudgeBean implements Serializable {
    private String content;
    private boolean checked;

    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }

    public boolean isChecked() { return checked; }
    public void setChecked(boolean checked) { this.checked = checked; }
}
