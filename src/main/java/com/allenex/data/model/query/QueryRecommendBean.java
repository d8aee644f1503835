package com.allenex.data.model.query;

import java.io.Serializable;
import java.util.List;

/** The questions related to a book page, paper question or lecture. */
public class QueryRecommendBean implements Serializable {
    private List<QueryFragmentBean> list;

    public List<QueryFragmentBean> getList() { return list; }
    public void setList(List<QueryFragmentBean> list) { this.list = list; }
}
