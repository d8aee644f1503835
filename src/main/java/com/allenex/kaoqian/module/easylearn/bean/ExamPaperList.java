/*
 * Holds exam papers for an unpaged list, each with an id, name, status, done time, remaining count
 * and record id.
 */
package com.allenex.kaoqian.module.easylearn.bean;

import java.util.List;
import com.allenex.lib.base.view.list.nopage.NoPageInterface;

public class ExamPaperList implements NoPageInterface<ExamPaperList.PaperListBean> {
    public List<PaperListBean> paperList;
    /**
     * Returns paperList as stored, so a null field yields null.
     */
    @Override public List<PaperListBean> getList() { return paperList; }
    public static class PaperListBean {
        public long paperId;
        public String paperName;
        public int status;
        public String doneTime;
        public int remainCount;
        public long examRecordId;
    }
}
