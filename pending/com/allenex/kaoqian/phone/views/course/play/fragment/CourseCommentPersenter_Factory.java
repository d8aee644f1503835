/*
 * Supplies CourseCommentPersenter instances for Dagger. Each get call builds a new presenter with
 * its no-argument constructor and runs the stored members injector on it before returning it, so
 * no instance is shared between calls.
 */
package com.allenex.kaoqian.phone.views.course.play.fragment;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class CourseCommentPersenter_Factory implements Factory<CourseCommentPersenter> {
  private final MembersInjector<CourseCommentPersenter> courseCommentPersenterMembersInjector;

  public CourseCommentPersenter_Factory(
      MembersInjector<CourseCommentPersenter> courseCommentPersenterMembersInjector) {
    assert courseCommentPersenterMembersInjector != null;
    this.courseCommentPersenterMembersInjector = courseCommentPersenterMembersInjector;
  }

  @Override
  public CourseCommentPersenter get() {
    // Injection happens before the presenter is returned, so callers get it with its injected
    // fields already set.
    return MembersInjectors.injectMembers(
        courseCommentPersenterMembersInjector, new CourseCommentPersenter());
  }

  public static Factory<CourseCommentPersenter> create(
      MembersInjector<CourseCommentPersenter> courseCommentPersenterMembersInjector) {
    return new CourseCommentPersenter_Factory(courseCommentPersenterMembersInjector);
  }
}
