/*
 * Gives a GetBackPswActivity its presenter for Dagger. The provider held here goes to the base MVP
 * activity's injector, which sets the presenter field, so this class only checks its input and
 * delegates.
 */
package com.allenex.kaoqian.phone.views.user;

import com.allenex.kaoqian.phone.base.BaseMvpActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GetBackPswActivity_MembersInjector
    implements MembersInjector<GetBackPswActivity> {
  private final Provider<GetBackPswPresenter> mPresenterProvider;

  public GetBackPswActivity_MembersInjector(
      Provider<GetBackPswPresenter> mPresenterProvider) {
    assert mPresenterProvider != null;
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<GetBackPswActivity> create(
      Provider<GetBackPswPresenter> mPresenterProvider) {
    return new GetBackPswActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(GetBackPswActivity instance) {
    if (instance == null) {
      // A null activity fails here with a fixed message, before the base injector is reached.
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BaseMvpActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider);
  }

}
