/*
 * A chapter title row in a multi-type note list, holding only the chapter text.
 */
package com.allenex.kaoqian.module.ebook.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 笔记列表中的章节标题行
 */
public class NoteEbookChapterBean implements MultiItemEntity {
    private String chapter;

    public NoteEbookChapterBean(String chapter) {
        this.chapter = chapter;
    }

    public String getChapter() { return chapter; }

    @Override
    public int getItemType() {
        // Type 1 marks title rows; note rows in NoteEbookSingleListBean return 2.
        return 1;
    }
}
