/*
 * Supplies CourseListPersenter objects for Dagger: each get call makes a new presenter with its
 * no-argument constructor, runs the stored members injector on it, and returns that injected
 * instance.
 */
package com.allenex.kaoqian.phone.views.course.play.courselist;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class CourseListPersenter_Factory implements Factory<CourseListPersenter> {
  private final MembersInjector<CourseListPersenter> courseListPersenterMembersInjector;

  public CourseListPersenter_Factory(
      MembersInjector<CourseListPersenter> courseListPersenterMembersInjector) {
    // Checked only when Java assertions are enabled; with them off, a null injector would fail
    // later inside get.
    assert courseListPersenterMembersInjector != null;
    this.courseListPersenterMembersInjector = courseListPersenterMembersInjector;
  }

  @Override
  public CourseListPersenter get() {
    return MembersInjectors.injectMembers(
        courseListPersenterMembersInjector, new CourseListPersenter());
  }

  public static Factory<CourseListPersenter> create(
      MembersInjector<CourseListPersenter> courseListPersenterMembersInjector) {
    return new CourseListPersenter_Factory(courseListPersenterMembersInjector);
  }
}
