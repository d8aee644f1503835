/*
 * Lets Dagger give an OpenClassListActivity its presenter. injectMembers rejects a null activity
 * and then passes the provider to the base activity's injector, which sets mPresenter.
 */
package com.allenex.kaoqian.phone.views.mine.openclass;

import com.allenex.kaoqian.phone.base.BaseMvpActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OpenClassListActivity_MembersInjector implements MembersInjector<OpenClassListActivity> {
  private final Provider<OpenClassListPresenter> mPresenterProvider;

  public OpenClassListActivity_MembersInjector(
      Provider<OpenClassListPresenter> mPresenterProvider) {
    // The assert only checks when assertions are enabled; otherwise a null provider is stored
    // unchecked.
    assert mPresenterProvider != null;
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<OpenClassListActivity> create(
      Provider<OpenClassListPresenter> mPresenterProvider) {
    return new OpenClassListActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(OpenClassListActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The activity declares no injected fields of its own, so only the inherited presenter is set.
    BaseMvpActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider);
  }
}
