/*
 * Binds three fragment views, two TextViews and a LinearLayout, to the fragment's fields by
 * resource id, and unbind sets them back to null. With no base binding, this class alone holds the
 * fragment's bound references.
 */
package com.allenex.kaoqian.phone.views.course.play.courselist;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allenex.kaoqian.phone.R;

public class CourseEmptyFragment_ViewBinding implements Unbinder {
    private CourseEmptyFragment target;

    /**
     * There is no window fallback here, so the caller must pass the fragment's inflated root view;
     * a missing id or wrong view type throws, naming the field in the message.
     */
    @UiThread
    public CourseEmptyFragment_ViewBinding(CourseEmptyFragment target, View source) {
        this.target = target;

        target.appNoPermissionBt = Utils.findRequiredViewAsType(source, R.id.app_no_permission_bt, "field 'appNoPermissionBt'", TextView.class);
        target.appNoPermissionRecommendedContainer = Utils.findRequiredViewAsType(source, R.id.app_no_permission_recommended_container, "field 'appNoPermissionRecommendedContainer'", LinearLayout.class);
        target.appNoPermissionHint = Utils.findRequiredViewAsType(source, R.id.app_no_permission_hint, "field 'appNoPermissionHint'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CourseEmptyFragment target = this.target;
        // Calling unbind twice throws, since the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.appNoPermissionBt = null;
        target.appNoPermissionRecommendedContainer = null;
        target.appNoPermissionHint = null;
    }
}
