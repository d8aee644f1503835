/*
 * Declares the view callback that receives the server path of an uploaded evidence image.
 */
package com.allenex.kaoqian.module.mine.couseservice;

import com.allenex.lib.base.mvp.IView;

public interface ReStudyView extends IView {
    void uploadSuccess(String absoPath);
}
