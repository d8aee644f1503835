/*
 * Dagger members injector for the fragment; its only job is to put a presenter from the provider
 * into the fragment's presenter field.
 */
package com.allenex.kaoqian.phone.views.mine.booksactivate;

import com.allenex.kaoqian.phone.base.BaseMvpFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BooksActivateFragment_MembersInjector
    implements MembersInjector<BooksActivateFragment> {
  private final Provider<BooksActivateFragmentPresenter> mPresenterProvider;

  public BooksActivateFragment_MembersInjector(
      Provider<BooksActivateFragmentPresenter> mPresenterProvider) {
    assert mPresenterProvider != null;
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<BooksActivateFragment> create(
      Provider<BooksActivateFragmentPresenter> mPresenterProvider) {
    return new BooksActivateFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(BooksActivateFragment instance) {
    // Rejects null explicitly so the failure names the cause rather than surfacing later inside
    // the base injector.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Delegates to the base fragment's injector, which owns the presenter field, passing the
    // provider instead of an instance.
    BaseMvpFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider);
  }
}
