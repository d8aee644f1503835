/*
 * Binds twelve views of the course list screen to the activity's fields: the expandable list,
 * filter menus, continue-play bar, toolbar, empty-subject frame, swipe-refresh layout and subject
 * menu. The base binding runs first, and unbind clears these fields before handing off to the base
 * unbind. Each binding instance may be unbound only once.
 */
package com.allenex.kaoqian.phone.views.course.play.courselist;

import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.allenex.kaoqian.phone.R;
import com.allenex.kaoqian.phone.base.BaseActivity_ViewBinding;
import com.allenex.kaoqian.phone.views.mall.view.DropDownMenuLayout;
import com.allenex.kaoqian.phone.views.mall.view.DropDownMenuTitle;
import com.allenex.kaoqian.phone.widget.CommonToolbar;

public class CourseListActivity_ViewBinding extends BaseActivity_ViewBinding {
    private CourseListActivity target;

    @UiThread
    public CourseListActivity_ViewBinding(CourseListActivity target) {
        // Without an explicit root, the search covers the window's whole decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CourseListActivity_ViewBinding(CourseListActivity target, View source) {
        // The base class binds its own fields first; if any lookup below throws, the fields after
        // it stay unset.
        super(target, source);

        this.target = target;

        // findRequiredViewAsType throws when the id is missing or the view is not of the given
        // class; the quoted string names the field in that error.
        target.courselistExp = Utils.findRequiredViewAsType(source, R.id.courselist_exp, "field 'courselistExp'", ExpandableListView.class);
        target.courseContent = Utils.findRequiredViewAsType(source, R.id.course_content, "field 'courseContent'", RelativeLayout.class);
        // subjectLayout and yearLayout share the DropDownMenuTitle type, so the type check cannot
        // tell their ids apart; only the id decides which field gets which view.
        target.subjectLayout = Utils.findRequiredViewAsType(source, R.id.subject_layout, "field 'subjectLayout'", DropDownMenuTitle.class);
        target.yearLayout = Utils.findRequiredViewAsType(source, R.id.year_layout, "field 'yearLayout'", DropDownMenuTitle.class);
        target.mallMenuLayout = Utils.findRequiredViewAsType(source, R.id.mall_menu_layout, "field 'mallMenuLayout'", DropDownMenuLayout.class);
        target.playContinueTitle = Utils.findRequiredViewAsType(source, R.id.play_continue_title, "field 'playContinueTitle'", TextView.class);
        target.playContinue = Utils.findRequiredViewAsType(source, R.id.play_continue, "field 'playContinue'", LinearLayout.class);
        target.courselistMenuRight = Utils.findRequiredViewAsType(source, R.id.courselist_menu_right, "field 'courselistMenuRight'", TextView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", CommonToolbar.class);
        target.noSubjects = Utils.findRequiredViewAsType(source, R.id.no_subjects, "field 'noSubjects'", FrameLayout.class);
        target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
        target.menuSubject = Utils.findRequiredViewAsType(source, R.id.menu_subject, "field 'menuSubject'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        CourseListActivity target = this.target;
        // A second unbind throws here because target was set to null the first time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing every field drops the activity's references to the view tree; a field added to
        // the constructor must also be cleared here.
        target.courselistExp = null;
        target.courseContent = null;
        target.subjectLayout = null;
        target.yearLayout = null;
        target.mallMenuLayout = null;
        target.playContinueTitle = null;
        target.playContinue = null;
        target.courselistMenuRight = null;
        target.toolbar = null;
        target.noSubjects = null;
        target.swipeRefresh = null;
        target.menuSubject = null;

        // Base-class fields are released last, the reverse of the constructor's order.
        super.unbind();
    }
}
