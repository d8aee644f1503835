/*
 * Holds e-book Q&A data in two parts: a plain list of knowledge answers, and a paged block of
 * essence answers. The paged block carries its list with count, page number, page size and a
 * last-page flag. Both levels are Serializable, and the lists stay null until set.
 */
package com.allenex.kaoqian.module.query.bean;

import com.allenex.kaoqian.lib.communication.query.QueryItemBean;
import java.io.Serializable;
import java.util.List;

/**
 * A recommended e-book question with its chosen answer.
 */
public class EbookBean implements Serializable {
    /**
     * An unpaged list of QueryItemBean, separate from the paged list inside essenceAnswerInfo.
     */
    private List<QueryItemBean> knowledgeAnswerList;
    private EssenceAnswerInfoBean essenceAnswerInfo;

    public List<QueryItemBean> getKnowledgeAnswerList() {
        return knowledgeAnswerList;
    }

    public void setKnowledgeAnswerList(List<QueryItemBean> knowledgeAnswerList) {
        this.knowledgeAnswerList = knowledgeAnswerList;
    }

    public EssenceAnswerInfoBean getEssenceAnswerInfo() {
        return essenceAnswerInfo;
    }

    public void setEssenceAnswerInfo(EssenceAnswerInfoBean essenceAnswerInfo) {
        this.essenceAnswerInfo = essenceAnswerInfo;
    }

    /**
     * One page of essence answers. The paging fields are stored as given, and nothing here checks
     * that list size agrees with pageSize or count.
     */
    public static class EssenceAnswerInfoBean implements Serializable {
        private List<QueryItemBean> list;
        /**
         * The primitive fields read as 0 and false when never set.
         */
        private int count;
        private boolean lastPage;
        private int pageNo;
        private int pageSize;

        public List<QueryItemBean> getList() {
            return list;
        }

        public void setList(List<QueryItemBean> list) {
            this.list = list;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public boolean isLastPage() {
            return lastPage;
        }

        public void setLastPage(boolean lastPage) {
            this.lastPage = lastPage;
        }

        public int getPageNo() {
            return pageNo;
        }

        public void setPageNo(int pageNo) {
            this.pageNo = pageNo;
        }

        public int getPageSize() {
            return pageSize;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }
    }
}
