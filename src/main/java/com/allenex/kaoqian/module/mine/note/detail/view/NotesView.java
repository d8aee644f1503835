/*
 * Callbacks NotesPresenter uses to report saved or updated notes and image upload results.
 */
package com.allenex.kaoqian.module.mine.note.detail.view;

import com.allenex.lib.base.mvp.IView;

public interface NotesView extends IView {
    void postNoteSuccess(String msg);

    void updateNoteSuccess(String msg);

    void postImgSuccess(String msg);

    void postImgError();

}
