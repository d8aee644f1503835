/*
 * Declares the single callback through which the presenter hands loaded independent-practice data
 * to the screen.
 */
package com.allenex.kaoqian.module.exam.independent;

import com.allenex.kaoqian.module.exam.data.indepExcise.IndependentData;
import com.allenex.lib.base.mvp.IView;

public interface IndependentView extends IView {
    void showResult(IndependentData result);
}
