/*
 * Injects a MainTypeFragment by passing a MainTypePersenter provider to the base MVP fragment's
 * injectMPresenter, so the presenter arrives through the base class. A null fragment throws
 * NullPointerException before anything is injected.
 */
package com.allenex.kaoqian.phone.views.main.fragemnt;

import com.allenex.kaoqian.phone.base.BaseMvpFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MainTypeFragment_MembersInjector implements MembersInjector<MainTypeFragment> {
  /**
   * Supplied once at construction and reused for every injectMembers call.
   */
  private final Provider<MainTypePersenter> mPresenterProvider;

  public MainTypeFragment_MembersInjector(Provider<MainTypePersenter> mPresenterProvider) {
    assert mPresenterProvider != null;
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<MainTypeFragment> create(Provider<MainTypePersenter> mPresenterProvider) {
    return new MainTypeFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(MainTypeFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BaseMvpFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider);
  }
}
