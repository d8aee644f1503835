/*
 * Builds a CoursePersenter for Dagger. It creates the object with its no-argument constructor,
 * then applies the members injector given at construction.
 */
package com.allenex.kaoqian.phone.views.course;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class CoursePersenter_Factory implements Factory<CoursePersenter> {
  private final MembersInjector<CoursePersenter> coursePersenterMembersInjector;

  public CoursePersenter_Factory(MembersInjector<CoursePersenter> coursePersenterMembersInjector) {
    // Checked only when assertions are enabled; otherwise a null injector is stored as is.
    assert coursePersenterMembersInjector != null;
    this.coursePersenterMembersInjector = coursePersenterMembersInjector;
  }

  @Override
  public CoursePersenter get() {
    // Each call yields a new, injected presenter, and no instance is cached here.
    return MembersInjectors.injectMembers(
        coursePersenterMembersInjector, new CoursePersenter());
  }

  public static Factory<CoursePersenter> create(
      MembersInjector<CoursePersenter> coursePersenterMembersInjector) {
    return new CoursePersenter_Factory(coursePersenterMembersInjector);
  }
}
