/*
 * Comment list for no-page list screens. getList returns myCommentList, so setMyCommentList is
 * what makes the items visible; the field is null until set.
 */
package com.allenex.kaoqian.module.mine.bean;

import com.allenex.lib.base.view.list.nopage.NoPageInterface;

import java.util.List;

public class MyComment implements NoPageInterface<MyCommentBean> {
    private List<MyCommentBean> myCommentList;

    public List<MyCommentBean> getMyCommentList() {
        return myCommentList;
    }

    public void setMyCommentList(List<MyCommentBean> myCommentList) {
        this.myCommentList = myCommentList;
    }

    @Override
    public List<MyCommentBean> getList() {
        return myCommentList;
    }
}
