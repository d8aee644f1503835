/*
 * Callbacks the search presenter uses to show hot teachers, hot words and autocomplete words, and
 * to toggle the suggestion area's visibility.
 */
package com.allenex.kaoqian.module.search.mvp.view;

import com.allenex.kaoqian.module.search.bean.HotTeacherBean;
import com.allenex.lib.base.mvp.IView;

import java.util.List;

public interface SearchView extends IView {

    void setHotTeacher(HotTeacherBean bean);

    void setHotWords(List<String> bean);

    void setAutoWords(List<String> bean);

    void setAutoVisible(boolean bol);
}
