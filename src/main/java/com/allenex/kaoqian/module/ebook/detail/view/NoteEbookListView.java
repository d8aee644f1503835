/*
 * Paged note-list view callbacks for load and delete results, plus a getter for the last note id.
 */
package com.allenex.kaoqian.module.ebook.detail.view;

import com.allenex.lib.base.view.list.page.PageListView;

/**
 * 笔记列表-通用view
 */
public interface NoteEbookListView<D> extends PageListView<D> {

    void loadSuccess(int delNoteCount);

    void delNoteEbookSuccess();

    String getLastNoteId();
}
