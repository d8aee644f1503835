/*
 * Builds PlayPersenter objects for Dagger: each get call makes a fresh presenter with its
 * no-argument constructor and runs the stored members injector on it before returning it.
 */
package com.allenex.kaoqian.phone.views.course.play;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class PlayPersenter_Factory implements Factory<PlayPersenter> {
  private final MembersInjector<PlayPersenter> playPersenterMembersInjector;

  public PlayPersenter_Factory(MembersInjector<PlayPersenter> playPersenterMembersInjector) {
    assert playPersenterMembersInjector != null;
    this.playPersenterMembersInjector = playPersenterMembersInjector;
  }

  @Override
  public PlayPersenter get() {
    // MembersInjectors.injectMembers returns the same instance it injected, so callers never see a
    // half-injected presenter.
    return MembersInjectors.injectMembers(playPersenterMembersInjector, new PlayPersenter());
  }

  public static Factory<PlayPersenter> create(MembersInjector<PlayPersenter> playPersenterMembersInjector) {
    return new PlayPersenter_Factory(playPersenterMembersInjector);
  }
}
