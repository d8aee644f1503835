/*
 * Callbacks the correction presenter calls: one when a report is accepted, and one to deliver the
 * selectable error categories.
 */
package com.allenex.kaoqian.module.exam.paperdetail.correction;

import com.allenex.kaoqian.module.exam.data.ErrataType;
import com.allenex.lib.base.mvp.IView;

import java.util.List;

interface IQuestionCorrectionView extends IView {
    void submitSuccess();

    void showErrataTypeList(List<ErrataType> list);
}
