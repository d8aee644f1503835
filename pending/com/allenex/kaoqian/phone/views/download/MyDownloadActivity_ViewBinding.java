/*
 * Binds eight views of MyDownloadActivity and clears them all on unbind: an expandable list, an SD
 * card progress bar and size label, select and delete labels, the edit and SD card containers, and
 * an empty placeholder. The one-argument constructor searches the window's decor view, so the
 * content view must already be set. Both constructors run the base binding first.
 */
package com.allenex.kaoqian.phone.views.download;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.allenex.kaoqian.phone.R;
import com.allenex.kaoqian.phone.base.BaseActivity_ViewBinding;

public class MyDownloadActivity_ViewBinding extends BaseActivity_ViewBinding {
  private MyDownloadActivity target;

  @UiThread
  public MyDownloadActivity_ViewBinding(MyDownloadActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyDownloadActivity_ViewBinding(MyDownloadActivity target, View source) {
    super(target, source);
    this.target = target;

    // The id here is R.id.listView although the field is an ExpandableListView. The view behind
    // that id must be an ExpandableListView, or the typed lookup throws.
    target.expandableListView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'expandableListView'", ExpandableListView.class);
    target.progressBarSdcardSize = Utils.findRequiredViewAsType(source, R.id.progressBar_sdcard_size, "field 'progressBarSdcardSize'", ProgressBar.class);
    target.tvSdcardSize = Utils.findRequiredViewAsType(source, R.id.tv_sdcard_size, "field 'tvSdcardSize'", TextView.class);
    target.tvSelect = Utils.findRequiredViewAsType(source, R.id.tv_select, "field 'tvSelect'", TextView.class);
    target.tvDelete = Utils.findRequiredViewAsType(source, R.id.tv_delete, "field 'tvDelete'", TextView.class);
    target.layoutEditLayout = Utils.findRequiredViewAsType(source, R.id.layout_edit_layout, "field 'layoutEditLayout'", LinearLayout.class);
    target.layoutSdcard = Utils.findRequiredViewAsType(source, R.id.layout_sdcard, "field 'layoutSdcard'", FrameLayout.class);
    // empty is bound as a plain View, so any widget type with this id is accepted.
    target.empty = Utils.findRequiredView(source, R.id.empty, "field 'empty'");
  }

  @Override
  public void unbind() {
    MyDownloadActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.expandableListView = null;
    target.progressBarSdcardSize = null;
    target.tvSdcardSize = null;
    target.tvSelect = null;
    target.tvDelete = null;
    target.layoutEditLayout = null;
    target.layoutSdcard = null;
    target.empty = null;

    super.unbind();
  }
}
