/*
 * Fills the presenter dependency of CouDanActivity. injectMembers refuses a null activity, then
 * hands the activity and the stored Provider to BaseMvpActivity_MembersInjector.injectMPresenter,
 * which sets the presenter in the base class. create is a static shortcut for the constructor.
 */
package com.allenex.kaoqian.phone.views.mall.shopcart;

import com.allenex.kaoqian.phone.base.BaseMvpActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CouDanActivity_MembersInjector implements MembersInjector<CouDanActivity> {
  private final Provider<CoudanPresenter> mPresenterProvider;

  public CouDanActivity_MembersInjector(Provider<CoudanPresenter> mPresenterProvider) {
    assert mPresenterProvider != null;
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<CouDanActivity> create(
      Provider<CoudanPresenter> mPresenterProvider) {
    return new CouDanActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(CouDanActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BaseMvpActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider);
  }
}
