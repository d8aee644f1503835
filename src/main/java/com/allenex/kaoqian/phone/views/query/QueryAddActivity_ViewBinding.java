package com.allenex.kaoqian.phone.views.query;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.allenex.kaoqian.phone.R;
import com.allenex.kaoqian.phone.base.BaseActivity_ViewBinding;
import com.allenex.kaoqian.phone.widget.CommonToolbar;

/**
 * Binds the views of QueryAddActivity on top of the base binding. Each lookup throws if the id is
 * missing or the view has another type, so the layout must keep all twelve ids.
 */
public class QueryAddActivity_ViewBinding extends BaseActivity_ViewBinding {
  private QueryAddActivity target;

  @UiThread
  public QueryAddActivity_ViewBinding(QueryAddActivity target) {
    // Views are looked up from the window's decor view, so the activity's content view must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QueryAddActivity_ViewBinding(QueryAddActivity target, View source) {
    // Base fields are bound before this class's own fields.
    super(target, source);

    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", CommonToolbar.class);
    target.tv_queryadd_choosebook = Utils.findRequiredViewAsType(source, R.id.tv_queryadd_choosebook, "field 'tv_queryadd_choosebook'", TextView.class);
    target.et_queryadd_page_number = Utils.findRequiredViewAsType(source, R.id.et_queryadd_page_number, "field 'et_queryadd_page_number'", EditText.class);
    target.ll_choose_all = Utils.findRequiredViewAsType(source, R.id.ll_choose_all, "field 'll_choose_all'", LinearLayout.class);
    target.tv_queryadd_knowledge = Utils.findRequiredViewAsType(source, R.id.tv_queryadd_knowledge, "field 'tv_queryadd_knowledge'", TextView.class);
    target.tv_queryadd_load_type = Utils.findRequiredViewAsType(source, R.id.tv_queryadd_load_type, "field 'tv_queryadd_load_type'", TextView.class);
    target.ll_queryadd_ask = Utils.findRequiredViewAsType(source, R.id.ll_queryadd_ask, "field 'll_queryadd_ask'", LinearLayout.class);
    target.tv_queryadd_ask = Utils.findRequiredViewAsType(source, R.id.tv_queryadd_ask, "field 'tv_queryadd_ask'", TextView.class);
    target.rv_queryadd = Utils.findRequiredViewAsType(source, R.id.rv_queryadd, "field 'rv_queryadd'", RecyclerView.class);
    target.ll_rv_content = Utils.findRequiredViewAsType(source, R.id.ll_rv_content, "field 'll_rv_content'", LinearLayout.class);
    target.ll_queryadd_choosebook = Utils.findRequiredViewAsType(source, R.id.ll_queryadd_choosebook, "field 'll_queryadd_choosebook'", LinearLayout.class);
    target.tab_question_fragment_bookName_img = Utils.findRequiredViewAsType(source, R.id.tab_question_fragment_bookName_img, "field 'tab_question_fragment_bookName_img'", ImageView.class);
  }

  @Override
  public void unbind() {
    QueryAddActivity target = this.target;
    // Bindings can be released only once: target is cleared first, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.tv_queryadd_choosebook = null;
    target.et_queryadd_page_number = null;
    target.ll_choose_all = null;
    target.tv_queryadd_knowledge = null;
    target.tv_queryadd_load_type = null;
    target.ll_queryadd_ask = null;
    target.tv_queryadd_ask = null;
    target.rv_queryadd = null;
    target.ll_rv_content = null;
    target.ll_queryadd_choosebook = null;
    target.tab_question_fragment_bookName_img = null;

    // Base bindings are released last, after this class's own fields are nulled.
    super.unbind();
  }
}
