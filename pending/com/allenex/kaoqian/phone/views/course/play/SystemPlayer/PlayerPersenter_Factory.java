/*
 * Supplies PlayerPersenter objects: each get call builds a new presenter with its no-argument
 * constructor and runs the stored members injector on it before handing it back.
 */
package com.allenex.kaoqian.phone.views.course.play.SystemPlayer;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class PlayerPersenter_Factory implements Factory<PlayerPersenter> {
  private final MembersInjector<PlayerPersenter> playerPersenterMembersInjector;

  public PlayerPersenter_Factory(MembersInjector<PlayerPersenter> playerPersenterMembersInjector) {
    assert playerPersenterMembersInjector != null;
    this.playerPersenterMembersInjector = playerPersenterMembersInjector;
  }

  @Override
  public PlayerPersenter get() {
    // The helper returns the instance it injected, so each call yields a distinct injected
    // presenter.
    return MembersInjectors.injectMembers(playerPersenterMembersInjector, new PlayerPersenter());
  }

  public static Factory<PlayerPersenter> create(
      MembersInjector<PlayerPersenter> playerPersenterMembersInjector) {
    return new PlayerPersenter_Factory(playerPersenterMembersInjector);
  }
}
