/*
 * Injects the presenter into a LearningRecordActivity. It passes the instance and its presenter
 * provider to BaseMvpActivity_MembersInjector.injectMPresenter, and create builds the injector
 * from that provider.
 */
package com.allenex.kaoqian.phone.views.mine.learningrecord;

import com.allenex.kaoqian.phone.base.BaseMvpActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LearningRecordActivity_MembersInjector implements MembersInjector<LearningRecordActivity> {
  private final Provider<LearningRecordPresenter> mPresenterProvider;

  public LearningRecordActivity_MembersInjector(
      Provider<LearningRecordPresenter> mPresenterProvider) {
    // The assert is checked only when the JVM runs with assertions enabled.
    assert mPresenterProvider != null;
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<LearningRecordActivity> create(
      Provider<LearningRecordPresenter> mPresenterProvider) {
    return new LearningRecordActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(LearningRecordActivity instance) {
    // A null activity is rejected before anything is handed to the base injector.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BaseMvpActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider);
  }
}
