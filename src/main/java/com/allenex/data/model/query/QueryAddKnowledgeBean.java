package com.allenex.data.model.query;

import java.io.Serializable;

public class QueryAddKnowledgeBean implements Serializable {
    private String showName;

    public String getShowName() { return showName; }
    public void setShowName(String showName) { this.showName = showName; }
}
