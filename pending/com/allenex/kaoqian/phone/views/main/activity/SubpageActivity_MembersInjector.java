/*
 * Injects a SubpageActivity by forwarding it and the stored SubpagePresenter provider to
 * BaseMvpActivity_MembersInjector.injectMPresenter. This class only keeps the provider and passes
 * it on; it never calls the provider itself.
 */
package com.allenex.kaoqian.phone.views.main.activity;

import com.allenex.kaoqian.phone.base.BaseMvpActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SubpageActivity_MembersInjector implements MembersInjector<SubpageActivity> {
  private final Provider<SubpagePresenter> mPresenterProvider;

  public SubpageActivity_MembersInjector(Provider<SubpagePresenter> mPresenterProvider) {
    assert mPresenterProvider != null;
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<SubpageActivity> create(
      Provider<SubpagePresenter> mPresenterProvider) {
    return new SubpageActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(SubpageActivity instance) {
    // A null activity fails here with its own message, before the base injector is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BaseMvpActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider);
  }
}
