/*
 * Wraps a list of QueryListBean and returns it through NoPageInterface.getList, so list code built
 * on that interface can read it unchanged.
 */
package com.allenex.kaoqian.module.easylearn.bean;

import com.allenex.lib.base.view.list.nopage.NoPageInterface;

import java.util.List;

public class QueryListExamBean implements NoPageInterface<QueryListBean> {
    private List<QueryListBean> list;

    public void setList(List<QueryListBean> list) {
        this.list = list;
    }

    @Override
    public List<QueryListBean> getList() {
        return list;
    }
}
