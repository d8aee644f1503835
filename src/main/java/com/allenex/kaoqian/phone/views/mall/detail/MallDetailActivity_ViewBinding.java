/*
 * Butter Knife binding for the detail activity. The constructor looks up each bound view id under
 * the source view, casts it to the field's type and stores it on the target. unbind nulls those
 * fields and then lets the base binding clear its own.
 */
package com.allenex.kaoqian.phone.views.mall.detail;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.allenex.kaoqian.phone.R;
import com.allenex.kaoqian.phone.base.BaseActivity_ViewBinding;
import com.allenex.kaoqian.phone.widget.smarttablayout.SmartTabLayout;

public class MallDetailActivity_ViewBinding extends BaseActivity_ViewBinding {
  private MallDetailActivity target;

  @UiThread
  public MallDetailActivity_ViewBinding(MallDetailActivity target) {
    // Uses the window's decor view as the root, so ids are searched across the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MallDetailActivity_ViewBinding(MallDetailActivity target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws, naming the field in the message, if the id is missing or the
    // view has another type; binding stops at the first failure.
    target.mall_detail_smart_tab_layout = Utils.findRequiredViewAsType(source, R.id.mall_detail_smart_tab_layout, "field 'mall_detail_smart_tab_layout'", SmartTabLayout.class);
    target.mall_detail_viewpager = Utils.findRequiredViewAsType(source, R.id.mall_detail_viewpager, "field 'mall_detail_viewpager'", ViewPager.class);
    target.mall_detail_shoping_cart_ll = Utils.findRequiredViewAsType(source, R.id.mall_detail_shoping_cart_ll, "field 'mall_detail_shoping_cart_ll'", LinearLayout.class);
    target.mall_detail_contact_customer_ll = Utils.findRequiredViewAsType(source, R.id.mall_detail_contact_customer_ll, "field 'mall_detail_contact_customer_ll'", LinearLayout.class);
    target.mall_detail_shopping_cart_tv = Utils.findRequiredViewAsType(source, R.id.mall_detail_shopping_cart_tv, "field 'mall_detail_shopping_cart_tv'", TextView.class);
    target.mall_detail_shopping_addcart_btn = Utils.findRequiredViewAsType(source, R.id.mall_detail_shopping_addcart_btn, "field 'mall_detail_shopping_addcart_btn'", Button.class);
    target.mall_detail_shoping_cart_iv = Utils.findRequiredViewAsType(source, R.id.mall_detail_shoping_cart_iv, "field 'mall_detail_shoping_cart_iv'", ImageView.class);
    target.mall_detail_shoping_cart_num_tv = Utils.findRequiredViewAsType(source, R.id.mall_detail_shoping_cart_num_tv, "field 'mall_detail_shoping_cart_num_tv'", TextView.class);
  }

  @Override
  public void unbind() {
    MallDetailActivity target = this.target;
    // A second unbind throws, because the line below clears target the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mall_detail_smart_tab_layout = null;
    target.mall_detail_viewpager = null;
    target.mall_detail_shoping_cart_ll = null;
    target.mall_detail_contact_customer_ll = null;
    target.mall_detail_shopping_cart_tv = null;
    target.mall_detail_shopping_addcart_btn = null;
    target.mall_detail_shoping_cart_iv = null;
    target.mall_detail_shoping_cart_num_tv = null;

    // The base binding is cleared after this class's own fields.
    super.unbind();
  }
}
