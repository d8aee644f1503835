package com.allenex.kaoqian.module.ebook.bean

/**
 * 取书中位置上笔记的一页：上一页最后一条笔记的 noteId 作为游标
 */
class NoteListLocationRequestBean(
        val locationIds: String?,
        val catalogId: String?,
        val noteId: String?,
        val pageNo: Int,
        val pageSize: Int,
        val userId: String,
        val ebookId: String?
)
