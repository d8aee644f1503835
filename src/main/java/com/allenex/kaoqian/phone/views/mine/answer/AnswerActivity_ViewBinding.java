/*
 * Binds an AnswerActivity's views. The constructor looks up each id in the source view, throws if
 * a required one is missing, stores the view into the activity's field, and gives the three menu
 * titles a click listener that calls the activity's onClick. Because lookups happen at once, it
 * must be created after the content view exists. unbind clears the fields and listeners and then
 * calls the base unbind; a second call throws because target is already null.
 */
package com.allenex.kaoqian.phone.views.mine.answer;

import androidx.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allenex.kaoqian.phone.R;
import com.allenex.kaoqian.phone.base.BaseActivity_ViewBinding;
import com.allenex.lib.view.droup.down.menu.DropDownMenuLayout;
import com.allenex.lib.view.droup.down.menu.DropDownMenuTitle;

/** Looks up the activity's views by id into its fields; the three menu titles call onClick. unbind() reverses both. */
public class AnswerActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private AnswerActivity target;

  /**
   * The three title views are kept so that unbind can remove the listeners set on them.
   */
  private View examDdmtView;

  private View subjectDdmtView;

  private View yearDdmtView;

  @UiThread
  public AnswerActivity_ViewBinding(AnswerActivity target) {
    // Uses the window's decor view as the root, so ids are searched across the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AnswerActivity_ViewBinding(final AnswerActivity target, View source) {
    // The base binding's constructor runs before any of this class's lookups.
    super(target, source);

    this.target = target;

    View view;
    target.common_switch_menu = Utils.findRequiredViewAsType(source, R.id.common_switch_menu, "field 'common_switch_menu'", LinearLayout.class);
    target.ddml = Utils.findRequiredViewAsType(source, R.id.ddml, "field 'ddml'", DropDownMenuLayout.class);
    // The description names both the field and the method, so the error for a missing view says
    // which binding needed it.
    view = Utils.findRequiredView(source, R.id.exam_ddmt, "field 'exam_ddmt' and method 'onClick'");
    target.exam_ddmt = Utils.castView(view, R.id.exam_ddmt, "field 'exam_ddmt'", DropDownMenuTitle.class);
    examDdmtView = view;
    // DebouncingOnClickListener drops a click that follows another too closely, so a rapid double
    // tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.subject_ddmt, "field 'subject_ddmt' and method 'onClick'");
    target.subject_ddmt = Utils.castView(view, R.id.subject_ddmt, "field 'subject_ddmt'", DropDownMenuTitle.class);
    subjectDdmtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.year_ddmt, "field 'year_ddmt' and method 'onClick'");
    target.year_ddmt = Utils.castView(view, R.id.year_ddmt, "field 'year_ddmt'", DropDownMenuTitle.class);
    yearDdmtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.exam_ddmt_ll = Utils.findRequiredViewAsType(source, R.id.exam_ddmt_ll, "field 'exam_ddmt_ll'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    AnswerActivity target = this.target;
    // Guards against a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.common_switch_menu = null;
    target.ddml = null;
    target.exam_ddmt = null;
    target.subject_ddmt = null;
    target.year_ddmt = null;
    target.exam_ddmt_ll = null;

    // Removing the listeners drops their references to the activity.
    examDdmtView.setOnClickListener(null);
    examDdmtView = null;
    subjectDdmtView.setOnClickListener(null);
    subjectDdmtView = null;
    yearDdmtView.setOnClickListener(null);
    yearDdmtView = null;

    // The base unbind runs last, after this class's own fields are cleared.
    super.unbind();
  }
}
