package com.allenex.kaoqian.module.ebook.bean;

import java.util.List;

/**
 * 当前图书的问答，按目录分组
 */
public class EbookQuery {
    public List<DataBean> data;

    public static class DataBean {
        public String catalogName;
        public List<AnswerListBean> answerList;

        public static class AnswerListBean {
        }
    }
}
