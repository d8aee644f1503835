/*
 * A Dagger members injector for the activity. It holds the presenter provider, and injectMembers
 * passes the provider to the base activity's injector, which fills mPresenter; a null instance
 * throws NullPointerException instead of being skipped.
 */
package com.allenex.kaoqian.phone.views.mine.address;

import com.allenex.kaoqian.phone.base.BaseMvpActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SelectAddressActivity_MembersInjector implements MembersInjector<SelectAddressActivity> {
  private final Provider<SelectAddressPresenter> mPresenterProvider;

  public SelectAddressActivity_MembersInjector(Provider<SelectAddressPresenter> mPresenterProvider) {
    // This check runs only when JVM assertions are enabled.
    assert mPresenterProvider != null;
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<SelectAddressActivity> create(
      Provider<SelectAddressPresenter> mPresenterProvider) {
    return new SelectAddressActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(SelectAddressActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BaseMvpActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider);
  }
}
