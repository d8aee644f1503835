/*
 * Callbacks the camera analysis presenter and request function use to reach the screen.
 */
package com.allenex.kaoqian.bookassistant.camera;

import android.graphics.Bitmap;

import com.allenex.kaoqian.bookassistant.bean.PicAnalysisResualtBean;
import com.allenex.lib.base.mvp.IView;

import java.util.List;

public interface ICameraAnalysisView extends IView {
    //显示图片
    void showImage(Bitmap bitmap);

    //显示题目
    void showQuestion(List<PicAnalysisResualtBean.QuestionAreaData> list);

    //未找到题目
    void showNoResultHint();

    /**
     * 1 asks for a question search; any other value asks for marking.
     */
    int getSearchOrMarkState();
}
