/*
 * Looks up each view that OrderConfirmActivity uses by resource id, casts it to the declared
 * widget type and stores it in the activity's field, then clears those fields again on unbind. The
 * constructor runs the base binding first and then fills the twenty-five fields of its own. unbind
 * reverses this: it nulls those fields and then hands off to the base class. So binding must come
 * before unbind, and unbind may run only once.
 */
package com.allenex.kaoqian.phone.views.mall.orderconfirm;

import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.allenex.kaoqian.phone.R;
import com.allenex.kaoqian.phone.base.BaseActivity_ViewBinding;
import com.allenex.kaoqian.phone.views.mall.view.GoodsHorizontalListLayout;

public class OrderConfirmActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Activity whose fields this binding fills. It is set in the constructor and nulled in unbind,
   * so a null value marks the bindings as already cleared.
   */
  private OrderConfirmActivity target;

  /**
   * Uses the window's decor view as the search root, so every id must be present somewhere in the
   * activity's whole view tree. This must run after the content view is set, or the required
   * lookups fail.
   */
  @UiThread
  public OrderConfirmActivity_ViewBinding(OrderConfirmActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Takes an explicit root view, so every lookup below searches only that subtree.
   */
  @UiThread
  public OrderConfirmActivity_ViewBinding(OrderConfirmActivity target, View source) {
    // The base binding runs first, so its own fields are bound before the activity fields handled
    // here.
    super(target, source);

    this.target = target;

    // Each lookup throws IllegalStateException, with the quoted field description in the message,
    // when the id is absent from source or the view is of another type. A layout change that drops
    // or retypes any of these views therefore breaks binding at construction.
    target.mall_order_confirm_address_ll = Utils.findRequiredViewAsType(source, R.id.mall_order_confirm_address_ll, "field 'mall_order_confirm_address_ll'", LinearLayout.class);
    target.mall_order_confirm_add_address_ll = Utils.findRequiredViewAsType(source, R.id.mall_order_confirm_add_address_ll, "field 'mall_order_confirm_add_address_ll'", LinearLayout.class);
    target.mall_order_confirm_address_show_ll = Utils.findRequiredViewAsType(source, R.id.mall_order_confirm_address_show_ll, "field 'mall_order_confirm_address_show_ll'", LinearLayout.class);
    target.order_detail_header_tv_add_address = Utils.findRequiredViewAsType(source, R.id.order_detail_header_tv_add_address, "field 'order_detail_header_tv_add_address'", TextView.class);
    target.order_detail_header_tv_consigneeName = Utils.findRequiredViewAsType(source, R.id.order_detail_header_tv_consigneeName, "field 'order_detail_header_tv_consigneeName'", TextView.class);
    target.order_detail_header_tv_consigneeMobile = Utils.findRequiredViewAsType(source, R.id.order_detail_header_tv_consigneeMobile, "field 'order_detail_header_tv_consigneeMobile'", TextView.class);
    target.order_detail_header_tv_address = Utils.findRequiredViewAsType(source, R.id.order_detail_header_tv_address, "field 'order_detail_header_tv_address'", TextView.class);
    target.mall_order_confirm_address_bottom_iv = Utils.findRequiredViewAsType(source, R.id.mall_order_confirm_address_bottom_iv, "field 'mall_order_confirm_address_bottom_iv'", ImageView.class);
    target.mall_order_confirm_payway_ll = Utils.findRequiredViewAsType(source, R.id.mall_order_confirm_payway_ll, "field 'mall_order_confirm_payway_ll'", LinearLayout.class);
    target.mall_order_confirm_conpons_ll = Utils.findRequiredViewAsType(source, R.id.mall_order_confirm_conpons_ll, "field 'mall_order_confirm_conpons_ll'", LinearLayout.class);
    target.mall_order_confirm_xianjin_ll = Utils.findRequiredViewAsType(source, R.id.mall_order_confirm_xianjin_ll, "field 'mall_order_confirm_xianjin_ll'", LinearLayout.class);
    target.mall_order_confirm_yaoqing_ll = Utils.findRequiredViewAsType(source, R.id.mall_order_confirm_yaoqing_ll, "field 'mall_order_confirm_yaoqing_ll'", LinearLayout.class);
    target.mall_order_confirm_xianjinzhanghu_ll = Utils.findRequiredViewAsType(source, R.id.mall_order_confirm_xianjinzhanghu_ll, "field 'mall_order_confirm_xianjinzhanghu_ll'", LinearLayout.class);
    target.mall_order_confirm_conpons_tv = Utils.findRequiredViewAsType(source, R.id.mall_order_confirm_conpons_tv, "field 'mall_order_confirm_conpons_tv'", TextView.class);
    target.mall_order_confirm_xianjin_tv = Utils.findRequiredViewAsType(source, R.id.mall_order_confirm_xianjin_tv, "field 'mall_order_confirm_xianjin_tv'", TextView.class);
    target.mall_order_confirm_yaoqing_tv = Utils.findRequiredViewAsType(source, R.id.mall_order_confirm_yaoqing_tv, "field 'mall_order_confirm_yaoqing_tv'", TextView.class);
    target.mall_order_confirm_xianjinzhanghu_tv = Utils.findRequiredViewAsType(source, R.id.mall_order_confirm_xianjinzhanghu_tv, "field 'mall_order_confirm_xianjinzhanghu_tv'", TextView.class);
    target.mall_order_submit_tv = Utils.findRequiredViewAsType(source, R.id.mall_order_submit_tv, "field 'mall_order_submit_tv'", TextView.class);
    target.mall_order_totalprice_tv = Utils.findRequiredViewAsType(source, R.id.mall_order_totalprice_tv, "field 'mall_order_totalprice_tv'", TextView.class);
    target.mall_order_confirm_totalprice_tv = Utils.findRequiredViewAsType(source, R.id.mall_order_confirm_totalprice_tv, "field 'mall_order_confirm_totalprice_tv'", TextView.class);
    target.mall_order_confirm_promo_tv = Utils.findRequiredViewAsType(source, R.id.mall_order_confirm_promo_tv, "field 'mall_order_confirm_promo_tv'", TextView.class);
    target.mall_order_confirm_yunfei_tv = Utils.findRequiredViewAsType(source, R.id.mall_order_confirm_yunfei_tv, "field 'mall_order_confirm_yunfei_tv'", TextView.class);
    target.mall_order_confirm_price_tv = Utils.findRequiredViewAsType(source, R.id.mall_order_confirm_price_tv, "field 'mall_order_confirm_price_tv'", TextView.class);
    target.mall_order_confirm_goods_list_ll = Utils.findRequiredViewAsType(source, R.id.mall_order_confirm_goods_list_ll, "field 'mall_order_confirm_goods_list_ll'", LinearLayout.class);
    // Here the field name and resource id differ: the view with id mall_order_confirm_gll goes
    // into goodsHorizontalListLayout. The description string uses the field name, so error
    // messages point at the Java field.
    target.goodsHorizontalListLayout = Utils.findRequiredViewAsType(source, R.id.mall_order_confirm_gll, "field 'goodsHorizontalListLayout'", GoodsHorizontalListLayout.class);
  }

  /**
   * Releases every view reference held by the activity. A second call throws because target is
   * already null by then.
   */
  @Override
  public void unbind() {
    // Keeps the activity in a local before the member is cleared, so the nulling below still has
    // it.
    OrderConfirmActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mall_order_confirm_address_ll = null;
    target.mall_order_confirm_add_address_ll = null;
    target.mall_order_confirm_address_show_ll = null;
    target.order_detail_header_tv_add_address = null;
    target.order_detail_header_tv_consigneeName = null;
    target.order_detail_header_tv_consigneeMobile = null;
    target.order_detail_header_tv_address = null;
    target.mall_order_confirm_address_bottom_iv = null;
    target.mall_order_confirm_payway_ll = null;
    target.mall_order_confirm_conpons_ll = null;
    target.mall_order_confirm_xianjin_ll = null;
    target.mall_order_confirm_yaoqing_ll = null;
    target.mall_order_confirm_xianjinzhanghu_ll = null;
    target.mall_order_confirm_conpons_tv = null;
    target.mall_order_confirm_xianjin_tv = null;
    target.mall_order_confirm_yaoqing_tv = null;
    target.mall_order_confirm_xianjinzhanghu_tv = null;
    target.mall_order_submit_tv = null;
    target.mall_order_totalprice_tv = null;
    target.mall_order_confirm_totalprice_tv = null;
    target.mall_order_confirm_promo_tv = null;
    target.mall_order_confirm_yunfei_tv = null;
    target.mall_order_confirm_price_tv = null;
    target.mall_order_confirm_goods_list_ll = null;
    target.goodsHorizontalListLayout = null;

    // The base class is unbound last, after this class's fields are cleared, which reverses the
    // constructor's order.
    super.unbind();
  }
}
