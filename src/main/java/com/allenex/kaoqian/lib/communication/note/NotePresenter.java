/*
 * Presenter base for note lists that adds the four abstract actions the note fragment calls:
 * reply, delete, fetch report types and report.
 */
package com.allenex.kaoqian.lib.communication.note;

import com.allenex.lib.base.view.list.page.BasePageListPresenter;

/**
 * 笔记基类Presenter
 *
 */
public abstract class NotePresenter<D, V extends NoteView> extends BasePageListPresenter<D, V> {
    public abstract void replyContent(int position, int id, String content);

    public abstract void delComment(int position, String commentId);

    public abstract void getComplaintType(String commentId);

    public abstract void reportContent(int reportId, String commentId);
}
