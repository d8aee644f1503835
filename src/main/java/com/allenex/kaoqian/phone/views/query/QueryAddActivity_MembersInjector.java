/*
 * Injects a QueryAddActivity's presenter. injectMembers rejects a null instance and otherwise
 * passes the instance and the stored provider to BaseMvpActivity_MembersInjector.injectMPresenter.
 * create is the static entry point that wraps a provider.
 */
package com.allenex.kaoqian.phone.views.query;

import com.allenex.kaoqian.phone.base.BaseMvpActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class QueryAddActivity_MembersInjector
        implements MembersInjector<QueryAddActivity> {
    private final Provider<QueryAddPersenter> mPresenterProvider;

    public QueryAddActivity_MembersInjector(Provider<QueryAddPersenter> mPresenterProvider) {
        assert mPresenterProvider != null;
        this.mPresenterProvider = mPresenterProvider;
    }

    public static MembersInjector<QueryAddActivity> create(
            Provider<QueryAddPersenter> mPresenterProvider) {
        return new QueryAddActivity_MembersInjector(mPresenterProvider);
    }

    @Override
    public void injectMembers(QueryAddActivity instance) {
        // A null instance fails with a NullPointerException before any field is touched.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        BaseMvpActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider);
    }
}
