package com.allenex.data.model.exam.newmodle;

import java.io.Serializable;

import java.util.List;

public class ExamPreviousPaper implements Serializable {
    private List<String> list;

    public List<String> getList() { return list; }
    public void setList(List<String> list) { this.list = list; }
}
