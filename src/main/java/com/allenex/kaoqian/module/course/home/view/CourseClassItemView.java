/*
 * Custom row for a course list, built by inflating its layout into itself and caching six child
 * views. It has no binding logic of its own: callers fetch the children through the getters and
 * fill them in.
 */
package com.allenex.kaoqian.module.course.home.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.allenex.kaoqian.module.course.R;

public class CourseClassItemView extends RelativeLayout {

    // 课程图标
    private ImageView mIvCourseHomeCourseItemHead;

    // 课程标题
    private TextView mTvCourseHomeCourseItemTitle;

    // 课程描述
    private TextView mTvDec;

    // 课程更新时间
    private TextView mTvUpdateTime;

    // 课程已学习时间
    private TextView mTvAlreadyStudy;

    /**
     * A plain View rather than a text or image view, so callers can only change generic properties
     * such as its visibility.
     */
    private View mCourseHomeCourseItemBottomLine;

    public CourseClassItemView(Context context) {
        this(context, null);
    }

    public CourseClassItemView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // attachToRoot is true, so the inflated layout becomes a child of this RelativeLayout.
        // initView must run after this call, or its findViewById lookups find nothing and the
        // fields stay null.
        LayoutInflater.from(context).inflate(R.layout.course_class_item_view, this, true);

        initView();
    }

    private void initView() {
        mIvCourseHomeCourseItemHead = findViewById(R.id.iv_course_home_course_item_head);
        mTvCourseHomeCourseItemTitle = findViewById(R.id.tv_course_home_course_item_title);
        mTvDec = findViewById(R.id.tv_dec);
        mTvUpdateTime = findViewById(R.id.tv_update_time);
        mTvAlreadyStudy = findViewById(R.id.tv_already_study);
        mCourseHomeCourseItemBottomLine = findViewById(R.id.course_home_course_item_bottom_line);
    }

    /**
     * Every getter returns the cached child itself, so a caller's changes go straight to the
     * displayed view.
     */
    public ImageView getIvCourseHomeCourseItemHead() {
        return mIvCourseHomeCourseItemHead;
    }

    public TextView getTvCourseHomeCourseItemTitle() {
        return mTvCourseHomeCourseItemTitle;
    }

    public TextView getTvDec() {
        return mTvDec;
    }

    public TextView getTvUpdateTime() {
        return mTvUpdateTime;
    }

    public TextView getTvAlreadyStudy() {
        return mTvAlreadyStudy;
    }

    public View getCourseHomeCourseItemBottomLine() {
        return mCourseHomeCourseItemBottomLine;
    }
}
