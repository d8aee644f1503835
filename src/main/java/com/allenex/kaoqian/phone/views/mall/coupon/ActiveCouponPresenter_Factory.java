/*
 * Builds ActiveCouponPresenter instances for injection. Each get call creates a fresh presenter
 * with its no-argument constructor, runs the members injector on it, and returns it. The create
 * method only wraps the injector in a new factory.
 */
package com.allenex.kaoqian.phone.views.mall.coupon;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class ActiveCouponPresenter_Factory implements Factory<ActiveCouponPresenter> {
  private final MembersInjector<ActiveCouponPresenter> activeCouponPresenterMembersInjector;

  public ActiveCouponPresenter_Factory(
      MembersInjector<ActiveCouponPresenter> activeCouponPresenterMembersInjector) {
    // This check runs only when Java assertions are enabled.
    assert activeCouponPresenterMembersInjector != null;
    this.activeCouponPresenterMembersInjector = activeCouponPresenterMembersInjector;
  }

  @Override
  public ActiveCouponPresenter get() {
    // A new presenter is built on every call, so two screens never share one instance through this
    // factory.
    return MembersInjectors.injectMembers(
        activeCouponPresenterMembersInjector, new ActiveCouponPresenter());
  }

  public static Factory<ActiveCouponPresenter> create(
      MembersInjector<ActiveCouponPresenter> activeCouponPresenterMembersInjector) {
    return new ActiveCouponPresenter_Factory(activeCouponPresenterMembersInjector);
  }
}
