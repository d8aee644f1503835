package com.allenex.kaoqian.phone.views.query.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allenex.kaoqian.phone.R;
import com.allenex.kaoqian.phone.base.BaseActivity_ViewBinding;

/**
 * Binds the rating list, the rating bar and the submit button. unbind clears the same three
 * fields.
 */
public class QueryJudgeActivity_ViewBinding extends BaseActivity_ViewBinding {
  private QueryJudgeActivity target;

  private View submitClickView;


  @UiThread
  public QueryJudgeActivity_ViewBinding(QueryJudgeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QueryJudgeActivity_ViewBinding(final QueryJudgeActivity target, View source) {
    super(target, source);

    this.target = target;
    View view;
    target.queryjudge_rv = Utils.findRequiredViewAsType(source, R.id.queryjudge_rv, "field 'queryjudge_rv'", RecyclerView.class);
    target.rb_status = Utils.findRequiredViewAsType(source, R.id.rb_status, "field 'rb_status'", RatingBar.class);
    // The submit view is fetched untyped first, so the same view both fills the field and carries
    // the click handler.
    view = Utils.findRequiredView(source, R.id.query_submit_tv, "field 'query_submit_tv' and method 'submitJudge'");
    target.query_submit_tv = Utils.castView(view, R.id.query_submit_tv, "field 'query_submit_tv'", TextView.class);
    // Kept so unbind can detach the listener after the target reference is dropped.
    submitClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submitJudge();
      }
    });
  }

  @Override
  public void unbind() {
    QueryJudgeActivity target = this.target;
    // A second unbind fails here instead of detaching the listener twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.queryjudge_rv = null;
    target.rb_status = null;
    target.query_submit_tv = null;

    submitClickView.setOnClickListener(null);
    submitClickView = null;

    super.unbind();
  }
}
