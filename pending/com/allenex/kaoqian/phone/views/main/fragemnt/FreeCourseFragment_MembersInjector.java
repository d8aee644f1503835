/*
 * Injects a FreeCourseFragment by handing its presenter provider to the base MVP fragment's
 * injectMPresenter, so the presenter arrives through the base class. A null fragment is rejected
 * with NullPointerException before anything is injected.
 */
package com.allenex.kaoqian.phone.views.main.fragemnt;

import com.allenex.kaoqian.phone.base.BaseMvpFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FreeCourseFragment_MembersInjector implements MembersInjector<FreeCourseFragment> {
  private final Provider<FreeCourseFragmentPresenter> mPresenterProvider;

  public FreeCourseFragment_MembersInjector(Provider<FreeCourseFragmentPresenter> mPresenterProvider) {
    assert mPresenterProvider != null;
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<FreeCourseFragment> create(Provider<FreeCourseFragmentPresenter> mPresenterProvider) {
    return new FreeCourseFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(FreeCourseFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The provider is handed over rather than a presenter, so the moment a presenter is produced
    // is left to injectMPresenter.
    BaseMvpFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider);
  }
}
