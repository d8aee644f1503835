/*
 * Sets the activity's mPresenter to a StatiscalDetailPresenter taken from the provider, through
 * the base activity's injector. create wraps a provider, and injectMembers does the work for each
 * instance.
 */
package com.allenex.kaoqian.phone.views.course.statiscal;

import com.allenex.kaoqian.phone.base.BaseMvpActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class StatiscalDetailActivity_MembersInjector
    implements MembersInjector<StatiscalDetailActivity> {
  private final Provider<StatiscalDetailPresenter> mPresenterProvider;

  public StatiscalDetailActivity_MembersInjector(
      Provider<StatiscalDetailPresenter> mPresenterProvider) {
    assert mPresenterProvider != null;
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<StatiscalDetailActivity> create(
      Provider<StatiscalDetailPresenter> mPresenterProvider) {
    return new StatiscalDetailActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(StatiscalDetailActivity instance) {
    // A null instance fails at once with NullPointerException instead of reaching the base
    // injector.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BaseMvpActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider);
  }
}
