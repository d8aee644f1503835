/*
 * Fills in the report activity's presenter field. The provider is kept at construction, and each
 * injectMembers call hands it to the base activity's injector, which sets mPresenter. A null
 * activity is rejected with a NullPointerException.
 */
package com.allenex.kaoqian.phone.views.exam;

import com.allenex.kaoqian.phone.base.BaseMvpActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ExamPaperReportActivity_MembersInjector
    implements MembersInjector<ExamPaperReportActivity> {
  private final Provider<ExamPaperReportPersenter> mPresenterProvider;

  public ExamPaperReportActivity_MembersInjector(
      Provider<ExamPaperReportPersenter> mPresenterProvider) {
    // This check only runs when Java assertions are enabled.
    assert mPresenterProvider != null;
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<ExamPaperReportActivity> create(
      Provider<ExamPaperReportPersenter> mPresenterProvider) {
    return new ExamPaperReportActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(ExamPaperReportActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BaseMvpActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider);
  }
}
