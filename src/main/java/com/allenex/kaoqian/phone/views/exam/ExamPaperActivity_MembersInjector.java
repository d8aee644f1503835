/*
 * Fills ExamPaperActivity's injected fields: injectMembers throws on a null activity, then hands
 * the presenter provider to BaseMvpActivity_MembersInjector, which sets the presenter field the
 * activity inherits. No other field is injected here.
 */
package com.allenex.kaoqian.phone.views.exam;

import com.allenex.kaoqian.phone.base.BaseMvpActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ExamPaperActivity_MembersInjector implements MembersInjector<ExamPaperActivity> {
  private final Provider<ExamPagerPersenter> mPresenterProvider;

  public ExamPaperActivity_MembersInjector(Provider<ExamPagerPersenter> mPresenterProvider) {
    assert mPresenterProvider != null;
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<ExamPaperActivity> create(
      Provider<ExamPagerPersenter> mPresenterProvider) {
    return new ExamPaperActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(ExamPaperActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BaseMvpActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider);
  }
}
