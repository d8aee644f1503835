/*
 * Injects a RecommendedFragment by passing a RecommendedFragmentPresenter provider to the base MVP
 * fragment's injectMPresenter, so the presenter arrives through the base class.
 */
package com.allenex.kaoqian.phone.views.main.fragemnt;

import com.allenex.kaoqian.phone.base.BaseMvpFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RecommendedFragment_MembersInjector implements MembersInjector<RecommendedFragment> {
  private final Provider<RecommendedFragmentPresenter> mPresenterProvider;

  public RecommendedFragment_MembersInjector(Provider<RecommendedFragmentPresenter> mPresenterProvider) {
    assert mPresenterProvider != null;
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<RecommendedFragment> create(Provider<RecommendedFragmentPresenter> mPresenterProvider) {
    return new RecommendedFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(RecommendedFragment instance) {
    // A null fragment is rejected here before the provider is handed on, so injectMPresenter only
    // ever sees a real instance.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BaseMvpFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider);
  }
}
