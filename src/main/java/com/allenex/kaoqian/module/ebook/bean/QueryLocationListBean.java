/*
 * Holds a full, unpaged list of questions and answers for a location, read through
 * NoPageInterface. code and msg sit at the top level beside the list.
 */
package com.allenex.kaoqian.module.ebook.bean;

import com.allenex.lib.base.view.list.nopage.NoPageInterface;

import java.util.List;

/**
 * 跨页问答定位列表，接口直接返回（无BaseBean外层）
 */
public class QueryLocationListBean implements NoPageInterface<QueryLocationListBean.ObjBean> {
    public int code;
    public String msg;
    public List<ObjBean> obj;

    @Override
    public List<ObjBean> getList() {
        // Returns obj as-is, so a missing list comes back null.
        return obj;
    }

    public static class ObjBean {
        public long id;
        public String title;
        public String createDate;
        public String answerDate;
        public String endDate;
        public int answerStatus;
        public int readStatus;
        public int collectNum;
        public int likeNum;
        public int essence;
        public String oneAnswer;
        public String myContent;
        public int qaType;
        public String sourceType;
    }
}
