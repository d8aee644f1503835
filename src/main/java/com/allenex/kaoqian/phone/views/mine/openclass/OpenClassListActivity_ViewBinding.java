/*
 * Binds the activity's rootview field to the view with id rootview and clears that field again on
 * unbind. The base binding handles the fields inherited from the base activity.
 */
package com.allenex.kaoqian.phone.views.mine.openclass;

import androidx.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import com.allenex.kaoqian.phone.R;
import com.allenex.kaoqian.phone.base.BaseActivity_ViewBinding;

public class OpenClassListActivity_ViewBinding extends BaseActivity_ViewBinding {
  private OpenClassListActivity target;

  @UiThread
  public OpenClassListActivity_ViewBinding(OpenClassListActivity target) {
    // With no source view given, the window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OpenClassListActivity_ViewBinding(OpenClassListActivity target, View source) {
    super(target, source);
    this.target = target;

    // Fails with an exception naming the field if the layout has no rootview view.
    target.rootview = Utils.findRequiredView(source, R.id.rootview, "field 'rootview'");
  }

  @Override
  public void unbind() {
    OpenClassListActivity target = this.target;
    if (target == null) {
      // A second unbind throws, because the first unbind has already set target to null.
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.rootview = null;

    super.unbind();
  }
}
