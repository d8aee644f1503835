package com.allenex.data.model.exam.newmodle;

import java.io.Serializable;

import java.util.List;

public class ExamMain implements Serializable {
    private String record;
    private List<String> typeList;

    public String getRecord() { return record; }
    public void setRecord(String record) { this.record = record; }

    public List<String> getTypeList() { return typeList; }
    public void setTypeList(List<String> typeList) { this.typeList = typeList; }
}
