/*
 * Callbacks that HandoutDownLoadListPresenter drives: the bound chapter list, a found file path
 * with its row, a print URL, a refresh after local re-checks, and a download error message.
 */
package com.allenex.kaoqian.module.course.handoutdown;

import com.allenex.lib.base.mvp.IView;
import com.allenex.lib.db.entity.HandoutDateRecord;
import com.guanaj.easyswipemenulibrary.EasySwipeMenuLayout;

import java.util.List;

public  interface HandoutDownLoadListView extends IView{
    void bindView(List<HandoutDateRecord.HandoutCourseChapter> handoutList);

    void getFilePathSuccess(EasySwipeMenuLayout easySwipeMenu,String filePath,int position,int childPosition);

    void getHandoutPrintUrlSuccess(String printUrl);

    void notifyDataSetChanged();

    void setDownLoadError(String error);
}
