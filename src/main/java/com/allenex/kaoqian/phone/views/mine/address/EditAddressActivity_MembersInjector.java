/*
 * Supplies an EditAddressActivity with its presenter from a Provider. create wraps the provider in
 * an injector, and injectMembers passes the activity and provider to the BaseMvpActivity injector,
 * which sets mPresenter. A null activity throws NullPointerException; the constructor asserts a
 * non-null provider.
 */
package com.allenex.kaoqian.phone.views.mine.address;

import com.allenex.kaoqian.phone.base.BaseMvpActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EditAddressActivity_MembersInjector
    implements MembersInjector<EditAddressActivity> {
  private final Provider<EditAddressPresenter> mPresenterProvider;

  public EditAddressActivity_MembersInjector(Provider<EditAddressPresenter> mPresenterProvider) {
    assert mPresenterProvider != null;
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<EditAddressActivity> create(
      Provider<EditAddressPresenter> mPresenterProvider) {
    return new EditAddressActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(EditAddressActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BaseMvpActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider);
  }
}
