package com.allenex.kaoqian.module.ebook.bean;

import java.util.List;

/**
 * 当前图书的笔记，按目录分组
 */
public class EbookNote {
    public List<NoteListBean> noteList;

    public static class NoteListBean {
        public String catalogName;
        public List<CatalogListBean> catalogList;

        public static class CatalogListBean {
        }
    }
}
