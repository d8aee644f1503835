/*
 * Binds seven views of DownloadMoreFragment from the fragment's root view after the base fragment
 * binding. unbind releases them before calling the base unbind. Five fields are cast to their
 * declared classes, while downloadLayout and menu_layout stay plain View, so any widget type is
 * accepted for those two ids.
 */
package com.allenex.kaoqian.phone.views.download;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.allenex.kaoqian.phone.R;
import com.allenex.kaoqian.phone.base.BaseFragment_ViewBinding;
import com.allenex.kaoqian.phone.views.course.play.widget.FloatingGroupExpandableListView;
import com.allenex.kaoqian.phone.views.mall.view.DropDownMenuTitle;

public class DownloadMoreFragment_ViewBinding extends BaseFragment_ViewBinding {
  private DownloadMoreFragment target;

  @UiThread
  public DownloadMoreFragment_ViewBinding(DownloadMoreFragment target, View source) {
    super(target, source);
    this.target = target;

    // expandableListView and listView are looked up under ids from a course-play layout. The
    // fragment's layout must contain both ids, or binding fails with an IllegalStateException
    // naming the field.
    target.expandableListView = Utils.findRequiredViewAsType(source, R.id.play_courselist_fragment_course_exlv, "field 'expandableListView'", FloatingGroupExpandableListView.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.play_courselist_fragment_course_lv, "field 'listView'", ListView.class);
    target.download_size_menu = Utils.findRequiredViewAsType(source, R.id.download_size_menu, "field 'download_size_menu'", DropDownMenuTitle.class);
    target.downloadLayout = Utils.findRequiredView(source, R.id.download_layout, "field 'downloadLayout'");
    target.close = Utils.findRequiredViewAsType(source, R.id.close, "field 'close'", ImageView.class);
    target.menu_layout = Utils.findRequiredView(source, R.id.menu_layout, "field 'menu_layout'");
    target.downloadHot = Utils.findRequiredViewAsType(source, R.id.download_hot, "field 'downloadHot'", TextView.class);
  }

  @Override
  public void unbind() {
    DownloadMoreFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a repeated unbind throw instead of clearing fields twice.
    this.target = null;

    target.expandableListView = null;
    target.listView = null;
    target.download_size_menu = null;
    target.downloadLayout = null;
    target.close = null;
    target.menu_layout = null;
    target.downloadHot = null;

    super.unbind();
  }
}
