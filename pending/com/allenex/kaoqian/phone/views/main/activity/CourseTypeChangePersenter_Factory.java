/*
 * Supplies CourseTypeChangePersenter instances: create wraps a members injector in this factory,
 * and each get call builds a new presenter with its no-argument constructor. It then runs that
 * injector on the presenter before returning it, so no two calls share an instance.
 */
package com.allenex.kaoqian.phone.views.main.activity;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class CourseTypeChangePersenter_Factory implements Factory<CourseTypeChangePersenter> {
  private final MembersInjector<CourseTypeChangePersenter> courseTypeChangePersenterMembersInjector;

  public CourseTypeChangePersenter_Factory(
      MembersInjector<CourseTypeChangePersenter> courseTypeChangePersenterMembersInjector) {
    // The assert only runs when the JVM has assertions enabled; otherwise a null injector is
    // stored unchecked.
    assert courseTypeChangePersenterMembersInjector != null;
    this.courseTypeChangePersenterMembersInjector = courseTypeChangePersenterMembersInjector;
  }

  @Override
  public CourseTypeChangePersenter get() {
    return MembersInjectors.injectMembers(
        courseTypeChangePersenterMembersInjector, new CourseTypeChangePersenter());
  }

  public static Factory<CourseTypeChangePersenter> create(
      MembersInjector<CourseTypeChangePersenter> courseTypeChangePersenterMembersInjector) {
    return new CourseTypeChangePersenter_Factory(courseTypeChangePersenterMembersInjector);
  }
}
