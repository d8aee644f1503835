/*
 * Hosts a CouDanFragment for a shop and activity id taken from the launch intent. The ids are
 * copied into the fragment's arguments, and the activity registers itself as the fragment's name
 * listener. The first name reported is shown on a button that starts hidden.
 */
package com.allenex.kaoqian.module.shop;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentTransaction;

import com.allenex.kaoqian.module.shop.fragment.CouDanFragment;
import com.allenex.lib.base.core.BaseToolBarActivity;
import com.allenex.lib.view.common.CommonButton;
import com.growingio.android.sdk.autoburry.VdsAgent;

public class CouDanActivity extends BaseToolBarActivity implements CouDanFragment.OnShowNameListener {

  private CommonButton tvShoppingCartCouDan;
  private long shopId;
  private long activityId;

  public static void start(Context context, long shopId, long activityId) {
    Intent intent = new Intent(context, CouDanActivity.class);
    intent.putExtra("shopId", shopId);
    intent.putExtra("activityId", activityId);
    context.startActivity(intent);
  }

  @Override
  protected int getLayoutRes() {
    return R.layout.shop_shopping_cart_cou_dan_activity;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    initData();
    initView();
  }

  private void initData() {
    // Missing extras become -1 and are passed to the fragment unchanged.
    shopId = getIntent().getLongExtra("shopId", -1);
    activityId = getIntent().getLongExtra("activityId", -1);
  }

  private void initView() {
    getToolbar().setTitleText(getString(R.string.cou_dan));
    tvShoppingCartCouDan = (CommonButton) findViewById(R.id.tv_shopping_cart_cou_dan);

    Bundle bundle = new Bundle();
    bundle.putLong("shopId", shopId);
    bundle.putLong("activityId", activityId);
    CouDanFragment couDanFragment = new CouDanFragment();
    couDanFragment.setArguments(bundle);
    // The listener is set before the fragment is attached, so no early callback is missed.
    couDanFragment.setOnShowNameListener(this);
    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
    FragmentTransaction replaced = transaction.replace(R.id.fl_shopping_cart_cou_dan, couDanFragment);
    VdsAgent.onFragmentTransactionReplace(transaction, R.id.fl_shopping_cart_cou_dan, couDanFragment, replaced);
    replaced.commit();
  }

  @Override
  public void onShowName(String name) {
    // Only the first name is applied; later calls are ignored once the button is visible.
    if (tvShoppingCartCouDan.getVisibility() != View.VISIBLE) {
      tvShoppingCartCouDan.setText(name);
      tvShoppingCartCouDan.setVisibility(View.VISIBLE);
      VdsAgent.onSetViewVisibility(tvShoppingCartCouDan, View.VISIBLE);
    }
  }
}
