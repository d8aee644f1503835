/*
 * Injects ResetPswActivity by handing its stored presenter provider to the base MVP activity's
 * injector. The provider is fixed at construction, and each injectMembers call rejects a null
 * activity before delegating.
 */
package com.allenex.kaoqian.phone.views.mine.settings;

import com.allenex.kaoqian.phone.base.BaseMvpActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ResetPswActivity_MembersInjector implements MembersInjector<ResetPswActivity> {
  private final Provider<ResetPswPresenter> mPresenterProvider;

  public ResetPswActivity_MembersInjector(Provider<ResetPswPresenter> mPresenterProvider) {  
    // This check applies only with assertions enabled; without them a null provider is accepted
    // here.
    assert mPresenterProvider != null;
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<ResetPswActivity> create(Provider<ResetPswPresenter> mPresenterProvider) {  
    return new ResetPswActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(ResetPswActivity instance) {  
    // Null is rejected explicitly with an NPE so the error names the cause instead of failing
    // inside the delegate.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Only the base-class injection is done; this activity adds no injected fields of its own.
    BaseMvpActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider);
  }
}
