package com.allenex.kaoqian.module.course.home;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.allenex.kaoqian.module.course.home.bean.SSubjectBean;
import com.allenex.lib.base.view.list.nopage.IListView;

import java.util.List;

/**
 * CourseHomeExamView
 */
public interface CourseHomeExamView extends IListView<MultiItemEntity> {

    /**
     *  设置或刷新考试切换菜单
     * @param sSubjectList
     * @param sSubjectId
     */
    void setMenu(List<SSubjectBean> sSubjectList, String sSubjectId);
}
