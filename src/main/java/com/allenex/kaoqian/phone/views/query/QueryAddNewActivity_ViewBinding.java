package com.allenex.kaoqian.phone.views.query;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allenex.kaoqian.phone.R;
import com.allenex.kaoqian.phone.base.BaseActivity_ViewBinding;

/**
 * 我要提问
 */
public class QueryAddNewActivity_ViewBinding extends BaseActivity_ViewBinding {
  private QueryAddNewActivity target;

  /**
   * Kept so unbind can remove the click listener from the submit view.
   */
  private View submitView;

  @UiThread
  public QueryAddNewActivity_ViewBinding(QueryAddNewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QueryAddNewActivity_ViewBinding(final QueryAddNewActivity target, View source) {
    super(target, source);

    this.target = target;

    target.query_add_title_et = Utils.findRequiredViewAsType(source, R.id.query_add_title_et, "field 'query_add_title_et'", EditText.class);
    target.query_add_title_count_tv = Utils.findRequiredViewAsType(source, R.id.query_add_title_count_tv, "field 'query_add_title_count_tv'", TextView.class);
    target.query_add_content_et = Utils.findRequiredViewAsType(source, R.id.query_add_content_et, "field 'query_add_content_et'", EditText.class);
    target.query_add_content_count_tv = Utils.findRequiredViewAsType(source, R.id.query_add_content_count_tv, "field 'query_add_content_count_tv'", TextView.class);
    View view;
    // One lookup serves both the field and the submit click handler, so the missing-view message
    // names both.
    view = Utils.findRequiredView(source, R.id.query_add_submit_tv, "field 'query_add_submit_tv' and method 'submit'");
    target.query_add_submit_tv = Utils.castView(view, R.id.query_add_submit_tv, "field 'query_add_submit_tv'", TextView.class);
    submitView = view;
    // The debouncing listener drops clicks that arrive before it re-enables itself, so a rapid
    // double tap reaches submit once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submit();
      }
    });
    target.ll_title = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'll_title'", LinearLayout.class);
    target.tv_suggest = Utils.findRequiredViewAsType(source, R.id.tv_suggest, "field 'tv_suggest'", TextView.class);
  }

  @Override
  public void unbind() {
    QueryAddNewActivity target = this.target;
    // Bindings can be released only once: target is cleared first, so a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.query_add_title_et = null;
    target.query_add_title_count_tv = null;
    target.query_add_content_et = null;
    target.query_add_content_count_tv = null;
    target.query_add_submit_tv = null;
    target.ll_title = null;
    target.tv_suggest = null;

    // Removing the listener stops the view from holding the activity through it.
    submitView.setOnClickListener(null);
    submitView = null;

    super.unbind();
  }
}
