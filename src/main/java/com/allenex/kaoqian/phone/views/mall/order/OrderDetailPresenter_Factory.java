/*
 * Creates OrderDetailPresenter instances for Dagger. Each get() call builds a new presenter with
 * its @Inject no-argument constructor and runs the stored members injector on it before returning
 * it; create() is the static way to build the factory.
 */
package com.allenex.kaoqian.phone.views.mall.order;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class OrderDetailPresenter_Factory implements Factory<OrderDetailPresenter> {
  private final MembersInjector<OrderDetailPresenter> orderDetailPresenterMembersInjector;

  public OrderDetailPresenter_Factory(
      MembersInjector<OrderDetailPresenter> orderDetailPresenterMembersInjector) {
    // The assert runs only when Java assertions are enabled, so in a normal run a null injector is
    // not rejected here.
    assert orderDetailPresenterMembersInjector != null;
    this.orderDetailPresenterMembersInjector = orderDetailPresenterMembersInjector;
  }

  @Override
  public OrderDetailPresenter get() {
    return MembersInjectors.injectMembers(
        orderDetailPresenterMembersInjector, new OrderDetailPresenter());
  }

  public static Factory<OrderDetailPresenter> create(
      MembersInjector<OrderDetailPresenter> orderDetailPresenterMembersInjector) {
    return new OrderDetailPresenter_Factory(orderDetailPresenterMembersInjector);
  }
}
