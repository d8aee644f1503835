package com.allenex.kaoqian.module.easylearn.bean;

import java.util.List;

public class ExamPaperList {
    public List<PaperListBean> paperList;
    public static class PaperListBean {
        public long paperId;
        public String paperName;
        public int status;
        public String doneTime;
        public int remainCount;
        public long examRecordId;
    }
}
