package com.allenex.data.model.exam.newmodle;

import java.io.Serializable;

import java.util.List;

public class SimpleMemberQuestionVo implements Serializable {
    private List<String> indexInList;

    public List<String> getIndexInList() { return indexInList; }
    public void setIndexInList(List<String> indexInList) { this.indexInList = indexInList; }
}
