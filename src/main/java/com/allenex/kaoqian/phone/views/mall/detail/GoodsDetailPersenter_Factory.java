/*
 * Supplies GoodsDetailPersenter instances to Dagger: get builds a new presenter and runs the
 * members injector on it before returning it.
 */
package com.allenex.kaoqian.phone.views.mall.detail;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class GoodsDetailPersenter_Factory implements Factory<GoodsDetailPersenter> {
  private final MembersInjector<GoodsDetailPersenter> goodsDetailPersenterMembersInjector;

  public GoodsDetailPersenter_Factory(
      MembersInjector<GoodsDetailPersenter> goodsDetailPersenterMembersInjector) {
    // This assert is only checked when assertions are enabled.
    assert goodsDetailPersenterMembersInjector != null;
    this.goodsDetailPersenterMembersInjector = goodsDetailPersenterMembersInjector;
  }

  @Override
  public GoodsDetailPersenter get() {
    // A fresh presenter is built on every call; no instance is cached here.
    return MembersInjectors.injectMembers(
        goodsDetailPersenterMembersInjector, new GoodsDetailPersenter());
  }

  public static Factory<GoodsDetailPersenter> create(
      MembersInjector<GoodsDetailPersenter> goodsDetailPersenterMembersInjector) {
    return new GoodsDetailPersenter_Factory(goodsDetailPersenterMembersInjector);
  }
}
