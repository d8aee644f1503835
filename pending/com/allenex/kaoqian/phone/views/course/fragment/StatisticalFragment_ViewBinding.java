/*
 * Binds the statistics fragment's views after the base binding, and wires the switch_layout view
 * so a click calls the fragment's onClick. The clickable view is kept in its own field, so unbind
 * can remove the listener after releasing the fragment's fields and before the base unbind.
 */
package com.allenex.kaoqian.phone.views.course.fragment;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allenex.kaoqian.phone.R;
import com.allenex.kaoqian.phone.base.BaseFragment_ViewBinding;
import com.allenex.kaoqian.phone.widget.BingImage;

public class StatisticalFragment_ViewBinding extends BaseFragment_ViewBinding {
  private StatisticalFragment target;

  /**
   * Kept apart from target so unbind can still reach the clicked view after this.target is set to
   * null.
   */
  private View switchLayoutView;

  @UiThread
  public StatisticalFragment_ViewBinding(final StatisticalFragment target, View source) {
    super(target, source);

    this.target = target;

    // statistical_layout and empty_rl stay plain Views because no type is requested for them.
    target.statistical_layout = Utils.findRequiredView(source, R.id.statistical_layout, "field 'statistical_layout'");
    target.empty_rl = Utils.findRequiredView(source, R.id.empty_rl, "field 'empty_rl'");
    target.imgEmpty = Utils.findRequiredViewAsType(source, R.id.img_empty, "field 'imgEmpty'", ImageView.class);
    target.appMessageTv = Utils.findRequiredViewAsType(source, R.id.app_message_tv, "field 'appMessageTv'", TextView.class);
    target.lectures_or_question_rg = Utils.findRequiredViewAsType(source, R.id.lectures_or_question_rg, "field 'lectures_or_question_rg'", RadioGroup.class);
    target.lectures_time_rb = Utils.findRequiredViewAsType(source, R.id.lectures_time_rb, "field 'lectures_time_rb'", RadioButton.class);
    target.question_count_rb = Utils.findRequiredViewAsType(source, R.id.question_count_rb, "field 'question_count_rb'", RadioButton.class);
    target.description_tv = Utils.findRequiredViewAsType(source, R.id.description_tv, "field 'description_tv'", TextView.class);
    target.total_tv = Utils.findRequiredViewAsType(source, R.id.total_tv, "field 'total_tv'", TextView.class);
    target.unit_tv = Utils.findRequiredViewAsType(source, R.id.unit_tv, "field 'unit_tv'", TextView.class);
    // One lookup serves both the field and the click handler, which is why the description names
    // both.
    View view = Utils.findRequiredView(source, R.id.switch_layout, "field 'switch_layout' and method 'onClick'");
    target.switch_layout = view;
    switchLayoutView = view;
    // DebouncingOnClickListener drops further clicks until it is re-enabled on the main thread
    // after the current click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The final constructor parameter is used here, not this.target, so the listener works
        // without reading the binding's field.
        target.onClick(p0);
      }
    });
    target.switch_tv = Utils.findRequiredViewAsType(source, R.id.switch_tv, "field 'switch_tv'", TextView.class);
    // statistical_view must be the project's BingImage class, or the cast fails.
    target.statistical_view = Utils.findRequiredViewAsType(source, R.id.statistical_view, "field 'statistical_view'", BingImage.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    StatisticalFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes any later unbind throw.
    this.target = null;

    target.statistical_layout = null;
    target.empty_rl = null;
    target.imgEmpty = null;
    target.appMessageTv = null;
    target.lectures_or_question_rg = null;
    target.lectures_time_rb = null;
    target.question_count_rb = null;
    target.description_tv = null;
    target.total_tv = null;
    target.unit_tv = null;
    target.switch_layout = null;
    target.switch_tv = null;
    target.statistical_view = null;
    target.recyclerView = null;

    // Removing the listener stops the view from calling back into the fragment once the bindings
    // are cleared.
    switchLayoutView.setOnClickListener(null);
    switchLayoutView = null;

    // The base unbind runs last, mirroring the constructor, which called super first.
    super.unbind();
  }
}
