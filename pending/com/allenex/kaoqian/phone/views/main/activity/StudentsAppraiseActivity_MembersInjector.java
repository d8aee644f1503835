/*
 * Injects a StudentsAppraiseActivity by forwarding it and the stored presenter provider to
 * BaseMvpActivity_MembersInjector.injectMPresenter. The constructor and create only keep the
 * provider, and this class never calls it itself, only passing it on during injectMembers.
 */
package com.allenex.kaoqian.phone.views.main.activity;

import com.allenex.kaoqian.phone.base.BaseMvpActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class StudentsAppraiseActivity_MembersInjector implements MembersInjector<StudentsAppraiseActivity> {
    private final Provider<StudentsAppraisePresenter> mPresenterProvider;

    public StudentsAppraiseActivity_MembersInjector(Provider<StudentsAppraisePresenter> mPresenterProvider) {
        assert mPresenterProvider != null;
        this.mPresenterProvider = mPresenterProvider;
    }

    public static MembersInjector<StudentsAppraiseActivity> create(Provider<StudentsAppraisePresenter> mPresenterProvider) {
        return new StudentsAppraiseActivity_MembersInjector(mPresenterProvider);
    }

    @Override
    public void injectMembers(StudentsAppraiseActivity instance) {
        // A null activity is refused with this explicit exception before the base injector is
        // reached.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        BaseMvpActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider);
    }
}
