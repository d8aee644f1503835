/*
 * Builds OrderConfirmPersenter instances for Dagger. Each get() call creates a new presenter with
 * its package-private constructor, runs the stored MembersInjector on it and returns it.
 */
package com.allenex.kaoqian.phone.views.mall.orderconfirm;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class OrderConfirmPersenter_Factory implements Factory<OrderConfirmPersenter> {
  private final MembersInjector<OrderConfirmPersenter> orderConfirmPersenterMembersInjector;

  public OrderConfirmPersenter_Factory(
      MembersInjector<OrderConfirmPersenter> orderConfirmPersenterMembersInjector) {
    // The assert is checked only when the JVM runs with assertions enabled.
    assert orderConfirmPersenterMembersInjector != null;
    this.orderConfirmPersenterMembersInjector = orderConfirmPersenterMembersInjector;
  }

  @Override
  public OrderConfirmPersenter get() {
    return MembersInjectors.injectMembers(
        orderConfirmPersenterMembersInjector, new OrderConfirmPersenter());
  }

  public static Factory<OrderConfirmPersenter> create(
      MembersInjector<OrderConfirmPersenter> orderConfirmPersenterMembersInjector) {
    return new OrderConfirmPersenter_Factory(orderConfirmPersenterMembersInjector);
  }
}
