/*
 * Binds CourseTypeChangeActivity's two RecyclerViews and its CommonToolbar by id, from the decor
 * view or from a given root, and throws if any view is missing or has the wrong type. unbind
 * clears the three fields, then runs the base unbind, and throws on a second call.
 */
package com.allenex.kaoqian.phone.views.main.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.allenex.kaoqian.phone.R;
import com.allenex.kaoqian.phone.base.BaseActivity_ViewBinding;
import com.allenex.kaoqian.phone.widget.CommonToolbar;

public class CourseTypeChangeActivity_ViewBinding extends BaseActivity_ViewBinding {
  private CourseTypeChangeActivity target;

  @UiThread
  public CourseTypeChangeActivity_ViewBinding(CourseTypeChangeActivity target) {
    // The decor view can be searched only after the activity's content view has been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CourseTypeChangeActivity_ViewBinding(CourseTypeChangeActivity target, View source) {
    super(target, source);

    this.target = target;

    target.maintype_change_rv = Utils.findRequiredViewAsType(source, R.id.maintype_change_rv, "field 'maintype_change_rv'", RecyclerView.class);
    target.maintype_change_hide_rv = Utils.findRequiredViewAsType(source, R.id.maintype_change_hide_rv, "field 'maintype_change_hide_rv'", RecyclerView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", CommonToolbar.class);
  }

  @Override
  public void unbind() {
    CourseTypeChangeActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.maintype_change_rv = null;
    target.maintype_change_hide_rv = null;
    target.toolbar = null;

    // The base binding's fields are cleared last, after this class's own fields.
    super.unbind();
  }
}
