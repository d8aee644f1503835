/*
 * Callbacks the chapter presenter drives: initData starts loading, and chapters then arrive
 * through showResult.
 */
package com.allenex.kaoqian.module.exam.independent.chapter;

import com.allenex.kaoqian.module.exam.data.indepExcise.ChapterExciesData;
import com.allenex.lib.base.mvp.IView;

import java.util.List;

public interface IChapterExciseView extends IView {
    void showResult(List<ChapterExciesData> chapterList);
    void initData();
}
