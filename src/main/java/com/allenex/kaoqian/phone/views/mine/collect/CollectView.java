package com.allenex.kaoqian.phone.views.mine.collect;

import com.allenex.data.model.mine.ExamMenu;
import com.allenex.data.mvp.MvpView;

import java.util.List;

public interface CollectView extends MvpView {

    /**
     * 获取数据类型
     *
     * @return typeId
     */
    int getTypeId();

    /**
     * 获取栏目ID
     *
     * @return subjectId
     */
    String getSubjectId();

    /**
     * 获取用户选择的区分考试科目id
     *
     * @return sSubjectId
     */
    String getsSubjectId();

    /**
     * Called after the menu has already been saved to shared preferences.
     */
    void initMenu(List<ExamMenu> menus);

    /**
     * 刷新完成回调
     */
    void onRefreshComplete();

    /**
     * 加载更多信息完成調用方法
     *
     * @param result 加载更多信息结果
     */
    void onLoadMoreComplete(int result);
}
