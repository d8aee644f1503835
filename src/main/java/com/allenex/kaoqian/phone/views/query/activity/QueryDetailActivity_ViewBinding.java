package com.allenex.kaoqian.phone.views.query.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allenex.kaoqian.phone.R;
import com.allenex.kaoqian.phone.base.BaseActivity_ViewBinding;

/**
 * Binds the detail screen's views and click handlers onto the activity. unbind reverses every
 * assignment made here.
 */
public class QueryDetailActivity_ViewBinding extends BaseActivity_ViewBinding {
  private QueryDetailActivity target;

  /**
   * The click views are kept so unbind can detach their listeners after the target's fields have
   * been nulled.
   */
  private View collectClickView;
  private View likeClickView;
  private View commendClickView;
  private View originalClickView;


  @UiThread
  public QueryDetailActivity_ViewBinding(QueryDetailActivity target) {
    // Binding against the decor view makes the lookups cover the whole window, not just the
    // content area.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QueryDetailActivity_ViewBinding(final QueryDetailActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, so the inflated layout must contain every id
    // bound here. The description string is quoted in that error.
    view = Utils.findRequiredView(source, R.id.querydetail_collect_fl, "field 'querydetail_collect_fl' and method 'collectQuery'");
    target.querydetail_collect_fl = Utils.castView(view, R.id.querydetail_collect_fl, "field 'querydetail_collect_fl'", FrameLayout.class);
    collectClickView = view;
    // The debouncing listener ignores repeat taps in quick succession, so a double tap calls
    // collectQuery once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.collectQuery();
      }
    });
    view = Utils.findRequiredView(source, R.id.querydetail_like_fl, "field 'querydetail_like_fl' and method 'goodJudge'");
    target.querydetail_like_fl = Utils.castView(view, R.id.querydetail_like_fl, "field 'querydetail_like_fl'", FrameLayout.class);
    likeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goodJudge();
      }
    });
    view = Utils.findRequiredView(source, R.id.querydetail_commend_fl, "field 'querydetail_commend_fl' and method 'pingJia'");
    target.querydetail_commend_fl = Utils.castView(view, R.id.querydetail_commend_fl, "field 'querydetail_commend_fl'", FrameLayout.class);
    commendClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.pingJia();
      }
    });
    view = Utils.findRequiredView(source, R.id.querydetail_original_fl, "field 'querydetail_original_fl' and method 'original'");
    target.querydetail_original_fl = Utils.castView(view, R.id.querydetail_original_fl, "field 'querydetail_original_fl'", FrameLayout.class);
    originalClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.original();
      }
    });
    // These text views have no click handler, so they are only looked up and cast.
    target.querydetail_collect_tv = Utils.findRequiredViewAsType(source, R.id.querydetail_collect_tv, "field 'querydetail_collect_tv'", TextView.class);
    target.querydetail_like_tv = Utils.findRequiredViewAsType(source, R.id.querydetail_like_tv, "field 'querydetail_like_tv'", TextView.class);
    target.querydetail_original_tv = Utils.findRequiredViewAsType(source, R.id.querydetail_original_tv, "field 'querydetail_original_tv'", TextView.class);
    target.querydetail_commend_tv = Utils.findRequiredViewAsType(source, R.id.querydetail_commend_tv, "field 'querydetail_commend_tv'", TextView.class);
    target.ll_parent = Utils.findRequiredViewAsType(source, R.id.ll_parent, "field 'll_parent'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    QueryDetailActivity target = this.target;
    // A second unbind fails here instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // This is cleared before anything else so the guard above trips on any later call.
    this.target = null;

    target.querydetail_collect_fl = null;
    target.querydetail_like_fl = null;
    target.querydetail_commend_fl = null;
    target.querydetail_original_fl = null;
    target.querydetail_collect_tv = null;
    target.querydetail_like_tv = null;
    target.querydetail_original_tv = null;
    target.querydetail_commend_tv = null;
    target.ll_parent = null;

    collectClickView.setOnClickListener(null);
    collectClickView = null;
    likeClickView.setOnClickListener(null);
    likeClickView = null;
    commendClickView.setOnClickListener(null);
    commendClickView = null;
    originalClickView.setOnClickListener(null);
    originalClickView = null;

    // The parent binding is released last, after this class's own fields and listeners.
    super.unbind();
  }
}
