/*
 * Sets the presenter on a BooksErrataActivity for Dagger. The injector keeps a
 * BooksErrataPresenter provider, and each injectMembers call hands the activity and that provider
 * to the base MVP activity injector, which assigns the presenter field.
 */
package com.allenex.kaoqian.phone.views.main.activity;

import com.allenex.kaoqian.phone.base.BaseMvpActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BooksErrataActivity_MembersInjector
    implements MembersInjector<BooksErrataActivity> {
  private final Provider<BooksErrataPresenter> mPresenterProvider;

  public BooksErrataActivity_MembersInjector(Provider<BooksErrataPresenter> mPresenterProvider) {
    assert mPresenterProvider != null;
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<BooksErrataActivity> create(
      Provider<BooksErrataPresenter> mPresenterProvider) {
    return new BooksErrataActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(BooksErrataActivity instance) {
    // A null activity fails here with a NullPointerException, before the base injector is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BaseMvpActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider);
  }
}
