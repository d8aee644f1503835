/*
 * Binds three views of DownloadMoreActivity and nulls them on unbind: the DropDownMenuTitle title,
 * its LinearLayout holder and the FrameLayout fragment container. The one-argument constructor
 * searches the window's decor view, so it must run after the content view is set. The two-argument
 * form accepts any root.
 */
package com.allenex.kaoqian.phone.views.download;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.internal.Utils;

import com.allenex.kaoqian.phone.R;
import com.allenex.kaoqian.phone.base.BaseActivity_ViewBinding;
import com.allenex.kaoqian.phone.views.mall.view.DropDownMenuTitle;

public class DownloadMoreActivity_ViewBinding extends BaseActivity_ViewBinding {
  private DownloadMoreActivity target;

  @UiThread
  public DownloadMoreActivity_ViewBinding(DownloadMoreActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DownloadMoreActivity_ViewBinding(DownloadMoreActivity target, View source) {
    super(target, source);
    this.target = target;

    // Each lookup throws if the id is missing under the root or the view is not of the requested
    // class, and the message names the field.
    target.download_more_title = Utils.findRequiredViewAsType(source, R.id.download_more_title, "field 'download_more_title'", DropDownMenuTitle.class);
    target.download_more_title_ll = Utils.findRequiredViewAsType(source, R.id.download_more_title_ll, "field 'download_more_title_ll'", LinearLayout.class);
    target.fragmentLayout = Utils.findRequiredViewAsType(source, R.id.fragment_layout, "field 'fragmentLayout'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    DownloadMoreActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.download_more_title = null;
    target.download_more_title_ll = null;
    target.fragmentLayout = null;

    super.unbind();
  }
}
