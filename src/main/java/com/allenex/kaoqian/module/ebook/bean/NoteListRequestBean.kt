package com.allenex.kaoqian.module.ebook.bean

/**
 * 取知识点笔记的一页：上一页最后一条笔记的 noteId 和 isMine 作为游标
 */
class NoteListRequestBean(
        val isMine: String?,
        val knowledgeIds: String?,
        val noteId: String?,
        val pageNo: String,
        val pageSize: String,
        val userId: String,
        val ebookId: String?
)
