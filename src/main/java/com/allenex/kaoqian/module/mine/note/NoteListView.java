/*
 * Callbacks through which NoteListPresenter drives NoteListActivity: a trigger to start loading,
 * then delivery of the fetched subjects and seasons.
 */
package com.allenex.kaoqian.module.mine.note;

import com.allenex.kaoqian.lib.communication.home.bean.SubjectListBean;
import com.allenex.kaoqian.module.mine.bean.SeasonBean;
import com.allenex.lib.base.mvp.IView;

import java.util.List;

public interface NoteListView extends IView {
    void getData();
    void subjectList(List<SubjectListBean.Subject> beans);
    void seasonList(List<SeasonBean.SeasonItemBean> beans);
}
