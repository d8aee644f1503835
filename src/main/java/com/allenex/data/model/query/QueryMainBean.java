package com.allenex.data.model.query;

import java.io.Serializable;
import java.util.List;

/** A page of questions: the total count and this page's list. */
public class QueryMainBean implements Serializable {
    private int count;
    private List<QueryFragmentBean> list;

    public int getCount() { return count; }
    public void setCount(int count) { this.count = count; }

    public List<QueryFragmentBean> getList() { return list; }
    public void setList(List<QueryFragmentBean> list) { this.list = list; }
}
