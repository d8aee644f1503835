/*
 * Creates MyOrderPersenter instances for Dagger. Each get() call constructs a new presenter with
 * its no-argument constructor and runs the stored members injector on it before returning it;
 * create() is the static way to build the factory.
 */
package com.allenex.kaoqian.phone.views.mall.order;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class MyOrderPersenter_Factory implements Factory<MyOrderPersenter> {
  private final MembersInjector<MyOrderPersenter> myOrderPersenterMembersInjector;

  public MyOrderPersenter_Factory(
      MembersInjector<MyOrderPersenter> myOrderPersenterMembersInjector) {
    // The assert runs only when Java assertions are enabled, so in a normal run a null injector is
    // not rejected here.
    assert myOrderPersenterMembersInjector != null;
    this.myOrderPersenterMembersInjector = myOrderPersenterMembersInjector;
  }

  @Override
  public MyOrderPersenter get() {
    return MembersInjectors.injectMembers(
        myOrderPersenterMembersInjector, new MyOrderPersenter());
  }

  public static Factory<MyOrderPersenter> create(
      MembersInjector<MyOrderPersenter> myOrderPersenterMembersInjector) {
    return new MyOrderPersenter_Factory(myOrderPersenterMembersInjector);
  }
}
