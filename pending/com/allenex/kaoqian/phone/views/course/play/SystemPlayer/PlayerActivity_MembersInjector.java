/*
 * Fills a PlayerActivity's presenter during dependency injection by passing a stored
 * PlayerPersenter provider to the shared base-activity helper. Create it once through create, then
 * call injectMembers for each activity instance.
 */
package com.allenex.kaoqian.phone.views.course.play.SystemPlayer;

import com.allenex.kaoqian.phone.base.BaseMvpActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PlayerActivity_MembersInjector implements MembersInjector<PlayerActivity> {
  private final Provider<PlayerPersenter> mPresenterProvider;

  public PlayerActivity_MembersInjector(Provider<PlayerPersenter> mPresenterProvider) {
    // Enforced only when Java assertions are enabled.
    assert mPresenterProvider != null;
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<PlayerActivity> create(Provider<PlayerPersenter> mPresenterProvider) {
    return new PlayerActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(PlayerActivity instance) {
    if (instance == null) {
      // Null is rejected here, before the base helper is reached.
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BaseMvpActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider);
  }
}
