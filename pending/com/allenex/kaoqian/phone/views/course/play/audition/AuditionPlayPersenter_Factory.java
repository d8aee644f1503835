/*
 * Supplies AuditionPlayPersenter objects for Dagger: each get call builds a new presenter with its
 * no-argument constructor, runs the stored members injector on it, and returns that same injected
 * instance.
 */
package com.allenex.kaoqian.phone.views.course.play.audition;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class AuditionPlayPersenter_Factory implements Factory<AuditionPlayPersenter> {
  private final MembersInjector<AuditionPlayPersenter> auditionPlayPersenterMembersInjector;

  public AuditionPlayPersenter_Factory(
      MembersInjector<AuditionPlayPersenter> auditionPlayPersenterMembersInjector) {
    // Enforced only when Java assertions are enabled; otherwise a null injector is stored and
    // fails later in get.
    assert auditionPlayPersenterMembersInjector != null;
    this.auditionPlayPersenterMembersInjector = auditionPlayPersenterMembersInjector;
  }

  @Override
  public AuditionPlayPersenter get() {
    return MembersInjectors.injectMembers(
        auditionPlayPersenterMembersInjector, new AuditionPlayPersenter());
  }

  public static Factory<AuditionPlayPersenter> create(
      MembersInjector<AuditionPlayPersenter> auditionPlayPersenterMembersInjector) {
    return new AuditionPlayPersenter_Factory(auditionPlayPersenterMembersInjector);
  }
}
