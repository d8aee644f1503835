/*
 * Declares one MVP view callback that receives a result string.
 */
package com.allenex.kaoqian.phone.views.course.play.fragment;

import com.allenex.data.mvp.MvpView;

/**
 * FileName: CourseCommentView
 * Profile: 评论
 */
public interface CourseCommentView extends MvpView {
    void showResult(String result);
}
