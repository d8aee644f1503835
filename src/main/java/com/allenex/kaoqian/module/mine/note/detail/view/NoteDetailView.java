/*
 * Callbacks through which NoteDetailPresenter delivers a loaded plain note, a loaded class note,
 * and the server message after either delete.
 */
package com.allenex.kaoqian.module.mine.note.detail.view;

import com.allenex.kaoqian.lib.communication.mine.NoteDetail;
import com.allenex.kaoqian.module.mine.bean.NoteClassDetail;
import com.allenex.lib.base.mvp.IView;

public interface NoteDetailView extends IView {

    void noteDelSuccess(String msg);

    void showClassResult(NoteClassDetail noteClassDetail);

    void showResult(NoteDetail noteDetail);
}
