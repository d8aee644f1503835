package com.allenex.kaoqian.phone.views.query;

import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allenex.kaoqian.phone.R;
import com.allenex.kaoqian.phone.base.BaseActivity_ViewBinding;
import com.allenex.kaoqian.phone.views.mall.view.DropDownMenuLayout;
import com.allenex.kaoqian.phone.views.mall.view.DropDownMenuTitle;
import com.allenex.kaoqian.phone.widget.smarttablayout.SmartTabLayout;

/**
 * Looks up the activity's views by id into its fields and wires two click handlers. unbind()
 * reverses both.
 */
public class QueryActivity_ViewBinding extends BaseActivity_ViewBinding {
  private QueryActivity target;

  private View queryAddBookQuestionTvView;

  private View tvSearchView;

  @UiThread
  public QueryActivity_ViewBinding(QueryActivity target) {
    // Binds against the window's decor view, so the layout must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QueryActivity_ViewBinding(final QueryActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Each required lookup throws if the id is absent or the view has a different type. The quoted
    // text names the field in that message.
    target.subpage_tbl = Utils.findRequiredViewAsType(source, R.id.subpage_tbl, "field 'subpage_tbl'", SmartTabLayout.class);
    target.tv_menu = Utils.findRequiredViewAsType(source, R.id.tv_menu, "field 'tv_menu'", TextView.class);
    target.subpage_vp = Utils.findRequiredViewAsType(source, R.id.subpage_vp, "field 'subpage_vp'", ViewPager.class);
    target.subpage_cl = Utils.findRequiredViewAsType(source, R.id.subpage_cl, "field 'subpage_cl'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.query_add_book_question_tv, "field 'query_add_book_question_tv' and method 'addQuestion'");
    target.query_add_book_question_tv = Utils.castView(view, R.id.query_add_book_question_tv, "field 'query_add_book_question_tv'", TextView.class);
    // The clicked view is also kept here, so unbind can clear its listener after the target's
    // fields are nulled.
    queryAddBookQuestionTvView = view;
    // The debouncing listener drops repeated clicks that arrive before the previous one is
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addQuestion();
      }
    });
    target.ll_content = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'll_content'", LinearLayout.class);
    target.status_bar_fix = Utils.findRequiredView(source, R.id.status_bar_fix, "field 'status_bar_fix'");
    target.subject_ddmt = Utils.findRequiredViewAsType(source, R.id.subject_ddmt, "field 'subject_ddmt'", DropDownMenuTitle.class);
    target.year_ddmt = Utils.findRequiredViewAsType(source, R.id.year_ddmt, "field 'year_ddmt'", DropDownMenuTitle.class);
    target.ddml = Utils.findRequiredViewAsType(source, R.id.ddml, "field 'ddml'", DropDownMenuLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_search, "field 'tv_search' and method 'search'");
    target.tv_search = Utils.castView(view, R.id.tv_search, "field 'tv_search'", TextView.class);
    tvSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.search();
      }
    });
    target.switch_menu_content = Utils.findRequiredView(source, R.id.switch_menu_content, "field 'switch_menu_content'");
  }

  @Override
  public void unbind() {
    QueryActivity target = this.target;
    // A second unbind call throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.subpage_tbl = null;
    target.tv_menu = null;
    target.subpage_vp = null;
    target.subpage_cl = null;
    target.query_add_book_question_tv = null;
    target.ll_content = null;
    target.status_bar_fix = null;
    target.subject_ddmt = null;
    target.year_ddmt = null;
    target.ddml = null;
    target.tv_search = null;
    target.switch_menu_content = null;

    // Clearing the listeners keeps these views from holding the activity through the anonymous
    // handlers.
    queryAddBookQuestionTvView.setOnClickListener(null);
    queryAddBookQuestionTvView = null;
    tvSearchView.setOnClickListener(null);
    tvSearchView = null;

    super.unbind();
  }
}
