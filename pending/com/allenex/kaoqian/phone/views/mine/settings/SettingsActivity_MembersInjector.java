/*
 * Injects SettingsActivity by handing its stored SettingsPresenter provider to the base MVP
 * activity's injector. The provider is set once at construction, and a null activity is rejected
 * before delegating.
 */
package com.allenex.kaoqian.phone.views.mine.settings;

import com.allenex.kaoqian.phone.base.BaseMvpActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SettingsActivity_MembersInjector implements MembersInjector<SettingsActivity> {
  private final Provider<SettingsPresenter> mPresenterProvider;

  public SettingsActivity_MembersInjector(Provider<SettingsPresenter> mPresenterProvider) {  
    assert mPresenterProvider != null;
    // The assert above guards against a null provider only when assertions are on.
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<SettingsActivity> create(Provider<SettingsPresenter> mPresenterProvider) {  
    return new SettingsActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(SettingsActivity instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // All injection for this activity goes through the base-class injector with this provider.
    BaseMvpActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider);
  }
}
