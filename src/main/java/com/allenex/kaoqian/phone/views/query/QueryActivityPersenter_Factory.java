/*
 * Supplies QueryActivityPersenter instances to the dependency injector. Each get call constructs a
 * new presenter through its package-private constructor and runs the stored members injector on it
 * before returning it.
 */
package com.allenex.kaoqian.phone.views.query;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class QueryActivityPersenter_Factory
        implements Factory<QueryActivityPersenter> {
    private final MembersInjector<QueryActivityPersenter> queryActivityPersenterMembersInjector;

    public QueryActivityPersenter_Factory(MembersInjector<QueryActivityPersenter> queryActivityPersenterMembersInjector) {
        // The members injector is required; with assertions enabled, a null one fails here rather
        // than later in get.
        assert queryActivityPersenterMembersInjector != null;
        this.queryActivityPersenterMembersInjector = queryActivityPersenterMembersInjector;
    }

    @Override
    public QueryActivityPersenter get() {
        return MembersInjectors.injectMembers(
                queryActivityPersenterMembersInjector, new QueryActivityPersenter());
    }

    public static Factory<QueryActivityPersenter> create(MembersInjector<QueryActivityPersenter> queryActivityPersenterMembersInjector) {
        return new QueryActivityPersenter_Factory(queryActivityPersenterMembersInjector);
    }
}
