/*
 * Supplies a MyAccountDetailActivity with its MyAccountDetailPresenter. It holds a Provider and,
 * on injectMembers, passes the activity and that provider to the base activity's injector. A null
 * activity is rejected with a NullPointerException.
 */
package com.allenex.kaoqian.phone.views.mine.account;

import com.allenex.kaoqian.phone.base.BaseMvpActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MyAccountDetailActivity_MembersInjector
    implements MembersInjector<MyAccountDetailActivity> {
  private final Provider<MyAccountDetailPresenter> mPresenterProvider;

  public MyAccountDetailActivity_MembersInjector(
      Provider<MyAccountDetailPresenter> mPresenterProvider) {
    // Checked only when assertions are enabled at runtime; otherwise a null provider is stored
    // unchecked.
    assert mPresenterProvider != null;
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<MyAccountDetailActivity> create(
      Provider<MyAccountDetailPresenter> mPresenterProvider) {
    return new MyAccountDetailActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(MyAccountDetailActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BaseMvpActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider);
  }
}
