/*
 * Dagger members injector for the detail activity. It keeps a presenter provider and, in
 * injectMembers, hands off to the base activity's injector to set mPresenter; a null instance
 * throws NullPointerException.
 */
package com.allenex.kaoqian.phone.views.mall.detail;

import com.allenex.kaoqian.phone.base.BaseMvpActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MallDetailActivity_MembersInjector implements MembersInjector<MallDetailActivity> {
  private final Provider<MallDetailPersenter> mPresenterProvider;

  public MallDetailActivity_MembersInjector(Provider<MallDetailPersenter> mPresenterProvider) {
    // The assert only checks when Java assertions are enabled.
    assert mPresenterProvider != null;
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<MallDetailActivity> create(
      Provider<MallDetailPersenter> mPresenterProvider) {
    return new MallDetailActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(MallDetailActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BaseMvpActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider);
  }
}
