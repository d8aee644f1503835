/*
 * Holds one page of knowledge-point questions and answers. Exposes the page through PageInterface
 * with page number, size and total.
 */
package com.allenex.kaoqian.module.ebook.bean;

import com.allenex.lib.base.view.list.page.PageInterface;

import java.util.List;

/**
 * 知识点问答列表（一页）
 */
public class QueryListBean implements PageInterface<QueryListBean.KnowledgeAnswerListBean> {
    public List<KnowledgeAnswerListBean> knowledgeAnswerList;
    public int pageNo;
    public int pageSize;
    public int total;

    @Override
    public List<KnowledgeAnswerListBean> getList() {
        return knowledgeAnswerList;
    }

    @Override
    public boolean isLastPage() {
        // A null list ends paging. Otherwise, pageNo 1, pageSize 10, total 10 gives 10 >= 10, the
        // last page.
        return knowledgeAnswerList == null || pageNo * pageSize >= total;
    }

    @Override
    public int getPageNo() {
        return pageNo;
    }

    @Override
    public int getPageSize() {
        return pageSize;
    }

    @Override
    public int getTotal() {
        return total;
    }

    public static class KnowledgeAnswerListBean {
        public long id;
        public String title;
        public String createDate;
        public int answerStatus;
        public int collectNum;
        public int likeNum;
        public int essence;
        public String oneAnswer;
        public int qaType;
        public String sourceType;
    }
}
