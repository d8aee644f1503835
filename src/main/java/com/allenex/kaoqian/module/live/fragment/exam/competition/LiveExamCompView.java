/*
 * Marker view interface for this screen, adding nothing to IView.
 */
package com.allenex.kaoqian.module.live.fragment.exam.competition;

import com.allenex.lib.base.mvp.IView;

public interface LiveExamCompView extends IView {

}
