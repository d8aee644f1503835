/*
 * Declares the view contract for the retake status screen, adding nothing to IView.
 */
package com.allenex.kaoqian.module.mine.couseservice;

import com.allenex.lib.base.mvp.IView;

public interface ReStudyStatusView extends IView {
}
