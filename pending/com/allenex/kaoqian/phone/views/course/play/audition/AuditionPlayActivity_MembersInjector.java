/*
 * Fills an AuditionPlayActivity's presenter during dependency injection by passing a stored
 * AuditionPlayPersenter provider to the shared base-activity helper. Get one through create, then
 * call injectMembers once for each activity instance.
 */
package com.allenex.kaoqian.phone.views.course.play.audition;

import com.allenex.kaoqian.phone.base.BaseMvpActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AuditionPlayActivity_MembersInjector implements MembersInjector<AuditionPlayActivity> {
  private final Provider<AuditionPlayPersenter> mPresenterProvider;

  public AuditionPlayActivity_MembersInjector(Provider<AuditionPlayPersenter> mPresenterProvider) {
    // Checked only when Java assertions are enabled.
    assert mPresenterProvider != null;
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<AuditionPlayActivity> create(
      Provider<AuditionPlayPersenter> mPresenterProvider) {
    return new AuditionPlayActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(AuditionPlayActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // This injector adds no fields of its own; the base helper handles the presenter field.
    BaseMvpActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider);
  }
}
