/*
 * Supplies LearningRecordPresenter instances for dependency injection: each get() builds a new
 * presenter with its no-argument constructor and runs the members injector on it before returning
 * it.
 */
package com.allenex.kaoqian.phone.views.mine.learningrecord;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class LearningRecordPresenter_Factory implements Factory<LearningRecordPresenter> {
    private final MembersInjector<LearningRecordPresenter> learningRecordPresenterMembersInjector;

    public LearningRecordPresenter_Factory(MembersInjector<LearningRecordPresenter> learningRecordPresenterMembersInjector) {
        // The null check runs only when Java assertions are enabled; otherwise a null injector is
        // stored as given.
        assert learningRecordPresenterMembersInjector != null;
        this.learningRecordPresenterMembersInjector = learningRecordPresenterMembersInjector;
    }

    @Override
    public LearningRecordPresenter get() {
        return MembersInjectors.injectMembers(learningRecordPresenterMembersInjector, new LearningRecordPresenter());
    }

    public static Factory<LearningRecordPresenter> create(MembersInjector<LearningRecordPresenter> learningRecordPresenterMembersInjector) {
        return new LearningRecordPresenter_Factory(learningRecordPresenterMembersInjector);
    }
}
