/*
 * Contract for the chapter picker: initData starts loading and showResult receives the chapter
 * list.
 */
package com.allenex.kaoqian.module.exam.independent.knowledge;

import com.allenex.kaoqian.module.exam.data.indepExcise.KpChapterData;
import com.allenex.lib.base.mvp.IView;

import java.util.List;

public interface IChapterKpView extends IView {
    void initData();

    void showResult(List<KpChapterData> result);
}
