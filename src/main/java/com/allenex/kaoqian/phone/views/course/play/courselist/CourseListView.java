package com.allenex.kaoqian.phone.views.course.play.courselist;

import com.allenex.data.model.play.CourseList;
import com.allenex.data.model.play.CourseListBean;
import com.allenex.data.model.play.Subject;
import com.allenex.data.mvp.MvpView;

import java.util.List;

/**
 * The course list screen receives list data, subjects or inserted data, along with empty and error
 * signals. It also gets a continue-play callback that carries four strings, key, name, val and
 * attr, or that callback's error.
 */
public interface CourseListView extends MvpView {

    void initAdapter(List<CourseList> data);

    void showDataError();

    void emptyData();

    void subjectDatas(List<Subject> data);

    void insertData(CourseListBean data);

    void continuePlay(String key,String name,String val,String attr);

    void continuePlayError();

}
