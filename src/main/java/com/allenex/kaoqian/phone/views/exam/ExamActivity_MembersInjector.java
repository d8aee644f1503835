/*
 * Injects ExamActivity's members by handing the instance and the presenter provider to
 * BaseMvpActivity_MembersInjector.injectMPresenter, with create as a factory for the injector.
 */
package com.allenex.kaoqian.phone.views.exam;

import com.allenex.kaoqian.phone.base.BaseMvpActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ExamActivity_MembersInjector implements MembersInjector<ExamActivity> {
  private final Provider<ExamPersenter> mPresenterProvider;

  public ExamActivity_MembersInjector(Provider<ExamPersenter> mPresenterProvider) {
    // This check runs only when Java assertions are enabled.
    assert mPresenterProvider != null;
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<ExamActivity> create(Provider<ExamPersenter> mPresenterProvider) {
    return new ExamActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(ExamActivity instance) {
    // A null instance fails at once rather than being skipped.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BaseMvpActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider);
  }
}
