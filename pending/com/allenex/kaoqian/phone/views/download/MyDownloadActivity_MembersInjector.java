/*
 * Dagger members injector for MyDownloadActivity. It holds a MyDownloadPresenter provider and
 * delegates presenter injection to the BaseMvpActivity injector, and injectMembers does only that
 * one step.
 */
package com.allenex.kaoqian.phone.views.download;

import com.allenex.kaoqian.phone.base.BaseMvpActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MyDownloadActivity_MembersInjector
    implements MembersInjector<MyDownloadActivity> {
  private final Provider<MyDownloadPresenter> mPresenterProvider;

  public MyDownloadActivity_MembersInjector(Provider<MyDownloadPresenter> mPresenterProvider) {
    assert mPresenterProvider != null;
    this.mPresenterProvider = mPresenterProvider;
  }

  /**
   * This static entry point returns a new injector on each call.
   */
  public static MembersInjector<MyDownloadActivity> create(
      Provider<MyDownloadPresenter> mPresenterProvider) {
    return new MyDownloadActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(MyDownloadActivity instance) {
    // A null activity fails at once with a NullPointerException carrying a fixed message.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BaseMvpActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider);
  }
}
