/*
 * Dagger factory for the presenter. Each get() builds a new ExamQuestionFeedBackPersenter with its
 * no-argument constructor and runs the stored members injector on it before returning it.
 */
package com.allenex.kaoqian.phone.views.exam;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class ExamQuestionFeedBackPersenter_Factory
    implements Factory<ExamQuestionFeedBackPersenter> {
  private final MembersInjector<ExamQuestionFeedBackPersenter>
      examQuestionFeedBackPersenterMembersInjector;

  public ExamQuestionFeedBackPersenter_Factory(
      MembersInjector<ExamQuestionFeedBackPersenter>
          examQuestionFeedBackPersenterMembersInjector) {
    // This runs only when Java assertions are enabled, so otherwise a null injector is accepted
    // here.
    assert examQuestionFeedBackPersenterMembersInjector != null;
    this.examQuestionFeedBackPersenterMembersInjector =
        examQuestionFeedBackPersenterMembersInjector;
  }

  @Override
  public ExamQuestionFeedBackPersenter get() {
    return MembersInjectors.injectMembers(
        examQuestionFeedBackPersenterMembersInjector, new ExamQuestionFeedBackPersenter());
  }

  public static Factory<ExamQuestionFeedBackPersenter> create(
      MembersInjector<ExamQuestionFeedBackPersenter>
          examQuestionFeedBackPersenterMembersInjector) {
    return new ExamQuestionFeedBackPersenter_Factory(examQuestionFeedBackPersenterMembersInjector);
  }
}
