/*
 * Connects MineFragment's view fields to the widgets of an inflated layout, and disconnects them
 * again later. The constructor first lets the base fragment binding attach its own views. It then
 * looks up each widget by id in the source view and writes it into the fragment's package-visible
 * field. unbind reverses this: it detaches the binding from the fragment, nulls every field it
 * set, and only then lets the base binding clear its part. The constructor must therefore run
 * first, and unbind may run at most once.
 */
package com.allenex.kaoqian.phone.views.mine;

import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.allenex.kaoqian.phone.R;
import com.allenex.kaoqian.phone.base.BaseFragment_ViewBinding;

public class MineFragment_ViewBinding extends BaseFragment_ViewBinding {
    /**
     * The fragment being bound; it is null after unbind, which is how a repeated unbind is
     * detected.
     */
    private MineFragment target;

    @UiThread
    public MineFragment_ViewBinding(MineFragment target, View source) {
        // The base fields are bound before this class's own fields.
        super(target, source);
        this.target = target;

        // Each lookup throws an exception naming the field if the id is absent from source or the
        // view is not of the requested class. A layout change that drops or retypes one of these
        // widgets therefore fails here at bind time, not later as a null dereference.
        target.mine_ctl = Utils.findRequiredViewAsType(source, R.id.mine_ctl, "field 'mine_ctl'", CollapsingToolbarLayout.class);
        target.mine_abl = Utils.findRequiredViewAsType(source, R.id.mine_abl, "field 'mine_abl'", AppBarLayout.class);
        target.mine_head_ll = Utils.findRequiredViewAsType(source, R.id.mine_head_ll, "field 'mine_head_ll'", LinearLayout.class);
        target.mine_avatar_iv = Utils.findRequiredViewAsType(source, R.id.mine_avatar_iv, "field 'mine_avatar_iv'", ImageView.class);
        target.mine_username_tv = Utils.findRequiredViewAsType(source, R.id.mine_username_tv, "field 'mine_username_tv'", TextView.class);
        target.mine_logo_iv = Utils.findRequiredViewAsType(source, R.id.mine_logo_iv, "field 'mine_logo_iv'", ImageView.class);
        target.mine_title_tv = Utils.findRequiredViewAsType(source, R.id.mine_title_tv, "field 'mine_title_tv'", TextView.class);
        target.mine_lv_tv = Utils.findRequiredViewAsType(source, R.id.mine_lv_tv, "field 'mine_lv_tv'", TextView.class);
        target.mine_more_iv = Utils.findRequiredViewAsType(source, R.id.mine_more_iv, "field 'mine_more_iv'", ImageView.class);
        target.mine_cache_tv = Utils.findRequiredViewAsType(source, R.id.mine_cache_tv, "field 'mine_cache_tv'", TextView.class);
        target.mine_answer_tv = Utils.findRequiredViewAsType(source, R.id.mine_answer_tv, "field 'mine_answer_tv'", TextView.class);
        target.mine_errors_tv = Utils.findRequiredViewAsType(source, R.id.mine_errors_tv, "field 'mine_errors_tv'", TextView.class);
        target.mine_notes_tv = Utils.findRequiredViewAsType(source, R.id.mine_notes_tv, "field 'mine_notes_tv'", TextView.class);
        target.mine_collect_tv = Utils.findRequiredViewAsType(source, R.id.mine_collect_tv, "field 'mine_collect_tv'", TextView.class);
        target.mine_message_tv = Utils.findRequiredViewAsType(source, R.id.mine_message_tv, "field 'mine_message_tv'", TextView.class);
        target.mine_learning_record_tv = Utils.findRequiredViewAsType(source, R.id.mine_learning_record_tv, "field 'mine_learning_record_tv'", TextView.class);
        target.mine_curriculum_tv = Utils.findRequiredViewAsType(source, R.id.mine_curriculum_tv, "field 'mine_curriculum_tv'", TextView.class);
        target.mine_books_activate_tv = Utils.findRequiredViewAsType(source, R.id.mine_books_activate_tv, "field 'mine_books_activate_tv'", TextView.class);
        target.mine_order_tv = Utils.findRequiredViewAsType(source, R.id.mine_order_tv, "field 'mine_order_tv'", TextView.class);
        target.mine_invoice_tv = Utils.findRequiredViewAsType(source, R.id.mine_invoice_tv, "field 'mine_invoice_tv'", TextView.class);
        target.mine_account_tv = Utils.findRequiredViewAsType(source, R.id.mine_account_tv, "field 'mine_account_tv'", TextView.class);
        target.top_bg_iv = Utils.findRequiredViewAsType(source, R.id.top_bg_iv, "field 'top_bg_iv'", ImageView.class);
    }

    @Override
    public void unbind() {
        MineFragment target = this.target;
        // A second unbind throws instead of clearing the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is dropped before the fields are nulled; the walk below uses the local
        // copy, so the binding no longer holds the fragment.
        this.target = null;

        // Nulling the fields releases the widgets while the fragment object lives on. Any later
        // use of these fields in the fragment fails with a null pointer.
        target.mine_ctl = null;
        target.mine_abl = null;
        target.mine_head_ll = null;
        target.mine_avatar_iv = null;
        target.mine_username_tv = null;
        target.mine_logo_iv = null;
        target.mine_title_tv = null;
        target.mine_lv_tv = null;
        target.mine_more_iv = null;
        target.mine_cache_tv = null;
        target.mine_answer_tv = null;
        target.mine_errors_tv = null;
        target.mine_notes_tv = null;
        target.mine_collect_tv = null;
        target.mine_message_tv = null;
        target.mine_learning_record_tv = null;
        target.mine_curriculum_tv = null;
        target.mine_books_activate_tv = null;
        target.mine_order_tv = null;
        target.mine_invoice_tv = null;
        target.mine_account_tv = null;
        target.top_bg_iv = null;

        // The base binding clears its fields last, mirroring the order used in the constructor.
        super.unbind();
    }
}
