/*
 * Builds ExamChapterPracticeListPersenter instances for dependency injection. get creates a new
 * presenter with its no-argument constructor, passes it through the stored MembersInjector and
 * returns it, so each call yields a fresh object. create is a static shortcut for the constructor.
 */
package com.allenex.kaoqian.phone.views.exam;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class ExamChapterPracticeListPersenter_Factory implements Factory<ExamChapterPracticeListPersenter> {
  private final MembersInjector<ExamChapterPracticeListPersenter> examChapterPracticeListPersenterMembersInjector;

  public ExamChapterPracticeListPersenter_Factory(MembersInjector<ExamChapterPracticeListPersenter> examChapterPracticeListPersenterMembersInjector) {  
    assert examChapterPracticeListPersenterMembersInjector != null;
    this.examChapterPracticeListPersenterMembersInjector = examChapterPracticeListPersenterMembersInjector;
  }

  @Override
  public ExamChapterPracticeListPersenter get() {  
    // The caller receives the instance after the injector has processed it, so any injected fields
    // are already set.
    return MembersInjectors.injectMembers(examChapterPracticeListPersenterMembersInjector, new ExamChapterPracticeListPersenter());
  }

  public static Factory<ExamChapterPracticeListPersenter> create(MembersInjector<ExamChapterPracticeListPersenter> examChapterPracticeListPersenterMembersInjector) {  
      return new ExamChapterPracticeListPersenter_Factory(examChapterPracticeListPersenterMembersInjector);
  }
}
