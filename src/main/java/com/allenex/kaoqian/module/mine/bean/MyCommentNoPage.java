/*
 * Same shape as MyComment but backed by a field named list; getList and setList read and write it,
 * and it is null until set.
 */
package com.allenex.kaoqian.module.mine.bean;

import com.allenex.lib.base.view.list.nopage.NoPageInterface;

import java.util.List;

public class MyCommentNoPage implements NoPageInterface<MyCommentBean> {
    private List<MyCommentBean> list;

    @Override
    public List<MyCommentBean> getList() {
        return list;
    }

    public void setList(List<MyCommentBean> list) {
        this.list = list;
    }
}
