/*
 * Injects the presenter into ErrorsStatisticActivity. It holds a provider of
 * ErrorsStatisticPersenter, and injectMembers hands the activity and that provider to the base
 * activity's injector, which sets the mPresenter field declared there.
 */
package com.allenex.kaoqian.phone.views.mine.errors;

import com.allenex.kaoqian.phone.base.BaseMvpActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ErrorsStatisticActivity_MembersInjector implements MembersInjector<ErrorsStatisticActivity> {
  private final Provider<ErrorsStatisticPersenter> mPresenterProvider;

  public ErrorsStatisticActivity_MembersInjector(Provider<ErrorsStatisticPersenter> mPresenterProvider) {  
    assert mPresenterProvider != null;
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<ErrorsStatisticActivity> create(Provider<ErrorsStatisticPersenter> mPresenterProvider) {  
      return new ErrorsStatisticActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(ErrorsStatisticActivity instance) {  
    // A null target is rejected before any field is written.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // mPresenter lives in BaseMvpActivity, so the base injector's static helper assigns it from
    // the provider.
    BaseMvpActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider);
  }

}
