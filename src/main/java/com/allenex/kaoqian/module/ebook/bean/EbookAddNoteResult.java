/*
 * Holds the two ids returned when a note or bookmark is added.
 */
package com.allenex.kaoqian.module.ebook.bean;

/**
 * 添加笔记/书签的结果
 */
public class EbookAddNoteResult {
    public long id;
    public long locationId;
}
