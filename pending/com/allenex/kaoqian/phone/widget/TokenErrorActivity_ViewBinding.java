package com.allenex.kaoqian.phone.widget;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allenex.kaoqian.phone.R;
import com.allenex.kaoqian.phone.base.BaseActivity_ViewBinding;

/**
 * Binds TokenErrorActivity's message text, confirm text and root layout from its layout. Only the
 * confirm view gets a debounced click handler, which forwards to the activity's onClick. unbind()
 * clears the three fields and that listener once, then delegates to the base binding.
 */
public class TokenErrorActivity_ViewBinding extends BaseActivity_ViewBinding {
  private TokenErrorActivity target;

  private View textDailogBtnTvView;

  @UiThread
  public TokenErrorActivity_ViewBinding(TokenErrorActivity target) {
    // The decor view is the lookup root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TokenErrorActivity_ViewBinding(final TokenErrorActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.contentTv = Utils.findRequiredViewAsType(source, R.id.text_dialog_content_tv, "field 'contentTv'", TextView.class);
    // A missing or mistyped view throws here, naming confirmTv in the message.
    view = Utils.findRequiredView(source, R.id.text_dailog_btn_tv, "field 'confirmTv' and method 'onClick'");
    target.confirmTv = Utils.castView(view, R.id.text_dailog_btn_tv, "field 'confirmTv'", TextView.class);
    textDailogBtnTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rootlayout = Utils.findRequiredView(source, R.id.rootlayout, "field 'rootlayout'");
  }

  @Override
  public void unbind() {
    TokenErrorActivity target = this.target;
    // A second call throws, because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contentTv = null;
    target.confirmTv = null;
    target.rootlayout = null;

    // The listener captures target, so it is removed to release the activity.
    textDailogBtnTvView.setOnClickListener(null);
    textDailogBtnTvView = null;

    super.unbind();
  }
}
