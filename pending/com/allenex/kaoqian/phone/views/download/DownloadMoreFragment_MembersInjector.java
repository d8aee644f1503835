/*
 * Dagger members injector for DownloadMoreFragment. It keeps a DownloadMorePresenter provider and,
 * on injectMembers, passes it to the BaseMvpFragment injector to set the fragment's presenter.
 */
package com.allenex.kaoqian.phone.views.download;

import com.allenex.kaoqian.phone.base.BaseMvpFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DownloadMoreFragment_MembersInjector
    implements MembersInjector<DownloadMoreFragment> {
  private final Provider<DownloadMorePresenter> mPresenterProvider;

  public DownloadMoreFragment_MembersInjector(
      Provider<DownloadMorePresenter> mPresenterProvider) {
    // This is skipped unless assertions are enabled.
    assert mPresenterProvider != null;
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<DownloadMoreFragment> create(
      Provider<DownloadMorePresenter> mPresenterProvider) {
    return new DownloadMoreFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(DownloadMoreFragment instance) {
    // A null fragment is rejected with a NullPointerException before the provider is used.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BaseMvpFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider);
  }
}
