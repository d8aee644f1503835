/*
 * Fills ErrorsActivity's presenter from a provider. create or the constructor keeps the provider,
 * and injectMembers, called with the activity, hands it to the base activity's presenter
 * injection.
 */
package com.allenex.kaoqian.phone.views.mine.errors;

import com.allenex.kaoqian.phone.base.BaseMvpActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ErrorsActivity_MembersInjector
    implements MembersInjector<ErrorsActivity> {
  private final Provider<ErrorsPresenter> mPresenterProvider;

  public ErrorsActivity_MembersInjector(Provider<ErrorsPresenter> mPresenterProvider) {
    assert mPresenterProvider != null;
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<ErrorsActivity> create(
      Provider<ErrorsPresenter> mPresenterProvider) {
    return new ErrorsActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(ErrorsActivity instance) {
    if (instance == null) {
      // A null activity is rejected before anything is injected.
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BaseMvpActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider);
  }
}
