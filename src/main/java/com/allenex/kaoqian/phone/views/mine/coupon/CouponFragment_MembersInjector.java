/*
 * Fills a CouponFragment's presenter field from the stored CouponPresenter provider, delegating
 * the assignment to the base fragment's injector, as Dagger's MembersInjector contract requires.
 */
package com.allenex.kaoqian.phone.views.mine.coupon;

import com.allenex.kaoqian.phone.base.BaseMvpFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CouponFragment_MembersInjector implements MembersInjector<CouponFragment> {
  private final Provider<CouponPresenter> mPresenterProvider;

  public CouponFragment_MembersInjector(Provider<CouponPresenter> mPresenterProvider) {
    // This check runs only when Java assertions are enabled; otherwise a null provider shows up
    // later, when injection happens.
    assert mPresenterProvider != null;
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<CouponFragment> create(
      Provider<CouponPresenter> mPresenterProvider) {
    return new CouponFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(CouponFragment instance) {
    // A null fragment is rejected with an explicit exception before any field is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BaseMvpFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider);
  }
}
