/*
 * Fills AnswerActivity's injected members for Dagger: the only one is the presenter, handed with
 * its provider to BaseMvpActivity_MembersInjector. A null activity is refused with a
 * NullPointerException; the constructor's null check on the provider runs only when Java
 * assertions are enabled.
 */
package com.allenex.kaoqian.phone.views.mine.answer;

import com.allenex.kaoqian.phone.base.BaseMvpActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AnswerActivity_MembersInjector implements MembersInjector<AnswerActivity> {
  private final Provider<AnswerPresenter> mPresenterProvider;

  public AnswerActivity_MembersInjector(Provider<AnswerPresenter> mPresenterProvider) {
    assert mPresenterProvider != null;
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<AnswerActivity> create(
      Provider<AnswerPresenter> mPresenterProvider) {
    return new AnswerActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(AnswerActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BaseMvpActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider);
  }
}
