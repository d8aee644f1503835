/*
 * Binds nine views of a CourseCommentFragment's layout to its fields and clears them again. The
 * constructor first lets the base fragment binding bind its own fields, then looks up each view by
 * id in the source view. Unbind reverses this, nulling this class's fields before calling the base
 * unbind. Each binding object can be unbound only once.
 */
package com.allenex.kaoqian.phone.views.course.play.fragment;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.allenex.kaoqian.phone.R;
import com.allenex.kaoqian.phone.base.BaseFragment_ViewBinding;

public class CourseCommentFragment_ViewBinding extends BaseFragment_ViewBinding {
  private CourseCommentFragment target;

  @UiThread
  public CourseCommentFragment_ViewBinding(CourseCommentFragment target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup throws if the id is missing or the view is not of the named type, and the quoted
    // field name appears in that error.
    target.commentClose = Utils.findRequiredViewAsType(source, R.id.comment_close, "field 'commentClose'", TextView.class);
    target.courseCommentStar = Utils.findRequiredViewAsType(source, R.id.course_comment_star, "field 'courseCommentStar'", RatingBar.class);
    target.courseDifficultStar = Utils.findRequiredViewAsType(source, R.id.course_difficult_star, "field 'courseDifficultStar'", RatingBar.class);
    target.courseTeacherStar = Utils.findRequiredViewAsType(source, R.id.course_teacher_star, "field 'courseTeacherStar'", RatingBar.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", EditText.class);
    target.tvLimit = Utils.findRequiredViewAsType(source, R.id.tv_limit, "field 'tvLimit'", TextView.class);
    target.courseCommentPost = Utils.findRequiredViewAsType(source, R.id.course_comment_post, "field 'courseCommentPost'", Button.class);
    target.commentScorll = Utils.findRequiredViewAsType(source, R.id.comment_scorll, "field 'commentScorll'", ScrollView.class);
    target.top = Utils.findRequiredViewAsType(source, R.id.top, "field 'top'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    CourseCommentFragment target = this.target;
    // A second unbind call throws here, because target was already set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.commentClose = null;
    target.courseCommentStar = null;
    target.courseDifficultStar = null;
    target.courseTeacherStar = null;
    target.content = null;
    target.tvLimit = null;
    target.courseCommentPost = null;
    target.commentScorll = null;
    target.top = null;

    // The base unbind runs last, after this subclass has released its own fields.
    super.unbind();
  }
}
