/*
 * Fills the presenter field of a CourseFragment from a CoursePersenter provider. The field write
 * itself is handed to the base fragment's injector, so this class only holds the provider and
 * checks its input.
 */
package com.allenex.kaoqian.phone.views.course;

import com.allenex.kaoqian.phone.base.BaseMvpFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CourseFragment_MembersInjector
    implements MembersInjector<CourseFragment> {
  private final Provider<CoursePersenter> mPresenterProvider;

  public CourseFragment_MembersInjector(Provider<CoursePersenter> mPresenterProvider) {
    assert mPresenterProvider != null;
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<CourseFragment> create(
      Provider<CoursePersenter> mPresenterProvider) {
    return new CourseFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(CourseFragment instance) {
    // The explicit check makes a null fragment fail with a clear message before the base injector
    // is reached.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The provider is passed, not a presenter, so the base injector decides when get() is called.
    BaseMvpFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider);
  }
}
