/*
 * Injects the presenter into a BooksActivateDetailFragment. injectMembers rejects a null fragment
 * with NullPointerException, then passes the fragment and the stored presenter Provider to
 * BaseMvpFragment_MembersInjector.injectMPresenter. create wraps a Provider in a new injector.
 */
package com.allenex.kaoqian.phone.views.mine.booksactivate;

import com.allenex.kaoqian.phone.base.BaseMvpFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BooksActivateDetailFragment_MembersInjector
    implements MembersInjector<BooksActivateDetailFragment> {
  private final Provider<BooksActivateDetailFragmentPersenter> mPresenterProvider;

  public BooksActivateDetailFragment_MembersInjector(
      Provider<BooksActivateDetailFragmentPersenter> mPresenterProvider) {
    // Checked only when JVM assertions are enabled.
    assert mPresenterProvider != null;
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<BooksActivateDetailFragment> create(
      Provider<BooksActivateDetailFragmentPersenter> mPresenterProvider) {
    return new BooksActivateDetailFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(BooksActivateDetailFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BaseMvpFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider);
  }
}
