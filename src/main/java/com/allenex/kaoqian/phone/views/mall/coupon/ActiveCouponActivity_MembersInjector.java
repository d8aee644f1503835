/*
 * Fills the presenter of an ActiveCouponActivity from a provider by delegating to the base
 * activity's injector, which sets the presenter field that the activity's handlers use. The static
 * create method only wraps the provider in a new injector.
 */
package com.allenex.kaoqian.phone.views.mall.coupon;

import com.allenex.kaoqian.phone.base.BaseMvpActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ActiveCouponActivity_MembersInjector implements MembersInjector<ActiveCouponActivity> {
  private final Provider<ActiveCouponPresenter> mPresenterProvider;

  public ActiveCouponActivity_MembersInjector(Provider<ActiveCouponPresenter> mPresenterProvider) {
    // This null check runs only when Java assertions are enabled.
    assert mPresenterProvider != null;
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<ActiveCouponActivity> create(
      Provider<ActiveCouponPresenter> mPresenterProvider) {
    return new ActiveCouponActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(ActiveCouponActivity instance) {
    // A null activity fails at once with NullPointerException, before any injection.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BaseMvpActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider);
  }
}
