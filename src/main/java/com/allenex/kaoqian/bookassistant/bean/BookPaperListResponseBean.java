/*
 * Holds one page of exam paper entries for a paged response. getList and setList, required by
 * BaseVmsPageResponseBean, alias the PaperList field behind getPaperList and setPaperList. Each
 * entry is a non-static inner PaperListBean tied to an enclosing response.
 */
package com.allenex.kaoqian.bookassistant.bean;

import com.allenex.kaoqian.lib.communication.bean.BaseVmsPageResponseBean;

import java.util.List;

/**
 * Describe: 试卷列表
 */
public class BookPaperListResponseBean extends BaseVmsPageResponseBean<BookPaperListResponseBean.PaperListBean> {

    /**
     * Shared by both accessor pairs; null until set.
     */
    private List<PaperListBean> PaperList;

    public List<PaperListBean> getPaperList() {
        return PaperList;
    }

    public void setPaperList(List<PaperListBean> PaperList) {
        this.PaperList = PaperList;
    }

    @Override
    public List<PaperListBean> getList() {
        return PaperList;
    }

    @Override
    public void setList(List<PaperListBean> list) {
        this.PaperList = list;
    }

    public class PaperListBean {

        /**
         * Ids and counts are primitives here, unlike the boxed fields of the course entries, so
         * unset values read as 0 rather than null.
         */
        private long PaperId;
        private String PaperName;
        private String Description;
        private String PaperIcon;
        private long LearnNum;
        /**
         * A plain int, so an absent value reads as 0, the same value the course bean names
         * HAVE_SERVER_FALSE.
         */
        private int HaveServer;

        public long getPaperId() {
            return PaperId;
        }

        public void setPaperId(long PaperId) {
            this.PaperId = PaperId;
        }

        public String getPaperName() {
            return PaperName;
        }

        public void setPaperName(String PaperName) {
            this.PaperName = PaperName;
        }

        public String getDescription() {
            return Description;
        }

        public void setDescription(String Description) {
            this.Description = Description;
        }

        public String getPaperIcon() {
            return PaperIcon;
        }

        public void setPaperIcon(String PaperIcon) {
            this.PaperIcon = PaperIcon;
        }

        public long getLearnNum() {
            return LearnNum;
        }

        public void setLearnNum(long LearnNum) {
            this.LearnNum = LearnNum;
        }

        public int getHaveServer() {
            return HaveServer;
        }

        public void setHaveServer(int HaveServer) {
            this.HaveServer = HaveServer;
        }
    }
}
