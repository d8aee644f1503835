/*
 * Dagger members injector for DayTestActivity. It stores a DayTestPresenter provider, and
 * injectMembers rejects a null activity before passing the provider to the BaseMvpActivity
 * injector for the presenter.
 */
package com.allenex.kaoqian.phone.views.daytest;

import com.allenex.kaoqian.phone.base.BaseMvpActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DayTestActivity_MembersInjector
    implements MembersInjector<DayTestActivity> {
  private final Provider<DayTestPresenter> mPresenterProvider;

  public DayTestActivity_MembersInjector(Provider<DayTestPresenter> mPresenterProvider) {
    // This is checked only when assertions are enabled.
    assert mPresenterProvider != null;
    this.mPresenterProvider = mPresenterProvider;
  }

  /**
   * This static creator returns a new injector on each call.
   */
  public static MembersInjector<DayTestActivity> create(
      Provider<DayTestPresenter> mPresenterProvider) {
    return new DayTestActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(DayTestActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BaseMvpActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider);
  }
}
