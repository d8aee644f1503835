/*
 * Supplies a new ExamPreviousPaperPersenter on every get() call and runs the members injector over
 * it before returning it. It sits in the presenter's package because the presenter's constructor
 * is package-private.
 */
package com.allenex.kaoqian.phone.views.exam;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class ExamPreviousPaperPersenter_Factory implements Factory<ExamPreviousPaperPersenter> {
  private final MembersInjector<ExamPreviousPaperPersenter> examPreviousPaperPersenterMembersInjector;

  public ExamPreviousPaperPersenter_Factory(
      MembersInjector<ExamPreviousPaperPersenter> examPreviousPaperPersenterMembersInjector) {
    // This check runs only when the JVM has assertions enabled.
    assert examPreviousPaperPersenterMembersInjector != null;
    this.examPreviousPaperPersenterMembersInjector = examPreviousPaperPersenterMembersInjector;
  }

  @Override
  public ExamPreviousPaperPersenter get() {
    return MembersInjectors.injectMembers(
        examPreviousPaperPersenterMembersInjector, new ExamPreviousPaperPersenter());
  }

  public static Factory<ExamPreviousPaperPersenter> create(
      MembersInjector<ExamPreviousPaperPersenter> examPreviousPaperPersenterMembersInjector) {
    return new ExamPreviousPaperPersenter_Factory(examPreviousPaperPersenterMembersInjector);
  }
}
