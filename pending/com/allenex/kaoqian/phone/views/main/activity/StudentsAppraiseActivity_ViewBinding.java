/*
 * Binds nine view fields of a StudentsAppraiseActivity: a RecyclerView and SwipeRefreshLayout,
 * three RatingBar and TextView pairs, and a ratings LinearLayout. Each lookup runs against the
 * given root view, or against the activity window's decor view when only the activity is passed.
 * unbind reverses this by nulling each field, and a binding allows only one unbind call.
 */
package com.allenex.kaoqian.phone.views.main.activity;

import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.allenex.kaoqian.phone.R;
import com.allenex.kaoqian.phone.base.BaseActivity_ViewBinding;

public class StudentsAppraiseActivity_ViewBinding extends BaseActivity_ViewBinding {
    private StudentsAppraiseActivity target;

    @UiThread
    public StudentsAppraiseActivity_ViewBinding(StudentsAppraiseActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public StudentsAppraiseActivity_ViewBinding(StudentsAppraiseActivity target, View source) {
        super(target, source);

        this.target = target;

        // Lookups run in this order and stop at the first missing or mistyped view, which throws
        // and leaves the later fields unset.
        target.subpage_rcv = Utils.findRequiredViewAsType(source, R.id.subpage_rcv, "field 'subpage_rcv'", RecyclerView.class);
        target.subpage_srl = Utils.findRequiredViewAsType(source, R.id.subpage_srl, "field 'subpage_srl'", SwipeRefreshLayout.class);
        // The rb and tv fields share numeric suffixes, giving three rating bar and score label
        // pairs with ids appraise_star_rb1 to rb3 and appraise_score_tv1 to tv3.
        target.appraise_star_rb1 = Utils.findRequiredViewAsType(source, R.id.appraise_star_rb1, "field 'appraise_star_rb1'", RatingBar.class);
        target.appraise_score_tv1 = Utils.findRequiredViewAsType(source, R.id.appraise_score_tv1, "field 'appraise_score_tv1'", TextView.class);
        target.appraise_star_rb2 = Utils.findRequiredViewAsType(source, R.id.appraise_star_rb2, "field 'appraise_star_rb2'", RatingBar.class);
        target.appraise_score_tv2 = Utils.findRequiredViewAsType(source, R.id.appraise_score_tv2, "field 'appraise_score_tv2'", TextView.class);
        target.appraise_star_rb3 = Utils.findRequiredViewAsType(source, R.id.appraise_star_rb3, "field 'appraise_star_rb3'", RatingBar.class);
        target.appraise_score_tv3 = Utils.findRequiredViewAsType(source, R.id.appraise_score_tv3, "field 'appraise_score_tv3'", TextView.class);
        target.appraise_ratings_ll = Utils.findRequiredViewAsType(source, R.id.appraise_ratings_ll, "field 'appraise_ratings_ll'", LinearLayout.class);


    }

    @Override
    public void unbind() {
        StudentsAppraiseActivity target = this.target;
        // this.target is cleared before the fields, so a repeated call hits this check and throws
        // instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.subpage_rcv = null;
        target.subpage_srl = null;
        target.appraise_star_rb1 = null;
        target.appraise_score_tv1 = null;
        target.appraise_star_rb2 = null;
        target.appraise_score_tv2 = null;
        target.appraise_star_rb3 = null;
        target.appraise_score_tv3 = null;
        target.appraise_ratings_ll = null;
        // The base binding is released last, the reverse of the constructor, which binds it first.
        super.unbind();
    }
}
