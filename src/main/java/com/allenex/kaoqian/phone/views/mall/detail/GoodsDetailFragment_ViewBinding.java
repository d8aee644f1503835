/*
 * Connects the fragment's bound view fields to the views of an inflated layout and later detaches
 * them. The constructor lets the base class bind its fields, then looks up each id in source and
 * assigns the typed view to the matching field on target. unbind nulls every field and then lets
 * the base class clear its part, and may run only once per binding.
 */
package com.allenex.kaoqian.phone.views.mall.detail;

import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.allenex.kaoqian.phone.R;
import com.allenex.kaoqian.phone.base.BaseFragment_ViewBinding;
import com.allenex.kaoqian.phone.widget.banner.Banner;

public class GoodsDetailFragment_ViewBinding extends BaseFragment_ViewBinding {
  private GoodsDetailFragment target;

  @UiThread
  public GoodsDetailFragment_ViewBinding(GoodsDetailFragment target, View source) {
    // The base binding runs first, so fields declared in the base fragment are set before this
    // class's fields.
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws an IllegalStateException naming the quoted field when the id
    // is absent from source or the view is of another type, so the layout must contain every one
    // of these ids.
    target.banner = Utils.findRequiredViewAsType(source, R.id.mall_detail_goods_banner, "field 'banner'", Banner.class);
    target.scroll_view = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scroll_view'", ScrollView.class);
    target.mall_detail_property_rl = Utils.findRequiredViewAsType(source, R.id.mall_detail_property_rl, "field 'mall_detail_property_rl'", RelativeLayout.class);
    target.mall_detail_discounts_rl = Utils.findRequiredViewAsType(source, R.id.mall_detail_discounts_rl, "field 'mall_detail_discounts_rl'", RelativeLayout.class);
    target.mall_detail_property_iv = Utils.findRequiredViewAsType(source, R.id.mall_detail_property_iv, "field 'mall_detail_property_iv'", ImageView.class);
    target.mall_detail_discounts_iv = Utils.findRequiredViewAsType(source, R.id.mall_detail_discounts_iv, "field 'mall_detail_discounts_iv'", ImageView.class);
    target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
    target.discounts_price_tv = Utils.findRequiredViewAsType(source, R.id.discounts_price_tv, "field 'discounts_price_tv'", TextView.class);
    target.price_title_tv = Utils.findRequiredViewAsType(source, R.id.price_title_tv, "field 'price_title_tv'", TextView.class);
    target.price_tv = Utils.findRequiredViewAsType(source, R.id.price_tv, "field 'price_tv'", TextView.class);
    target.mall_detail_goodspic_ll = Utils.findRequiredViewAsType(source, R.id.mall_detail_goodspic_ll, "field 'mall_detail_goodspic_ll'", LinearLayout.class);
    target.mall_detail_activity_ll = Utils.findRequiredViewAsType(source, R.id.mall_detail_activity_ll, "field 'mall_detail_activity_ll'", LinearLayout.class);
    target.status_tv = Utils.findRequiredViewAsType(source, R.id.status_tv, "field 'status_tv'", TextView.class);
    // The id spelling mall_detail_recomond_ll differs from the field name
    // mall_detail_recommend_ll; the layout id must keep the spelling used here.
    target.mall_detail_recommend_ll = Utils.findRequiredViewAsType(source, R.id.mall_detail_recomond_ll, "field 'mall_detail_recommend_ll'", LinearLayout.class);
    target.mall_detail_recommend_lv = Utils.findRequiredViewAsType(source, R.id.mall_detail_recommend_lv, "field 'mall_detail_recommend_lv'", ListView.class);
  }

  @Override
  public void unbind() {
    GoodsDetailFragment target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these fields are nulled the fragment must not touch its views, since each reference is
    // gone.
    target.banner = null;
    target.scroll_view = null;
    target.mall_detail_property_rl = null;
    target.mall_detail_discounts_rl = null;
    target.mall_detail_property_iv = null;
    target.mall_detail_discounts_iv = null;
    target.title_tv = null;
    target.discounts_price_tv = null;
    target.price_title_tv = null;
    target.price_tv = null;
    target.mall_detail_goodspic_ll = null;
    target.mall_detail_activity_ll = null;
    target.status_tv = null;
    target.mall_detail_recommend_ll = null;
    target.mall_detail_recommend_lv = null;

    // Base-class fields are cleared last, the reverse of the order used in the constructor.
    super.unbind();
  }
}
