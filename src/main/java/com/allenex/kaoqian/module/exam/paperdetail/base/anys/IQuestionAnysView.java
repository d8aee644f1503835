/*
 * View contract for the personal analysis screen: it receives the user's note detail to show.
 */
package com.allenex.kaoqian.module.exam.paperdetail.base.anys;

import com.allenex.kaoqian.lib.communication.mine.NoteDetail;
import com.allenex.lib.base.mvp.IView;

public interface IQuestionAnysView extends IView {
    void showMyNote(NoteDetail body);
}
