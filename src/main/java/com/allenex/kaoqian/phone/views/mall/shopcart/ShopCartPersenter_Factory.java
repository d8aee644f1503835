/*
 * Supplies ShopCartPersenter instances for Dagger: get builds one with the no-argument
 * constructor, which registers it with EventBus, then runs members injection on it.
 */
package com.allenex.kaoqian.phone.views.mall.shopcart;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class ShopCartPersenter_Factory implements Factory<ShopCartPersenter> {
  private final MembersInjector<ShopCartPersenter> shopCartPersenterMembersInjector;

  public ShopCartPersenter_Factory(MembersInjector<ShopCartPersenter> shopCartPersenterMembersInjector) {
    // Rejects a null injector when assertions are enabled.
    assert shopCartPersenterMembersInjector != null;
    this.shopCartPersenterMembersInjector = shopCartPersenterMembersInjector;
  }

  @Override
  public ShopCartPersenter get() {
    return MembersInjectors.injectMembers(shopCartPersenterMembersInjector, new ShopCartPersenter());
  }

  public static Factory<ShopCartPersenter> create(MembersInjector<ShopCartPersenter> shopCartPersenterMembersInjector) {
    return new ShopCartPersenter_Factory(shopCartPersenterMembersInjector);
  }
}
