/*
 * Fills a PlayActivity's presenter during dependency injection by handing a stored PlayPersenter
 * provider to the shared base-activity helper. Build it with create, then call injectMembers once
 * for each activity instance.
 */
package com.allenex.kaoqian.phone.views.course.play;

import com.allenex.kaoqian.phone.base.BaseMvpActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PlayActivity_MembersInjector implements MembersInjector<PlayActivity> {
  private final Provider<PlayPersenter> mPresenterProvider;

  public PlayActivity_MembersInjector(Provider<PlayPersenter> mPresenterProvider) {
    // This null check runs only when Java assertions are enabled.
    assert mPresenterProvider != null;
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<PlayActivity> create(Provider<PlayPersenter> mPresenterProvider) {
    return new PlayActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(PlayActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Adds no fields of its own, so the base-class helper alone decides what gets set.
    BaseMvpActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider);
  }
}
