/*
 * Injects the presenter into a CourseTypeChangeActivity for Dagger. It keeps a provider of
 * CourseTypeChangePersenter, and on each injectMembers it passes the activity and the provider to
 * the base MVP activity injector, which sets the presenter field.
 */
package com.allenex.kaoqian.phone.views.main.activity;

import com.allenex.kaoqian.phone.base.BaseMvpActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CourseTypeChangeActivity_MembersInjector
    implements MembersInjector<CourseTypeChangeActivity> {
  private final Provider<CourseTypeChangePersenter> mPresenterProvider;

  public CourseTypeChangeActivity_MembersInjector(
      Provider<CourseTypeChangePersenter> mPresenterProvider) {
    assert mPresenterProvider != null;
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<CourseTypeChangeActivity> create(
      Provider<CourseTypeChangePersenter> mPresenterProvider) {
    return new CourseTypeChangeActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(CourseTypeChangeActivity instance) {
    // Rejects a null activity with a NullPointerException before the base injector is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BaseMvpActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider);
  }
}
