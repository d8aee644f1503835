/*
 * Callbacks the presenter drives on the main thread: course title, finished download and deleted
 * note.
 */
package com.allenex.kaoqian.module.easylearn.play.handount

import com.allenex.lib.base.view.list.page.PageListView
import com.allenex.lib.db.entity.LectureNote

/**
 * 听课笔记View
 */
interface LectureNoteView<D> : PageListView<D> {

    fun showTitleName(lectureName: String)

    fun downloadSuccess(bean: LectureNote)

    fun deleteSuccess(bean: LectureNote)
}
