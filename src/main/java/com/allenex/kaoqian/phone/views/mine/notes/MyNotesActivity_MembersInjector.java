/*
 * Sets the presenter on a MyNotesActivity from a Provider and hands the actual assignment to the
 * base activity's injector.
 */
package com.allenex.kaoqian.phone.views.mine.notes;

import com.allenex.kaoqian.phone.base.BaseMvpActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MyNotesActivity_MembersInjector implements MembersInjector<MyNotesActivity> {
  private final Provider<MyNotesPresenter> mPresenterProvider;

  public MyNotesActivity_MembersInjector(Provider<MyNotesPresenter> mPresenterProvider) {
    // The provider is checked only by assert, which runs only when assertions are enabled.
    assert mPresenterProvider != null;
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<MyNotesActivity> create(
      Provider<MyNotesPresenter> mPresenterProvider) {
    return new MyNotesActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(MyNotesActivity instance) {
    // A null target fails at once with a NullPointerException instead of failing inside the base
    // injector.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BaseMvpActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider);
  }
}
