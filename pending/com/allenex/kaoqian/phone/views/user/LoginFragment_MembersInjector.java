/*
 * Gives a LoginFragment its LoginPersenter for Dagger. The held provider goes to the base MVP
 * fragment's injector, which sets the presenter field; this class adds only the argument checks.
 */
package com.allenex.kaoqian.phone.views.user;

import com.allenex.kaoqian.phone.base.BaseMvpFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LoginFragment_MembersInjector implements MembersInjector<LoginFragment> {
  private final Provider<LoginPersenter> mPresenterProvider;

  public LoginFragment_MembersInjector(Provider<LoginPersenter> mPresenterProvider) {
    assert mPresenterProvider != null;
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<LoginFragment> create(Provider<LoginPersenter> mPresenterProvider) {
    return new LoginFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(LoginFragment instance) {
    // A null fragment is rejected here with a fixed message, before any delegation.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BaseMvpFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider);
  }
}
