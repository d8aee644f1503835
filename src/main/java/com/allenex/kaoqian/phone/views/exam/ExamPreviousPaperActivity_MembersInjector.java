/*
 * Injects the presenter into an ExamPreviousPaperActivity by handing the stored provider to the
 * base activity's injector, which fills mPresenter.
 */
package com.allenex.kaoqian.phone.views.exam;

import com.allenex.kaoqian.phone.base.BaseMvpActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ExamPreviousPaperActivity_MembersInjector implements MembersInjector<ExamPreviousPaperActivity> {
  private final Provider<ExamPreviousPaperPersenter> mPresenterProvider;

  public ExamPreviousPaperActivity_MembersInjector(
      Provider<ExamPreviousPaperPersenter> mPresenterProvider) {
    // This check runs only when the JVM has assertions enabled.
    assert mPresenterProvider != null;
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<ExamPreviousPaperActivity> create(
      Provider<ExamPreviousPaperPersenter> mPresenterProvider) {
    return new ExamPreviousPaperActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(ExamPreviousPaperActivity instance) {
    // A null activity fails fast with a NullPointerException instead of being skipped.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BaseMvpActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider);
  }
}
