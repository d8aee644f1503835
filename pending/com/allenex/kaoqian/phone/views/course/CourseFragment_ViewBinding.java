/*
 * Binds the course home fragment's view fields to views in its layout, looked up by resource id,
 * after the base binding has bound its own. unbind nulls these fields and then calls the base
 * unbind, so it reverses the constructor's order, and it may run only once per binding.
 */
package com.allenex.kaoqian.phone.views.course;

import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.allenex.kaoqian.phone.R;
import com.allenex.kaoqian.phone.base.BaseFragment_ViewBinding;
import com.allenex.kaoqian.phone.views.course.play.widget.GradationScrollView;

/**
 * 首页 => 课程界面绑定
 */
public class CourseFragment_ViewBinding extends BaseFragment_ViewBinding {
    /**
     * Non-null from construction until unbind; null means the bindings were already cleared.
     */
    private CourseFragment target;

    @UiThread
    public CourseFragment_ViewBinding(CourseFragment target, View source) {
        // The base binding runs first, so its fields are set before this class binds the course
        // fields.
        super(target, source);

        this.target = target;
        // findRequiredView returns a plain View and throws IllegalStateException, naming the
        // quoted field, if the id is missing from source.
        target.status_bar_fix = Utils.findRequiredView(source, R.id.status_bar_fix, "field 'status_bar_fix'");
        // findRequiredViewAsType also casts the view, so the layout must hold a LinearLayout at
        // class_kecheng_ll or binding fails with IllegalStateException.
        target.llCourse = Utils.findRequiredViewAsType(source, R.id.class_kecheng_ll, "field 'llCourse'", LinearLayout.class);
        target.llExam = Utils.findRequiredViewAsType(source, R.id.class_tiku_ll, "field 'llExam'", LinearLayout.class);
        target.llquestion = Utils.findRequiredViewAsType(source, R.id.class_dayi_ll, "field 'llquestion'", LinearLayout.class);
        target.classDayLeft = Utils.findRequiredViewAsType(source, R.id.class_day_left, "field 'classDayLeft'", LinearLayout.class);
        // The same id lookup with a cast applies here, so swipe_refresh must be a
        // SwipeRefreshLayout in the layout.
        target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
        target.playContinueTitle = Utils.findRequiredViewAsType(source, R.id.play_continue_title, "field 'playContinueTitle'", TextView.class);
        target.classPlayContinue = Utils.findRequiredViewAsType(source, R.id.class_play_continue, "field 'classPlayContinue'", LinearLayout.class);

        target.leftDays = Utils.findRequiredViewAsType(source, R.id.leftDays, "field 'leftDays'", TextView.class);
        target.tvLeftDays = Utils.findRequiredViewAsType(source, R.id.tv_leftDays, "field 'tvLeftDays'", TextView.class);
        target.tvComeon = Utils.findRequiredViewAsType(source, R.id.tv_comeon, "field 'tvComeon'", TextView.class);
        // The cast is to the project's GradationScrollView, so the layout must use that class at
        // scrollview, not a plain ScrollView.
        target.scrollview = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'scrollview'", GradationScrollView.class);
        target.topTitleRight = Utils.findRequiredViewAsType(source, R.id.top_title_right, "field 'topTitleRight'", ImageView.class);
        target.topTitleText = Utils.findRequiredViewAsType(source, R.id.top_title_text, "field 'topTitleText'", TextView.class);
        target.topTitleBarLayout = Utils.findRequiredViewAsType(source, R.id.top_title_bar_layout, "field 'topTitleBarLayout'", RelativeLayout.class);
        target.classContent = Utils.findRequiredViewAsType(source, R.id.class_content, "field 'classContent'", RelativeLayout.class);
        // topLine, like status_bar_fix, is kept as a plain View because no type is requested.
        target.topLine = Utils.findRequiredView(source, R.id.top_line, "field 'topLine'");
        target.days = Utils.findRequiredViewAsType(source, R.id.days, "field 'days'", TextView.class);
    }

    @Override
    public void unbind() {
        // Reading the field into a local lets the method check it and clear it before nulling the
        // fragment's fields.
        CourseFragment target = this.target;
        // A second unbind finds target already null and throws, instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first marks this binding as used up, even before the fields are
        // released.
        this.target = null;

        // Nulling each view field drops the fragment's references to the old view tree.
        target.status_bar_fix = null;
        target.llCourse = null;
        target.llExam = null;
        target.llquestion = null;
        target.classDayLeft = null;
        target.swipeRefresh = null;
        target.playContinueTitle = null;
        target.classPlayContinue = null;

        target.leftDays = null;
        target.tvLeftDays = null;
        target.tvComeon = null;
        target.scrollview = null;
        target.topTitleRight = null;
        target.topTitleText = null;
        target.topTitleBarLayout = null;
        target.classContent = null;
        target.topLine = null;
        target.days = null;
        // The base unbind runs last, after this class's fields are released.
        super.unbind();
    }
}
