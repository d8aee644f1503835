/*
 * Supplies the presenter to an ExamChapterPracticeListActivity. injectMembers hands the Provider
 * given at construction to BaseMvpActivity_MembersInjector.injectMPresenter, which sets the
 * activity's mPresenter. create is a static shortcut for the constructor.
 */
package com.allenex.kaoqian.phone.views.exam;

import com.allenex.kaoqian.phone.base.BaseMvpActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ExamChapterPracticeListActivity_MembersInjector implements MembersInjector<ExamChapterPracticeListActivity> {
  private final Provider<ExamChapterPracticeListPersenter> mPresenterProvider;

  public ExamChapterPracticeListActivity_MembersInjector(Provider<ExamChapterPracticeListPersenter> mPresenterProvider) {  
    assert mPresenterProvider != null;
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<ExamChapterPracticeListActivity> create(Provider<ExamChapterPracticeListPersenter> mPresenterProvider) {  
      return new ExamChapterPracticeListActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(ExamChapterPracticeListActivity instance) {  
      // A null activity fails at once with a NullPointerException, before the base injector is
      // called.
      if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
      }
      BaseMvpActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider);
  }
}
