package com.allenex.kaoqian.phone.views.query;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allenex.kaoqian.phone.R;
import com.allenex.kaoqian.phone.base.BaseActivity_ViewBinding;
import com.allenex.kaoqian.phone.widget.CommonToolbar;

/**
 * Binds the toolbar, the list and the add-question text of QueryRecomendActivity, and sends clicks
 * on that text to addQuestion().
 */
public class QueryRecomendActivity_ViewBinding extends BaseActivity_ViewBinding {
  private QueryRecomendActivity target;

  private View view2131756351;

  @UiThread
  public QueryRecomendActivity_ViewBinding(QueryRecomendActivity target) {
    // Binds against the window's decor view, so the activity's content view must be set before
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QueryRecomendActivity_ViewBinding(final QueryRecomendActivity target, View source) {
    super(target, source);

    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", CommonToolbar.class);
    target.rv_queryadd = Utils.findRequiredViewAsType(source, R.id.rv_queryadd, "field 'rv_queryadd'", RecyclerView.class);
    // Kept in a field so unbind() can detach the click listener from the same view.
    view2131756351 = Utils.findRequiredView(source, R.id.query_add_book_question_tv, "field 'query_add_book_question_tv' and method 'addQuestion'");
    target.query_add_book_question_tv = Utils.castView(view2131756351, R.id.query_add_book_question_tv, "field 'query_add_book_question_tv'", TextView.class);
    // Debounced, so a quick double tap calls addQuestion() once.
    view2131756351.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addQuestion();
      }
    });
  }

  @Override
  public void unbind() {
    QueryRecomendActivity target = this.target;
    // A second unbind() throws; target is cleared right after this check so the check holds next
    // time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.rv_queryadd = null;
    target.query_add_book_question_tv = null;

    // Dropping the listener stops the view from keeping the activity reachable.
    view2131756351.setOnClickListener(null);
    view2131756351 = null;

    super.unbind();
  }
}
