/*
 * Injects a CourseCommentFragment's presenter by handing the stored provider to the base MVP
 * fragment's injector, which sets the presenter field on the given instance. Injectors are built
 * either through the constructor or through the static create method, which wraps the same
 * provider.
 */
package com.allenex.kaoqian.phone.views.course.play.fragment;

import com.allenex.kaoqian.phone.base.BaseMvpFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CourseCommentFragment_MembersInjector
    implements MembersInjector<CourseCommentFragment> {
  private final Provider<CourseCommentPersenter> mPresenterProvider;

  public CourseCommentFragment_MembersInjector(
      Provider<CourseCommentPersenter> mPresenterProvider) {
    assert mPresenterProvider != null;
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<CourseCommentFragment> create(
      Provider<CourseCommentPersenter> mPresenterProvider) {
    return new CourseCommentFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(CourseCommentFragment instance) {
    // A null target fails fast here instead of reaching the base injector.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BaseMvpFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider);
  }
}
