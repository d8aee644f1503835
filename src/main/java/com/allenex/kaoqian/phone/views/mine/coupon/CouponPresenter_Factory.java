/*
 * Dagger factory that creates a CouponPresenter through its no-argument constructor and then runs
 * the members injector on it, so injected members are set before the presenter is returned.
 */
package com.allenex.kaoqian.phone.views.mine.coupon;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class CouponPresenter_Factory implements Factory<CouponPresenter> {
  private final MembersInjector<CouponPresenter> couponPresenterMembersInjector;

  public CouponPresenter_Factory(MembersInjector<CouponPresenter> couponPresenterMembersInjector) {
    // Checked only when Java assertions are enabled.
    assert couponPresenterMembersInjector != null;
    this.couponPresenterMembersInjector = couponPresenterMembersInjector;
  }

  @Override
  public CouponPresenter get() {
    return MembersInjectors.injectMembers(
        couponPresenterMembersInjector, new CouponPresenter());
  }

  /**
   * Static entry point that wraps the injector in a new factory.
   */
  public static Factory<CouponPresenter> create(
      MembersInjector<CouponPresenter> couponPresenterMembersInjector) {
    return new CouponPresenter_Factory(couponPresenterMembersInjector);
  }
}
