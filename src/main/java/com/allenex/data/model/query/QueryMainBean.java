package com.allenex.data.model.query;

import java.io.Serializable;

import java.util.List;

public class QueryMainBean implements Serializable {
    private int count;
    private List<String> list;

    public int getCount() { return count; }
    public void setCount(int count) { this.count = count; }

    public List<String> getList() { return list; }
    public void setList(List<String> list) { this.list = list; }
}
