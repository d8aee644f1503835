/*
 * Dagger members injector for the feedback activity. injectMembers rejects a null activity, then
 * passes the presenter provider to the base activity's injector, which fills the inherited
 * mPresenter field. The activity can only use mPresenter after this has run.
 */
package com.allenex.kaoqian.phone.views.exam;

import com.allenex.kaoqian.phone.base.BaseMvpActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ExamQuestionFeedBackActivity_MembersInjector
    implements MembersInjector<ExamQuestionFeedBackActivity> {
  private final Provider<ExamQuestionFeedBackPersenter> mPresenterProvider;

  public ExamQuestionFeedBackActivity_MembersInjector(
      Provider<ExamQuestionFeedBackPersenter> mPresenterProvider) {
    // This check runs only when Java assertions are enabled.
    assert mPresenterProvider != null;
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<ExamQuestionFeedBackActivity> create(
      Provider<ExamQuestionFeedBackPersenter> mPresenterProvider) {
    return new ExamQuestionFeedBackActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(ExamQuestionFeedBackActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BaseMvpActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider);
  }
}
