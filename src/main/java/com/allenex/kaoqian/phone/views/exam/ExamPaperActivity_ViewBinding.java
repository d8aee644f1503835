/*
 * Binds the exam screen's views to ExamPaperActivity's fields when constructed and sets those
 * fields back to null on unbind. The base class binds its own views first and is cleared last.
 * Each lookup is required, so a layout without one of these ids, or with a view of another type
 * under it, fails while binding instead of leaving a null field.
 */
package com.allenex.kaoqian.phone.views.exam;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.allenex.kaoqian.phone.R;
import com.allenex.kaoqian.phone.base.BaseActivity_ViewBinding;

/**
 * @Description: 考试主页面
 */

public class ExamPaperActivity_ViewBinding extends BaseActivity_ViewBinding {
    private ExamPaperActivity target;

    @UiThread
    public ExamPaperActivity_ViewBinding(ExamPaperActivity target) {
        // Uses the window's decor view as the root, so it works only after the activity's content
        // view has been set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ExamPaperActivity_ViewBinding(ExamPaperActivity target, View source) {
        // Binds the fields declared in the base activity before this class binds its own.
        super(target, source);

        this.target = target;

        target.imageView_back = Utils.findRequiredViewAsType(source, R.id.exam_paper_back, "field 'imageView_back'", ImageView.class);
        target.imageView_setting = Utils.findRequiredViewAsType(source, R.id.exam_paper_setting, "field 'imageView_setting'", ImageView.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.exam_paper_vp, "field 'viewPager'", ViewPager.class);
        target.linearLayout_draft = Utils.findRequiredViewAsType(source, R.id.exam_paper_funtion_draft, "field 'linearLayout_draft'", LinearLayout.class);
        target.linearLayout_favor = Utils.findRequiredViewAsType(source, R.id.exam_paper_funtion_favor, "field 'linearLayout_favor'", LinearLayout.class);
        target.linearLayout_answer = Utils.findRequiredViewAsType(source, R.id.exam_paper_funtion_answer, "field 'linearLayout_answer'", LinearLayout.class);
        target.linearLayout_card = Utils.findRequiredViewAsType(source, R.id.exam_paper_funtion_card, "field 'linearLayout_card'", LinearLayout.class);
        target.imageView_time = Utils.findRequiredViewAsType(source, R.id.exam_paper_title_time_img, "field 'imageView_time'", ImageView.class);
        target.textView_time = Utils.findRequiredViewAsType(source, R.id.exam_paper_title_time, "field 'textView_time'", TextView.class);
        target.textView_title_card_hint = Utils.findRequiredViewAsType(source, R.id.exam_paper_title_card_hint, "field 'textView_title_card_hint'", TextView.class);
        target.linearLayout_bottom = Utils.findRequiredViewAsType(source, R.id.exam_paper_bottom_view, "field 'linearLayout_bottom'", LinearLayout.class);
        target.imageView_ans = Utils.findRequiredViewAsType(source, R.id.exam_paper_bottom_ans_img, "field 'imageView_ans'", ImageView.class);
        target.imageView_last = Utils.findRequiredViewAsType(source, R.id.exam_paper_last, "field 'imageView_last'", ImageView.class);
        target.imageView_next = Utils.findRequiredViewAsType(source, R.id.exam_paper_next, "field 'imageView_next'", ImageView.class);
        // The view under this id is cast to LinearLayout, so the layout must keep a LinearLayout
        // there.
        target.relativeLayout_body = Utils.findRequiredViewAsType(source, R.id.exam_paper_body_ll, "field 'relativeLayout_body'", LinearLayout.class);

        target.imageView_favor = Utils.findRequiredViewAsType(source, R.id.exam_paper_funtion_favor_img, "field 'imageView_favor'", ImageView.class);
        target.textView_favor = Utils.findRequiredViewAsType(source, R.id.exam_paper_funtion_favor_tv, "field 'textView_favor'", TextView.class);
        // Looked up without a type, so any view type is accepted under this id.
        target.view_topline = Utils.findRequiredView(source, R.id.exam_paper_topline, "field 'view_topline'");
    }

    @Override
    public void unbind() {
        ExamPaperActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing the target first means a second unbind fails the null check above instead of
        // running twice.
        this.target = null;

        target.imageView_back = null;
        target.imageView_setting = null;
        target.viewPager = null;
        target.linearLayout_draft = null;
        target.linearLayout_favor = null;
        target.linearLayout_answer = null;
        target.linearLayout_card = null;
        target.imageView_time = null;
        target.textView_time = null;
        target.textView_title_card_hint = null;
        target.linearLayout_bottom = null;
        target.imageView_ans = null;
        target.imageView_last = null;
        target.imageView_next = null;
        target.relativeLayout_body = null;
        target.imageView_favor = null;
        target.textView_favor = null;
        target.view_topline = null;

        // The base class's fields are cleared after this class's own.
        super.unbind();
    }
}
